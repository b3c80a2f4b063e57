// Stand-in for the host game (see README).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The lectern's block; this stand-in has no vanilla lectern block entity, subclasses give theirs. */
public class LecternBlock extends Block implements EntityBlock {
    public static final BooleanProperty HAS_BOOK = BooleanProperty.create("has_book");

    public LecternBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HAS_BOOK, false));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }
}
