package com.caltara.potencias.pcraft;

import com.caltara.potencias.init.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Mesa de trabajo de las recetas potenciales, con la disposición de la mesa de crafteo: slot 0 el resultado,
 * 1-9 la rejilla 3x3 (por filas, el orden de {@link PotentialRecipe}), 10-36 el inventario y 37-45 la barra rápida.
 * El servidor muestra en el resultado la salida de la primera receta que encaja; al tomarla se consume de cada
 * celda lo que dice el plan de la receta. Al cerrar, la rejilla vuelve al jugador.
 */
public class PotentialWorkbenchMenu extends AbstractContainerMenu {

    private static final int RESULT_SLOT = 0;
    private static final int GRID_START = 1;
    private static final int INVENTORY_START = 10;
    private static final int HOTBAR_START = 37;
    private static final int SLOT_COUNT = 46;

    private final Player player;
    private final Container result = new SimpleContainer(1);
    private final Container grid = new SimpleContainer(PotentialRecipe.SLOTS) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };

    public PotentialWorkbenchMenu(int containerId, Inventory inventory) {
        super(ModMenuTypes.POTENTIAL_WORKBENCH.get(), containerId);
        this.player = inventory.player;

        addSlot(new Slot(result, 0, 124, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player taker, ItemStack stack) {
                consumeGrid();
                super.onTake(taker, stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new Slot(grid, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    private ItemStack[] gridStacks() {
        ItemStack[] stacks = new ItemStack[PotentialRecipe.SLOTS];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = grid.getItem(i);
        }
        return stacks;
    }

    /** Only the server looks the grid up; the client gets the result through the slot sync. */
    @Override
    public void slotsChanged(Container container) {
        if (player.level().isClientSide()) {
            return;
        }
        PotentialRecipeManager.Match match = PotentialRecipeManager.find(gridStacks());
        result.setItem(0, match == null ? ItemStack.EMPTY : match.recipe().output.copy());
    }

    /** Takes from each cell the count the matching recipe's plan gives; the result slot then shows the next craft. */
    private void consumeGrid() {
        PotentialRecipeManager.Match match = PotentialRecipeManager.find(gridStacks());
        if (match == null) {
            return;
        }
        for (int i = 0; i < PotentialRecipe.SLOTS; i++) {
            if (match.consume()[i] > 0) {
                grid.removeItem(i, match.consume()[i]);
            }
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        boolean done;
        if (index == RESULT_SLOT) {
            done = moveItemStackTo(stack, INVENTORY_START, SLOT_COUNT, true);
        } else if (index < INVENTORY_START) {
            done = moveItemStackTo(stack, INVENTORY_START, SLOT_COUNT, false);
        } else {
            done = moveItemStackTo(stack, GRID_START, INVENTORY_START, false)
                    || (index < HOTBAR_START
                            ? moveItemStackTo(stack, HOTBAR_START, SLOT_COUNT, false)
                            : moveItemStackTo(stack, INVENTORY_START, HOTBAR_START, false));
        }
        if (!done) {
            return ItemStack.EMPTY;
        }
        if (index == RESULT_SLOT) {
            slot.onTake(player, moved);
            // Lo que no cupo en el inventario cae al suelo, como en la mesa de crafteo.
            player.drop(stack, false);
        }
        slot.setChanged();
        return stack.getCount() == moved.getCount() ? ItemStack.EMPTY : moved;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, grid);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
