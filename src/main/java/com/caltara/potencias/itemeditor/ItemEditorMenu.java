/*
 * Server-side 27-slot menu that works as a button panel for editing the stack in the opening
 * player's main hand in place. Clicks are routed by slot index in clicked. Toggles and enchant
 * cycling change data components at once, while the rename, lore and model-data buttons send a
 * text-input payload to the client and take effect only when applyTextInput is later called with
 * the reply. Each change ends in refresh, which redraws the preview and the state-dependent icons
 * and broadcasts them. The menu stays valid only while that player still holds a non-empty
 * main-hand item.
 */
package com.caltara.potencias.itemeditor;

import com.caltara.potencias.init.ModMenuTypes;
import com.caltara.potencias.network.OpenTextInputPayload;
import com.caltara.potencias.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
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
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Menú 9x3 del editor de items. El ítem editado es siempre el item en la mano
 * principal del jugador. Trabajamos directamente sobre ese ItemStack.
 *
 * Layout:
 * <pre>
 *  0  1  2  3  [4]  5  6  7  8     <- [4] preview del item editado
 *  9 10 11 12 13 14 15 16 17       <- botones de edición / toggles / enchant / cmd
 * 18 19 20 21 22 23 24 25 26       <- [19] ocultar flags, [22] listo
 * </pre>
 */
public class ItemEditorMenu extends AbstractContainerMenu {

    private static final int ROWS = 3;
    private static final int COLS = 9;
    /**
     * Three rows of nine give 27 slots, which is also the range of slot ids that clicked accepts.
     */
    public static final int SIZE = ROWS * COLS;   // 27

    /**
     * Indices are row * 9 + col, so 10 to 16 are columns 1 to 7 of the middle row, and 19 and 22
     * are columns 1 and 4 of the bottom row.
     */
    private static final int PREVIEW = 4;
    private static final int SLOT_RENAME = 10;
    private static final int SLOT_ADD_LORE = 11;
    private static final int SLOT_CLEAR_LORE = 12;
    private static final int SLOT_UNBREAKABLE = 13;
    private static final int SLOT_GLINT = 14;
    private static final int SLOT_ENCHANT = 15;
    private static final int SLOT_CUSTOM_MODEL_DATA = 16;
    private static final int SLOT_HIDE_FLAGS = 19;
    private static final int SLOT_DONE = 22;

    /**
     * Held so that editedStack can read the main hand afresh on every call; changing the selected
     * hotbar slot therefore changes which stack is edited.
     */
    private final Player player;
    /**
     * Holds only display stacks, never the edited item itself.
     */
    private final Container container;

    /**
     * Array order is the click order of the enchant button, 15 entries long.
     */
    private static final ResourceKey<Enchantment>[] CYCLE_ENCHANTS = arrayOf(
            Enchantments.SHARPNESS,
            Enchantments.PROTECTION,
            Enchantments.EFFICIENCY,
            Enchantments.UNBREAKING,
            Enchantments.FORTUNE,
            Enchantments.LOOTING,
            Enchantments.MENDING,
            Enchantments.SILK_TOUCH,
            Enchantments.POWER,
            Enchantments.INFINITY,
            Enchantments.FLAME,
            Enchantments.KNOCKBACK,
            Enchantments.FIRE_ASPECT,
            Enchantments.RESPIRATION,
            Enchantments.FEATHER_FALLING
    );

    @SuppressWarnings("unchecked")
    @SafeVarargs
    private static ResourceKey<Enchantment>[] arrayOf(ResourceKey<Enchantment>... keys) {
        return keys;
    }

    /**
     * Shared by all enchant clicks for the life of this menu and starts at 0 each time a menu is
     * opened.
     */
    private int enchantCursor = 0;

