package com.caltara.potencias.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Lectern whose block entity is a {@link SecureLecternBlockEntity}: a book placed on it opens in
 * {@link SecureLecternMenu}, and its comparator output follows the page being read.
 */
public class SecureLecternBlock extends LecternBlock {

    public SecureLecternBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SecureLecternBlockEntity(pos, state);
    }

    /** A writable or written book used on an empty lectern leaves one copy on it. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        if (state.getValue(HAS_BOOK) || !(stack.is(Items.WRITABLE_BOOK) || stack.is(Items.WRITTEN_BOOK))) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SecureLecternBlockEntity lectern) {
            lectern.setBook(stack);
            stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    /** With a book on it, opens the book in the lectern's menu. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        if (!state.getValue(HAS_BOOK)) {
            return InteractionResult.CONSUME;
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SecureLecternBlockEntity lectern) {
            player.openMenu(lectern);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof SecureLecternBlockEntity lectern ? lectern.getRedstoneSignal() : 0;
    }
}
