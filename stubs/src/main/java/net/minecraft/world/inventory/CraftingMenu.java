// Stand-in for the host game (see README).
package net.minecraft.world.inventory;

public abstract class CraftingMenu extends AbstractContainerMenu {
    protected CraftingMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
