/*
 * Screen for the potential workbench that draws the vanilla crafting-table background; slots and
 * labels come from the AbstractContainerScreen defaults.
 */
package com.caltara.potencias.client.screen;

import com.caltara.potencias.pcraft.PotentialWorkbenchMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Pantalla de la mesa de trabajo, con la textura de la mesa de crafteo del juego. */
public class PotentialWorkbenchScreen extends AbstractContainerScreen<PotentialWorkbenchMenu> {
    private static final ResourceLocation CRAFTING_TABLE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/crafting_table.png");

    public PotentialWorkbenchScreen(PotentialWorkbenchMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Uses the inherited default image size, which matches the crafting-table background, so
        // the menu's slot positions line up with the texture's cells.
        graphics.blit(CRAFTING_TABLE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