    public ItemEditorMenu(int containerId, Inventory playerInv) {
        super(ModMenuTypes.ITEM_EDITOR.get(), containerId);
        this.player = playerInv.player;
        this.container = new SimpleContainer(SIZE);

        // Slot positions are x = 8 + col * 18 and y = 18 + row * 18, so slot 22 (row 2, col 4)
        // sits at (80, 54).
        int gridY = 18;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                // Slots refuse both placing and pickup so the icons cannot be taken, but clicks
                // still reach the clicked override below.
                this.addSlot(new Slot(container, index, 8 + col * 18, gridY + row * 18) {
                    @Override public boolean mayPlace(ItemStack stack) { return false; }
                    @Override public boolean mayPickup(Player player) { return false; }
                });
            }
        }
        // Fills the icons and the preview before the menu is first sent.
        refresh();
    }

    /** El item editado siempre es el que esté en la mano principal del jugador. */
    private ItemStack editedStack() {
        return player.getMainHandItem();
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player clicker) {
        // Only the server copy of the menu acts, and super is never called, so no vanilla slot
        // behaviour runs for these clicks.
        if (!(clicker instanceof ServerPlayer sp)) return;
        // Ids outside 0 to 26, such as negative ids for clicks outside the grid, are ignored.
        if (slotId < 0 || slotId >= SIZE) return;
        // A shift-click arrives as QUICK_MOVE and acts as a modifier: it is needed to clear lore
        // and turns the enchant button into remove-all.
        boolean shift = clickType == ClickType.QUICK_MOVE;

        switch (slotId) {
            case SLOT_RENAME -> requestTextInput(sp, EditorTextAction.RENAME);
            case SLOT_ADD_LORE -> requestTextInput(sp, EditorTextAction.ADD_LORE);
            case SLOT_CLEAR_LORE -> { if (shift) clearLore(); }
            case SLOT_UNBREAKABLE -> toggleUnbreakable();
            case SLOT_GLINT -> toggleGlint();
            case SLOT_ENCHANT -> cycleEnchant(shift);
            case SLOT_CUSTOM_MODEL_DATA -> requestTextInput(sp, EditorTextAction.CUSTOM_MODEL_DATA);
            case SLOT_HIDE_FLAGS -> toggleHideFlags();
            case SLOT_DONE -> sp.closeContainer();
            default -> {}
        }
    }

    private void requestTextInput(ServerPlayer player, EditorTextAction action) {
        // The payload carries only the enum constant's name, for example "ADD_LORE"; nothing
        // changes on the item at this point.
        PacketDistributor.sendToPlayer(player, new OpenTextInputPayload(action.name()));
    }

    public void applyTextInput(EditorTextAction action, String text) {
        ItemStack stack = editedStack();
        // The hand is read when the reply is applied, not when it was requested, so the text goes
        // to whatever is held now.
        if (stack.isEmpty()) return;
        switch (action) {
            case RENAME -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(TextUtil.colorize(text)));
            case ADD_LORE -> {
                // currentLore can return the immutable List.of(), so the lines are copied into an
                // ArrayList before the new line is added at the end.
                List<Component> lore = new ArrayList<>(currentLore(stack));
                lore.add(Component.literal(TextUtil.colorize(text)).withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
                stack.set(DataComponents.LORE, new ItemLore(lore));
            }
            case CUSTOM_MODEL_DATA -> {
                try {
                    // parseInt rejects any non-integer text, for example "12a" or a value beyond
                    // int range; the red message then goes to the action bar, and the early return
                    // skips refresh since nothing changed.
                    int v = Integer.parseInt(text);
                    stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(v));
                } catch (NumberFormatException e) {
                    player.displayClientMessage(Component.translatable("gui.potencias.item_editor.invalid_number")
                            .withStyle(ChatFormatting.RED), true);
                    return;
                }
            }
        }
        refresh();
    }

    private List<Component> currentLore(ItemStack stack) {
        var lore = stack.get(DataComponents.LORE);
        // A stack without the lore component is treated as having no lines.
        return lore == null ? List.of() : lore.lines();
    }

    private void clearLore() {
        editedStack().remove(DataComponents.LORE);
        refresh();
    }

    private void toggleUnbreakable() {
        ItemStack stack = editedStack();
        // Presence of the component is the on/off state that refresh reads to choose the icon.
        if (stack.has(DataComponents.UNBREAKABLE)) stack.remove(DataComponents.UNBREAKABLE);
        else stack.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        refresh();
    }

    private void toggleGlint() {
        ItemStack stack = editedStack();
        // Setting the override to true forces the glint; removing it returns the item to its
        // default glint behaviour.
        if (stack.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE)) stack.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        else stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        refresh();
    }

    private void toggleHideFlags() {
        ItemStack stack = editedStack();
        if (stack.has(DataComponents.HIDE_ADDITIONAL_TOOLTIP)) stack.remove(DataComponents.HIDE_ADDITIONAL_TOOLTIP);
        else stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, Unit.INSTANCE);
        refresh();
    }

    private void cycleEnchant(boolean shiftRemoveAll) {
        ItemStack stack = editedStack();
        // Removes the whole enchantments component, including enchantments that are not in the
        // cycle list.
        if (shiftRemoveAll) {
            stack.remove(DataComponents.ENCHANTMENTS);
            refresh();
            return;
        }
        // Picks the current entry, then advances; a cursor of 15 gives 15 % 15 = 0, so the cycle
        // restarts at the first key.
        var pick = CYCLE_ENCHANTS[enchantCursor++ % CYCLE_ENCHANTS.length];
        RegistryAccess regs = player.level().registryAccess();
        Holder<Enchantment> holder =
                regs.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(pick);
        var current = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        var mutable = new ItemEnchantments.Mutable(current);
        int existing = current.getLevel(holder);
        // Levels go 0 to 1 through 5, then wrap: 3 becomes 4, 5 becomes 1, and any level above 5,
        // such as 7, also becomes 1. Since each click moves to the next key, one enchantment rises
        // only once per 15 clicks.
        int newLevel = existing >= 5 ? 1 : existing + 1;
        mutable.set(holder, newLevel);
        // The component value is rebuilt through a mutable copy and written back whole rather than
        // changed in place.
        stack.set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
        refresh();
    }

    /** Reconstruye la preview + iconos según el item editado actual. Notifica al jugador vía broadcastChanges. */
    private void refresh() {
        ItemStack stack = editedStack();
        // The preview is a copy so the display slot never shares the held stack; an empty hand
        // shows a barrier instead.
        container.setItem(PREVIEW, stack.isEmpty() ? new ItemStack(Items.BARRIER) : stack.copy());

        container.setItem(SLOT_RENAME, icon(Items.NAME_TAG, "gui.potencias.item_editor.rename", "gui.potencias.item_editor.rename.tooltip"));
        container.setItem(SLOT_ADD_LORE, icon(Items.WRITABLE_BOOK, "gui.potencias.item_editor.add_lore", "gui.potencias.item_editor.add_lore.tooltip"));
        container.setItem(SLOT_CLEAR_LORE, icon(Items.BARRIER, "gui.potencias.item_editor.clear_lore", "gui.potencias.item_editor.clear_lore.tooltip"));

        boolean unbreakable = stack.has(DataComponents.UNBREAKABLE);
        // The icon item and its lore line reflect the current state, for example netherite when
        // unbreakable is on and iron when it is off.
        container.setItem(SLOT_UNBREAKABLE, icon(unbreakable ? Items.NETHERITE_INGOT : Items.IRON_INGOT,
                "gui.potencias.item_editor.unbreakable",
                unbreakable ? "gui.potencias.item_editor.unbreakable.on" : "gui.potencias.item_editor.unbreakable.off"));

        boolean glint = stack.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        container.setItem(SLOT_GLINT, icon(Items.NETHER_STAR,
                "gui.potencias.item_editor.glint",
                glint ? "gui.potencias.item_editor.glint.on" : "gui.potencias.item_editor.glint.off"));

        container.setItem(SLOT_ENCHANT, icon(Items.ENCHANTED_BOOK, "gui.potencias.item_editor.enchant", "gui.potencias.item_editor.enchant.tooltip"));
        container.setItem(SLOT_CUSTOM_MODEL_DATA, icon(Items.PAPER, "gui.potencias.item_editor.custom_model_data", "gui.potencias.item_editor.custom_model_data.tooltip"));

        boolean hideFlags = stack.has(DataComponents.HIDE_ADDITIONAL_TOOLTIP);
        container.setItem(SLOT_HIDE_FLAGS, icon(hideFlags ? Items.BLACK_DYE : Items.WHITE_DYE,
                "gui.potencias.item_editor.hide_flags",
                hideFlags ? "gui.potencias.item_editor.hide_flags.on" : "gui.potencias.item_editor.hide_flags.off"));

        // A null line key gives the done button a name but no lore line.
        container.setItem(SLOT_DONE, icon(Items.EMERALD, "gui.potencias.item_editor.done", null));
        // Sends the changed slot contents to the client so the icons match the item.
        broadcastChanges();
    }

    /**
     * Builds a display stack with a yellow bold translated name, an optional gray lore line, and
     * additional tooltip hidden.
     */
    private ItemStack icon(Item item, String nameKey, String lineKey) {
        ItemStack stack = new ItemStack(item);
        MutableComponent name = Component.translatable(nameKey).withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD);
        stack.set(DataComponents.CUSTOM_NAME, name);
        if (lineKey != null) {
            stack.set(DataComponents.LORE, new ItemLore(List.of(Component.translatable(lineKey).withStyle(ChatFormatting.GRAY))));
        }
        stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, Unit.INSTANCE);
        return stack;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returns EMPTY so no stack is ever moved by quick-move.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Valid only for the opening player while the main hand holds something, so emptying the
        // hand makes the server close the menu.
        return player == this.player && !player.getMainHandItem().isEmpty();
    }

}
