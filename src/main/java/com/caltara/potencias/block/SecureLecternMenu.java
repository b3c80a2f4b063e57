package com.caltara.potencias.block;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.LecternMenu;

/**
 * Subclass of vanilla {@link LecternMenu} that lets only creative-mode players take the book out.
 */
public class SecureLecternMenu extends LecternMenu {

    /**
     * This is the vanilla lectern's take-book button id. Page-turn ids still go to the vanilla
     * handler.
     */
    private static final int BUTTON_TAKE_BOOK = 3;

    public SecureLecternMenu(int containerId, Container lectern, ContainerData data) {
        super(containerId, lectern, data);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == BUTTON_TAKE_BOOK && !player.isCreative()) {
            // Returning false refuses the click, so the book stays in the lectern.
            return false;
        }
        return super.clickMenuButton(player, id);
    }

    // Non-creative players can't click slots, so the book can't be moved out that way either.
    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (!player.isCreative()) return;
        super.clicked(slotId, button, clickType, player);
    }
}
