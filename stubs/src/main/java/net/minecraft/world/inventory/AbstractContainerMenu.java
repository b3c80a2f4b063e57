// Stand-in for the host game (see README).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Slots, the carried stack and data slots of an open container. The server's menu copies its state to the client's
 * ({@link #remoteMenu}) in {@link #broadcastChanges}; inventory slots need no copy, both sides share them.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    public AbstractContainerMenu remoteMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void broadcastChanges() {
        if (remoteMenu == null) return;
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            Slot remote = remoteMenu.slots.get(i);
            // Inventory slots are skipped as both menus share them; the game sends every changed
            // slot to the client.
            if (!(slot.container instanceof Inventory) && !ItemStack.matches(slot.getItem(), remote.getItem())) {
                remote.container.setItem(remote.getContainerSlot(), slot.getItem().copy());
            }
        }
        remoteMenu.carried = carried.copy();
        for (int d = 0; d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).getCount(); i++) remoteMenu.dataSlots.get(d).set(i, dataSlots.get(d).get(i));
        }
    }

    public void removed(Player player) {
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            // The stack always goes back to the inventory here; the game drops it instead when the
            // player is dead or has disconnected.
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        if (!(player instanceof ServerPlayer)) return;
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** Left/right pickup and place, shift-move, throw and creative clone, as the game's menus do by default. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0) {
            // Any negative id drops carried items here; the game does this only for its
            // outside-window id -999.
            if (clickType == ClickType.PICKUP && !carried.isEmpty()) player.drop(carried.split(button == 0 ? carried.getCount() : 1), true);
            return;
        }
        Slot slot = slots.get(slotId);
        switch (clickType) {
            case PICKUP -> pickup(slot, button, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            }
            case THROW -> {
                if (!carried.isEmpty() || !slot.hasItem() || !slot.mayPickup(player)) return;
                ItemStack thrown = slot.remove(button == 0 ? 1 : slot.getItem().getCount());
                slot.onTake(player, thrown);
                player.drop(thrown, true);
            }
            case CLONE -> {
                if (player.isCreative() && carried.isEmpty() && slot.hasItem()) carried = slot.getItem().copyWithCount(slot.getItem().getMaxStackSize());
            }
            // SWAP, QUICK_CRAFT and PICKUP_ALL do nothing here; the game swaps with hotbar or
            // offhand, spreads dragged stacks and gathers matching ones.
            default -> { }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack in = slot.getItem();
        if (carried.isEmpty()) {
            if (in.isEmpty() || !slot.mayPickup(player)) return;
            carried = slot.remove(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
            slot.onTake(player, carried);
        } else if (slot.mayPlace(carried)) {
            if (in.isEmpty() || ItemStack.isSameItemSameComponents(in, carried)) {
                int moved = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - in.getCount());
                if (moved <= 0) return;
                if (in.isEmpty()) {
                    slot.set(carried.split(moved));
                } else {
                    in.grow(moved);
                    carried.shrink(moved);
                    slot.setChanged();
                }
            } else if (slot.mayPickup(player)) {
                slot.set(carried);
                carried = in;
            }
        } else if (slot.mayPickup(player) && ItemStack.isSameItemSameComponents(in, carried)
                && in.getCount() + carried.getCount() <= carried.getMaxStackSize()) {
            ItemStack taken = slot.remove(in.getCount());
            carried.grow(taken.getCount());
            slot.onTake(player, taken);
        }
    }

    /** Merges into matching stacks of slots start..end-1, then fills empty ones. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // The second pass fills every empty slot it reaches; the game fills only the first empty
        // slot.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                boolean fits = pass == 0 ? !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) : in.isEmpty() && slot.mayPlace(stack);
                int amount = fits ? Math.min(stack.getCount(), slot.getMaxStackSize(stack) - in.getCount()) : 0;
                if (amount <= 0) continue;
                if (in.isEmpty()) {
                    slot.set(stack.split(amount));
                } else {
                    in.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                }
                moved = true;
            }
        }
        return moved;
    }
}
