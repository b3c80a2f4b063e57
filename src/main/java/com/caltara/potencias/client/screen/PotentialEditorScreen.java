package com.caltara.potencias.client.screen;

import com.caltara.potencias.pcraft.PotentialEditorMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Pantalla del editor de recetas potenciales: 6 filas sobre el inventario del jugador. */
public class PotentialEditorScreen extends ChestRowsScreen<PotentialEditorMenu> {
    public PotentialEditorScreen(PotentialEditorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, PotentialEditorMenu.ROWS, true);
    }
}
