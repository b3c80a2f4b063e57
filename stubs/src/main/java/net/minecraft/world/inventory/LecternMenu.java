// Stand-in for the host game (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The lectern's book slot and page; buttons 1 and 2 turn the page, 3 takes the book, 100+N opens page N. */
public class LecternMenu extends AbstractContainerMenu {
    private final Container lectern;
    private final ContainerData lecternData;

    public LecternMenu(int containerId) {
        this(containerId, new SimpleContainer(1), new SimpleContainerData(1));
    }

    public LecternMenu(int containerId, Container lectern, ContainerData lecternData) {
        super(MenuType.LECTERN, containerId);
        this.lectern = lectern;
        this.lecternData = lecternData;
        addSlot(new Slot(lectern, 0, 0, 0));
        addDataSlots(lecternData);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= 100) {
            lecternData.set(0, id - 100);
            return true;
        }
        switch (id) {
            case 1, 2 -> lecternData.set(0, lecternData.get(0) + (id == 1 ? -1 : 1));
            case 3 -> {
                // Unlike the game, the book is taken without checking that the player may build.
                ItemStack book = lectern.removeItemNoUpdate(0);
                lectern.setChanged();
                player.getInventory().placeItemBackInInventory(book);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    public ItemStack getBook() {
        return lectern.getItem(0);
    }

    public int getPage() {
        return lecternData.get(0);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return lectern.stillValid(player);
    }
}
