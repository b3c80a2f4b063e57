package com.caltara.potencias.client.screen;

import com.caltara.potencias.itemeditor.ItemEditorMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Pantalla del editor de ítems: la rejilla de 3 filas, sin el inventario del jugador. */
public class ItemEditorScreen extends ChestRowsScreen<ItemEditorMenu> {
    public ItemEditorScreen(ItemEditorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 3, false);
    }
}
