/*
 * Creates the mod's config screen and text-prompt screen and makes them current on the client.
 * Both are static one-step helpers that replace whatever screen is open.
 */
package com.caltara.potencias.client;

import com.caltara.potencias.client.screen.PotenciaConfigScreen;
import com.caltara.potencias.client.screen.TextPromptScreen;
import com.caltara.potencias.itemeditor.EditorTextAction;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Opens the mod's client-only screens.
 */
public final class PotenciasClientOpener {

    public static void openConfigScreen(ItemStack stack, InteractionHand hand) {
        Minecraft.getInstance().setScreen(new PotenciaConfigScreen(stack, hand));
    }

    public static void openItemEditorTextInput(EditorTextAction action) {
        // The screen open at call time is handed to the prompt together with the action.
        Minecraft.getInstance().setScreen(
                new TextPromptScreen(action, Minecraft.getInstance().screen));
    }

    /**
     * Static helpers only; never instantiated.
     */
    private PotenciasClientOpener() {}
}
