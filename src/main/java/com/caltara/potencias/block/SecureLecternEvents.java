/*
 * Vetoes survival breaking of a secure lectern whose block state says it holds a book.
 */
package com.caltara.potencias.block;

import com.caltara.potencias.init.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LecternBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Cancels breaking a secure lectern that holds a book, unless the breaker is a creative-mode
 * player.
 */
public final class SecureLecternEvents {

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!event.getState().is(ModBlocks.SECURE_LECTERN.get())) return;
        // Reads HAS_BOOK from the block state, not the block entity.
        if (!event.getState().getValue(LecternBlock.HAS_BOOK)) return;

        Player player = event.getPlayer();
        // A null player is treated like a non-creative one, so the break is still cancelled.
        if (player != null && player.isCreative()) return;

        // Cancelled before messaging; the red text goes to the action bar.
        event.setCanceled(true);
        if (player != null) {
            player.displayClientMessage(
                    Component.translatable("message.potencias.lectern_creative_only")
                            .withStyle(ChatFormatting.RED),
                    true);
        }
    }
}
