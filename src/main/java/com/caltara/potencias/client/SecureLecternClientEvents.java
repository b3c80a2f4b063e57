package com.caltara.potencias.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.LecternScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Removes the "Take Book" button from the secure lectern's screen for non-creative players,
 * since the server refuses that click for them.
 */
@EventBusSubscriber(modid = "potencias", value = Dist.CLIENT)
public final class SecureLecternClientEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The secure lectern opens the vanilla LecternScreen, so this check alone also matches
        // ordinary lecterns.
        if (!(event.getScreen() instanceof LecternScreen screen)) return;
        // The secure lectern's screen is recognised by the translation key of its title.
        if (!(screen.getTitle().getContents() instanceof TranslatableContents translatable)
                || !translatable.getKey().equals("block.potencias.secure_lectern")) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        // Creative players keep the button. With no local player, the screen is left as it is.
        if (player == null || player.isCreative()) return;

        // The button is found by its vanilla label key. If none matches, nothing is removed, and
        // SecureLecternMenu still refuses the click on the server.
        for (GuiEventListener w : event.getListenersList()) {
            if (w instanceof Button b
                    && b.getMessage().getContents() instanceof TranslatableContents t
                    && t.getKey().equals("lectern.take_book")) {
                // Only the first match is removed. Returning at once keeps the loop from going on
                // after the listener list changes.
                event.removeListener(b);
                return;
            }
        }
    }

    private SecureLecternClientEvents() {}
}
