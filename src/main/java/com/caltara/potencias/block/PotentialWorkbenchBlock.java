/*
 * Block whose empty-hand use opens a fresh PotentialWorkbenchMenu titled with the block's name;
 * the menu is built only on the server.
 */
package com.caltara.potencias.block;

import com.caltara.potencias.pcraft.PotentialWorkbenchMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Mesa de Trabajo de Potencias: al usarla abre {@link PotentialWorkbenchMenu}. */
public class PotentialWorkbenchBlock extends Block {

    public PotentialWorkbenchBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // The server opens the menu and it reaches the client through the game's menu sync; both
        // sides still report success (SUCCESS on the client, CONSUME on the server), so the use is
        // not passed on.
        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, p) -> new PotentialWorkbenchMenu(containerId, inventory), getName()));
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
