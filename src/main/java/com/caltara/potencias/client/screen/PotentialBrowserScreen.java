package com.caltara.potencias.client.screen;

import com.caltara.potencias.pcraft.PotentialBrowserMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Pantalla del explorador de recetas potenciales: 6 filas sobre el inventario del jugador. */
public class PotentialBrowserScreen extends ChestRowsScreen<PotentialBrowserMenu> {
    public PotentialBrowserScreen(PotentialBrowserMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, PotentialBrowserMenu.ROWS, true);
    }
}
