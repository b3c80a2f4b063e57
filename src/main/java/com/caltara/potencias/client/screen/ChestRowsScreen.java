/*
 * Container screen sized and drawn from the vanilla large-chest texture for a given number of
 * 9-slot rows, with or without the player inventory below.
 */
package com.caltara.potencias.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Pantalla de cofre con {@code rows} filas de 9 slots, dibujada con la textura del cofre grande del juego;
 * sin inventario del jugador, solo se dibuja el borde inferior.
 */
abstract class ChestRowsScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private static final ResourceLocation CHEST = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    private final int rows;
    private final boolean playerInventory;

    ChestRowsScreen(T menu, Inventory inventory, Component title, int rows, boolean playerInventory) {
        super(menu, inventory, title);
        this.rows = rows;
        this.playerInventory = playerInventory;
        // Height is the 17-pixel title strip, 18 pixels per row, then either the 96-pixel
        // inventory part or a 7-pixel bottom border: 6 rows with inventory give 17 + 108 + 96 =
        // 221, and 3 rows without give 78.
        this.imageHeight = 17 + rows * 18 + (playerInventory ? 96 : 7);
        // For a height of 221 the label lands at 127, just inside the inventory part that starts
        // at 125.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(CHEST, leftPos, topPos, 0, 0, imageWidth, rows * 18 + 17);
        if (playerInventory) {
            graphics.blit(CHEST, leftPos, topPos + rows * 18 + 17, 0, 126, imageWidth, 96);
        } else {
            graphics.blit(CHEST, leftPos, topPos + rows * 18 + 17, 0, 215, imageWidth, 7);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        if (playerInventory) {
            super.renderLabels(graphics, mouseX, mouseY);
        } else {
            // Only the title is drawn, since there is no inventory section for the inventory label
            // to name.
            graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040);
        }
    }
}
