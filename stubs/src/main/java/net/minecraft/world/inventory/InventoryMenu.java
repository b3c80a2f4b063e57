// Stand-in for the host game (see README).
package net.minecraft.world.inventory;

public abstract class InventoryMenu extends AbstractContainerMenu {
    protected InventoryMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
