package com.caltara.potencias.pcraft;

import com.caltara.potencias.Potencias;
import com.caltara.potencias.init.ModMenuTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * Server state of the recipe editor GUI: a 9x6 grid of editor slots above
 * the player's inventory.
 *
 * <pre>
 *   0  1  2  3  4  5  6  7  8      nine ingredient ghost slots (10,11,12 /
 *   9 10 11 12 13 14 15 16 17      19,20,21 / 28,29,30), the result ghost
 *  18 19 20 21 22 23 24 25 26      slot (24) and buttons (17 shapeless,
 *  27 28 29 30 31 32 33 34 35      26 strict, 35 save, 44 clear, 53 close);
 *  36 ... 53                       everything else is filler.
 * </pre>
 *
 * The ghost slots hold copies only: clicking with a stack on the cursor sets
 * the slot without taking anything from the player. No editor slot can be
 * picked up or placed into through the vanilla slot logic; all changes go
 * through {@link #clicked}, which only reacts to players with permission
 * level 4. The player's own inventory behaves normally; shift-clicking a
 * stack there copies it into the first empty ingredient slot.
 */
public class PotentialEditorMenu extends AbstractContainerMenu {

    public static final int ROWS = 6;
    /**
     * Menu indices 0..53 are the editor slots, 54..80 the main inventory and 81..89 the hotbar.
     */
    public static final int SIZE = 9 * ROWS;

    /** The nine ingredient ghost slots, row-major within the 3x3 grid. */
    public static final int[] INGREDIENT_SLOTS = {10, 11, 12, 19, 20, 21, 28, 29, 30};
    /** The result ghost slot. */
    public static final int RESULT_SLOT = 24;

    /**
     * Button slots must stay off the ghost slots: clicked checks ghost slots first, so a shared
     * index would never act as a button.
     */
    private static final int SLOT_INFO = 4;
    private static final int SLOT_ARROW = 22;
    private static final int SLOT_SHAPELESS = 17;
    private static final int SLOT_STRICT = 26;
    private static final int SLOT_SAVE = 35;
    private static final int SLOT_CLEAR = 44;
    private static final int SLOT_CLOSE = 53;

    private final Player player;
    private final Container container = new SimpleContainer(SIZE);

    /** Id of the recipe being edited, or 0 when creating a new one. */
    private int editingId;
    private boolean shapeless;
    /** Strict mode (default): ingredients must match item AND components. */
    private boolean strict = true;

    /** Blank editor for a new recipe. */
    public PotentialEditorMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null);
    }

    /**
     * Full constructor. A non-null {@code editing} recipe prefills the ghost
     * slots and the result; its id is kept and passed on when saving.
     */
    public PotentialEditorMenu(int containerId, Inventory playerInventory, @Nullable PotentialRecipe editing) {
        super(ModMenuTypes.POTENTIAL_EDITOR.get(), containerId);
        this.player = playerInventory.player;

        if (editing != null) {
            this.editingId = editing.id;
            this.shapeless = editing.shapeless;
            this.strict = editing.strict;
            ItemStack[] grid = editing.grid;
            for (int i = 0; i < INGREDIENT_SLOTS.length; i++) {
                // Assumes editing.grid holds at least nine stacks. Grid index i goes to
                // INGREDIENT_SLOTS[i], the same row-major order that save writes back. The copies
                // keep edits in the menu away from the stored recipe's stacks.
                container.setItem(INGREDIENT_SLOTS[i], grid[i].copy());
            }
            container.setItem(RESULT_SLOT, editing.output.copy());
        }

        // Editor slots: contents are only changed through clicked().
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9;
                // Since mayPlace and mayPickup both return false, vanilla slot logic, including
                // shift-click targets, cannot move items in or out. Only clicked changes these
                // slots.
                addSlot(new Slot(container, index, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return false;
                    }

                    @Override
                    public boolean mayPickup(Player player) {
                        return false;
                    }
                });
            }
        }

        // Player inventory: main rows, hotbar.
        int inventoryOffset = (ROWS - 4) * 18;
        // With six rows the offset is (6 - 4) * 18 = 36, putting the main rows at y 139 to 175 and
        // the hotbar at 197.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9..35 are the main rows; 0..8 is the hotbar added
                // below.
                addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        8 + col * 18, 103 + row * 18 + inventoryOffset));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 161 + inventoryOffset));
        }

        // Draws filler and buttons after the prefill; because refresh skips ghost slots, the
        // prefilled stacks stay.
        refresh();
    }

    /** Whether the slot behaves as a ghost slot (ingredient or result). */
    private static boolean isGhostSlot(int slot) {
        if (slot == RESULT_SLOT) {
            return true;
        }
        for (int ingredient : INGREDIENT_SLOTS) {
            if (ingredient == slot) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player clicker) {
        // Clicks outside the editor slots go through vanilla so the player's
        // inventory works normally.
        if (slotId >= SIZE || slotId < 0) {
            // Negative ids are clicks that hit no slot, such as dropping the cursor stack outside
            // the window. Shift-clicks on inventory slots reach quickMoveStack from here.
            super.clicked(slotId, button, clickType, clicker);
            return;
        }

        // This runs on both sides. On the client the clicker is not a ServerPlayer, so nothing is
        // predicted there and the server's broadcastChanges supplies the result. Players below
        // level 4 get no effect at all.
        if (!(clicker instanceof ServerPlayer serverPlayer) || !serverPlayer.hasPermissions(Potencias.OP_LEVEL)) {
            return;
        }

        // Shift-click counts as a pickup: on ghost slots it edits by 16, and on buttons it acts
        // like a plain click.
        boolean shiftPickup = clickType == ClickType.QUICK_MOVE;
        boolean pickup = clickType == ClickType.PICKUP || shiftPickup;

        if (isGhostSlot(slotId)) {
            // Throw and clone clicks empty a ghost slot. Other non-pickup types, such as drags or
            // number keys, change nothing.
            if (clickType == ClickType.THROW || clickType == ClickType.CLONE) {
                container.setItem(slotId, ItemStack.EMPTY);
            } else if (pickup) {
                editGhost(slotId, button, shiftPickup);
            }
            broadcastChanges();
            return;
        }

        // Buttons only react to left, right and shift clicks.
        if (!pickup) {
            return;
        }

        switch (slotId) {
            case SLOT_SHAPELESS -> {
                shapeless = !shapeless;
                refresh();
            }
            case SLOT_STRICT -> {
                strict = !strict;
                refresh();
            }
            case SLOT_SAVE -> save(serverPlayer);
            case SLOT_CLEAR -> {
                for (int ingredient : INGREDIENT_SLOTS) {
                    container.setItem(ingredient, ItemStack.EMPTY);
                }
                container.setItem(RESULT_SLOT, ItemStack.EMPTY);
                refresh();
            }
            // Closing without saving discards the grid; nothing is stored until the save button is
            // pressed.
            case SLOT_CLOSE -> serverPlayer.closeContainer();
            default -> {
                // Filler: ignore.
            }
        }
    }

    /**
     * Ghost-slot editing. With a stack on the cursor, the slot is set to a
     * copy of it (a single item on right click). With an empty cursor, clicks
     * change the count (+1, -1 with the right button, times 16 with shift);
     * reaching zero clears the slot. The amount is capped to the item's max
     * stack size.
     */
    private void editGhost(int slot, int button, boolean shift) {
        // Examples: carrying 40 planks, a left click sets 40 and a right click sets 1. With an
        // empty cursor on a slot of 10, a shift right click gives 10 - 16 = -6 and clears the
        // slot. A shift left click on 60 gives 76, capped to 64 for a 64-stack item.
        ItemStack carried = getCarried();
        ItemStack current = container.getItem(slot);

        if (!carried.isEmpty()) {
            ItemStack next = carried.copy();
            int amount = button == 1 ? 1 : carried.getCount();
            next.setCount(Math.max(1, Math.min(amount, next.getMaxStackSize())));
            container.setItem(slot, next);
            return;
        }

        if (current.isEmpty()) {
            return;
        }

        int step = (shift ? 16 : 1) * (button == 1 ? -1 : 1);
        int count = current.getCount() + step;
        if (count <= 0) {
            container.setItem(slot, ItemStack.EMPTY);
        } else {
            ItemStack next = current.copy();
            next.setCount(Math.min(count, next.getMaxStackSize()));
            container.setItem(slot, next);
        }
    }

    /** Saves the grid as a recipe (under the edited id, if any) and closes. */
    private void save(ServerPlayer player) {
        // Grid index i comes from INGREDIENT_SLOTS[i], giving the row-major 3x3 layout
        // PotentialRecipe expects.
        ItemStack[] grid = PotentialRecipe.emptyGrid();
        boolean anyIngredient = false;
        for (int i = 0; i < INGREDIENT_SLOTS.length; i++) {
            grid[i] = container.getItem(INGREDIENT_SLOTS[i]).copy();
            anyIngredient |= !grid[i].isEmpty();
        }
        ItemStack result = container.getItem(RESULT_SLOT).copy();

        // Validation errors go to the action bar and keep the menu open; the outcome of saving
        // goes to chat.
        if (!anyIngredient) {
            player.displayClientMessage(Component.translatable("gui.potencias.craft_editor.no_ingredients")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        if (result.isEmpty()) {
            player.displayClientMessage(Component.translatable("gui.potencias.craft_editor.no_result")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        // editingId is 0 for a new recipe; the message shows the id on the returned recipe.
        Optional<PotentialRecipe> saved = PotentialRecipeManager.save(
                player.getServer(), editingId, shapeless, strict, grid, result);
        // On failure the menu stays open with the grid intact, so the player can save again.
        if (saved.isEmpty()) {
            player.displayClientMessage(Component.translatable("gui.potencias.craft_editor.save_failed")
                    .withStyle(ChatFormatting.RED), false);
            return;
        }

        player.displayClientMessage(Component.translatable(
                "gui.potencias.craft_editor.saved", saved.get().id).withStyle(ChatFormatting.GREEN), false);
        player.closeContainer();
    }

    /** Rebuilds the filler and all button icons. */
    private void refresh() {
        // One filler template is copied per slot so no two slots share a stack. The blank name and
        // HIDE_TOOLTIP keep the panes from showing a tooltip.
        ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        filler.set(DataComponents.HIDE_TOOLTIP, Unit.INSTANCE);
        // Ghost slots are skipped, so toggling a button keeps the entered ingredients and result.
        for (int i = 0; i < SIZE; i++) {
            if (!isGhostSlot(i)) {
                container.setItem(i, filler.copy());
            }
        }

        container.setItem(SLOT_INFO, icon(Items.BOOK,
                editingId > 0
                        ? Component.translatable("gui.potencias.craft_editor.editing", editingId)
                        : Component.translatable("gui.potencias.craft_editor.new"),
                "gui.potencias.craft_editor.help.1", "gui.potencias.craft_editor.help.2",
                "gui.potencias.craft_editor.help.3", "gui.potencias.craft_editor.help.4"));
        container.setItem(SLOT_ARROW, icon(Items.ARROW,
                Component.translatable("gui.potencias.craft_editor.arrow")));
        container.setItem(SLOT_SHAPELESS, icon(shapeless ? Items.LIME_DYE : Items.GRAY_DYE,
                Component.translatable(shapeless ? "gui.potencias.craft_editor.shapeless.on"
                        : "gui.potencias.craft_editor.shapeless.off"),
                "gui.potencias.craft_editor.shapeless.tooltip"));
        container.setItem(SLOT_STRICT, icon(strict ? Items.COMPARATOR : Items.REPEATER,
                Component.translatable(strict ? "gui.potencias.craft_editor.strict.on"
                        : "gui.potencias.craft_editor.strict.off"),
                "gui.potencias.craft_editor.strict.tooltip"));
        container.setItem(SLOT_SAVE, icon(Items.EMERALD,
                Component.translatable("gui.potencias.craft_editor.save")));
        container.setItem(SLOT_CLEAR, icon(Items.LAVA_BUCKET,
                Component.translatable("gui.potencias.craft_editor.clear")));
        container.setItem(SLOT_CLOSE, icon(Items.BARRIER,
                Component.translatable("gui.potencias.craft_editor.close")));

        broadcastChanges();
    }

    private ItemStack icon(Item item, Component name, String... loreKeys) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, name.copy().withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD));
        if (loreKeys.length > 0) {
            List<Component> lore = new ArrayList<>();
            for (String key : loreKeys) {
                lore.add(Component.translatable(key).withStyle(ChatFormatting.GRAY));
            }
            stack.set(DataComponents.LORE, new ItemLore(lore));
        }
        // Hides the item's own extra tooltip lines, leaving only the name and lore.
        stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, Unit.INSTANCE);
        return stack;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking an inventory stack copies it into the first empty
        // ingredient slot; the inventory itself is left untouched.
        if (index < SIZE || player.level().isClientSide()) {
            // Editor slots have no shift-click move, and the client does nothing here, so only the
            // server makes the copy.
            return ItemStack.EMPTY;
        }
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        for (int ingredient : INGREDIENT_SLOTS) {
            if (container.getItem(ingredient).isEmpty()) {
                ItemStack next = slot.getItem().copy();
                next.setCount(Math.min(next.getCount(), next.getMaxStackSize()));
                container.setItem(ingredient, next);
                break;
            }
        }
        // Always returning EMPTY ends the vanilla shift-click loop after one call, so one click
        // fills at most one slot and the inventory slot keeps its stack. When all nine ingredient
        // slots are full, nothing happens.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes when a different player holds it or the holder loses permission level 4.
        return player == this.player && player.hasPermissions(Potencias.OP_LEVEL);
    }
}
