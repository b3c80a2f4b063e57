// Stand-in for the host game (see README).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 40 off hand. Client and server inventories share one slot array. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    private final ItemStack[] slots;
    public int selected;

    public Inventory(Player player, ItemStack[] slots) {
        this.player = player;
        this.slots = slots;
    }

    public ItemStack getSelected() {
        // There is no hotbar range check here; the game gives an empty stack when selected is
        // outside 0-8.
        return slots[selected];
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    /** Fills matching stacks, then empty slots; what does not fit stays in the stack. */
    public boolean add(ItemStack stack) {
        // Merges into slots 0-35 in index order; the game first tries the selected slot and the
        // off hand.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack in = slots[i];
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                    int moved = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                    in.grow(Math.max(0, moved));
                    stack.shrink(Math.max(0, moved));
                } else if (pass == 1 && in.isEmpty()) {
                    slots[i] = stack.split(stack.getMaxStackSize());
                }
            }
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false);
    }

    @Override public int getContainerSize() { return slots.length; }

    @Override
    public boolean isEmpty() {
        return Arrays.stream(slots).allMatch(ItemStack::isEmpty);
    }

    @Override public ItemStack getItem(int slot) { return slots[slot]; }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return slots[slot].split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack removed = slots[slot];
        slots[slot] = ItemStack.EMPTY;
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    /**
     * Counts no changes, unlike the game's inventory.
     */
    @Override public void setChanged() { }

    @Override public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }
}
