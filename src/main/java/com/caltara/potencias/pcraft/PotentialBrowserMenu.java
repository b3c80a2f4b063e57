/*
 * Builds a server-driven, read-only chest menu for browsing valid PotentialRecipe entries. It has
 * two views: a paged list of recipe outputs, and a detail view that lays out one recipe's 3x3
 * grid, output and shaped/strict flags. clicked switches between the views only on the server,
 * rewriting the 54-slot container through showList or showDetail. broadcastChanges then pushes the
 * new contents to the client. The shared state is page, detailId (0 while listing) and
 * slotRecipeIds, which maps each list slot to the recipe shown there.
 */
package com.caltara.potencias.pcraft;

import com.caltara.potencias.init.ModItems;
import com.caltara.potencias.init.ModMenuTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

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
 * Navegador de solo lectura de las recetas válidas: listado paginado y vista de
 * detalle de cada receta. El contenido lo arma el servidor.
 */
public class PotentialBrowserMenu extends AbstractContainerMenu {

    public static final int ROWS = 6;
    /**
     * ROWS of 9 columns: 6 × 9 = 54 container slots.
     */
    public static final int SIZE = 54;
    /**
     * The first five rows hold recipes; the bottom row (45–53) holds controls: previous at 45,
     * page info at 49, next at 53.
     */
    private static final int PAGE_SIZE = 45;
    private static final int SLOT_PREV = 45;
    private static final int SLOT_INFO = 49;
    private static final int SLOT_NEXT = 53;
    /**
     * Back shares slot 49 with the page info; only one view is shown at a time, so their meanings
     * never overlap.
     */
    private static final int SLOT_BACK = 49;

    /** Slots de la grilla 3x3 en el detalle. */
    private static final int[] GRID_SLOTS = {10, 11, 12, 19, 20, 21, 28, 29, 30};
    /**
     * Detail layout in row/column terms: grid in rows 1–3, columns 1–3; arrow at row 2, column 4;
     * result at row 2, column 6; workbench at row 0, column 4; shape at row 1, column 8;
     * strictness at row 2, column 8.
     */
    private static final int DETAIL_RESULT = 24;
    private static final int DETAIL_ARROW = 22;
    private static final int DETAIL_WORKBENCH = 4;
    private static final int DETAIL_SHAPE = 17;
    private static final int DETAIL_STRICT = 26;

    private final Container container = new SimpleContainer(SIZE);
    /**
     * Recipe id per list slot; 0 marks a slot with no recipe, which clicked ignores.
     */
    private final int[] slotRecipeIds = new int[PAGE_SIZE];
    private int page;
    /** 0 = grilla de listado; >0 = detalle de esa receta. */
    private int detailId;

    public PotentialBrowserMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.POTENTIAL_BROWSER.get(), containerId);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // Container slots are added first, so menu slot ids 0–53 equal container indices,
                // which clicked relies on.
                addSlot(new ReadOnlySlot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        // With 6 rows the inventory starts at y = 103 + 2 × 18 = 139, and the hotbar sits 58
        // pixels lower, at 197.
        int invY = 103 + (ROWS - 4) * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new ReadOnlySlot(playerInventory, col + row * 9 + 9, 8 + col * 18, invY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new ReadOnlySlot(playerInventory, col, 8 + col * 18, invY + 58));
        }
        // Contents are built only on the server; the client's copy is filled by menu
        // synchronisation.
        if (!playerInventory.player.level().isClientSide()) {
            showList();
        }
    }

    @Override
    public void clicked(int slotId, int dragType, ClickType clickType, Player player) {
        // Client-side clicks are ignored so navigation state changes only on the server, which
        // then syncs the slots.
        if (!(player instanceof ServerPlayer)) {
            return;
        }
        // Solo clicks simples cambian de pantalla; SWAP/CLONE/THROW no navegan.
        if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE) {
            return;
        }
        // In the detail view every slot except back does nothing.
        if (detailId > 0) {
            if (slotId == SLOT_BACK) {
                detailId = 0;
                showList();
            }
            return;
        }
        if (slotId >= 0 && slotId < PAGE_SIZE) {
            int id = slotRecipeIds[slotId];
            if (id > 0) {
                detailId = id;
                showDetail();
            }
        } else if (slotId == SLOT_PREV && page > 0) {
            page--;
            showList();
        } else if (slotId == SLOT_NEXT) {
            page++;
            showList();
        }
    }

    /** Todas las recetas válidas. */
    private static List<PotentialRecipe> validRecipes() {
        List<PotentialRecipe> out = new ArrayList<>();
        for (PotentialRecipe recipe : PotentialRecipeManager.getAll()) {
            if (recipe.valid) out.add(recipe);
        }
        return out;
    }

    private void fillAll() {
        ItemStack filler = filler();
        for (int i = 0; i < SIZE; i++) {
            container.setItem(i, filler.copy());
        }
    }

    private void showList() {
        List<PotentialRecipe> all = validRecipes();
        // Ceiling division: 46 recipes give (46 + 44) / 45 = 2 pages, and 0 recipes give 0, raised
        // to 1.
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // Clamping also covers a recipe count that has shrunk since the page was last shown.
        page = Math.max(0, Math.min(page, pages - 1));

        fillAll();
        // Cleared so ids from the previous page cannot linger in slots that are now empty.
        Arrays.fill(slotRecipeIds, 0);
        for (int i = 0; i < PAGE_SIZE; i++) {
            int index = page * PAGE_SIZE + i;
            if (index < all.size()) {
                PotentialRecipe recipe = all.get(index);
                slotRecipeIds[i] = recipe.id;
                container.setItem(i, listIcon(recipe));
            } else { container.setItem(i, ItemStack.EMPTY); }
        }
        if (all.isEmpty()) {
            // With no recipes a barrier icon marks the centre slot 22.
            container.setItem(DETAIL_ARROW, icon(Items.BARRIER, Component.translatable("gui.potencias.recipes.empty")));
        }
        if (page > 0) {
            container.setItem(SLOT_PREV, icon(Items.ARROW, Component.translatable("gui.potencias.recipes.prev")));
        }
        if (page < pages - 1) {
            container.setItem(SLOT_NEXT, icon(Items.ARROW, Component.translatable("gui.potencias.recipes.next")));
        }
        container.setItem(SLOT_INFO, icon(Items.BOOK,
                Component.translatable("gui.potencias.recipes.page", page + 1, pages),
                Component.translatable("gui.potencias.recipes.total", all.size())));
        broadcastChanges();
    }

    private void showDetail() {
        Optional<PotentialRecipe> found = PotentialRecipeManager.get(detailId);
        // If the recipe was removed or became invalid since it was listed, the menu falls back to
        // the list.
        if (found.isEmpty() || !found.get().valid) {
            detailId = 0;
            showList();
            return;
        }
        PotentialRecipe recipe = found.get();
        fillAll();
        for (int i = 0; i < GRID_SLOTS.length; i++) {
            // Copies are placed so the recipe's own stacks never sit in the container.
            container.setItem(GRID_SLOTS[i], recipe.grid[i].copy());
        }
        container.setItem(DETAIL_RESULT, recipe.output.copy());
        container.setItem(DETAIL_ARROW, icon(Items.ARROW, Component.translatable("gui.potencias.recipes.arrow")));
        container.setItem(DETAIL_WORKBENCH, icon(ModItems.POTENTIAL_WORKBENCH.get(),
                Component.translatable("gui.potencias.recipes.crafted_in"),
                Component.translatable("gui.potencias.recipes.crafted_in.tooltip")));
        container.setItem(DETAIL_SHAPE,
                recipe.shapeless
                        ? icon(Items.LIME_DYE, Component.translatable("gui.potencias.recipes.shapeless"),
                                Component.translatable("gui.potencias.recipes.shapeless.tooltip"))
                        : icon(Items.GRAY_DYE, Component.translatable("gui.potencias.recipes.shaped"),
                                Component.translatable("gui.potencias.recipes.shaped.tooltip")));
        container.setItem(DETAIL_STRICT,
                recipe.strict
                        ? icon(Items.COMPARATOR, Component.translatable("gui.potencias.recipes.strict"),
                                Component.translatable("gui.potencias.recipes.strict.tooltip"))
                        : icon(Items.REPEATER, Component.translatable("gui.potencias.recipes.loose"),
                                Component.translatable("gui.potencias.recipes.loose.tooltip")));
        container.setItem(SLOT_BACK, icon(Items.ARROW, Component.translatable("gui.potencias.recipes.back")));
        broadcastChanges();
    }

    private static ItemStack filler() {
        ItemStack stack = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        // A blank name plus HIDE_TOOLTIP make filler panes show nothing on hover.
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        stack.set(DataComponents.HIDE_TOOLTIP, Unit.INSTANCE);
        return stack;
    }

    /**
     * The name is rendered yellow, bold and non-italic; each extra component becomes a gray lore
     * line, and HIDE_ADDITIONAL_TOOLTIP suppresses the item's usual extra tooltip text.
     */
    private static ItemStack icon(Item item, Component name, Component... info) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, name.copy()
                .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.YELLOW).withBold(true)));
        if (info.length > 0) {
            List<Component> lore = new ArrayList<>();
            for (Component line : info) {
                lore.add(line.copy().withStyle(s -> s.withItalic(false).withColor(ChatFormatting.GRAY)));
            }
            stack.set(DataComponents.LORE, new ItemLore(lore));
        }
        stack.set(DataComponents.HIDE_ADDITIONAL_TOOLTIP, Unit.INSTANCE);
        return stack;
    }

    /** Icono del listado: la salida de la receta, más ingredientes y aviso de click. */
    private static ItemStack listIcon(PotentialRecipe recipe) {
        ItemStack stack = recipe.output.copy();
        // Existing lore from the output is kept and three lines are appended: a blank line, the
        // count of non-empty grid cells (a grid with 4 filled cells shows 4), and a click hint.
        List<Component> lines = new ArrayList<>(stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines());
        int size = 0;
        for (ItemStack in : recipe.grid) {
            if (!in.isEmpty()) size++;
        }
        lines.add(Component.empty());
        lines.add(Component.translatable("gui.potencias.recipes.ingredients", size)
                .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.GRAY)));
        lines.add(Component.translatable("gui.potencias.recipes.click_to_view")
                .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.YELLOW)));
        stack.set(DataComponents.LORE, new ItemLore(lines));
        return stack;
    }

    /** Slot de presentación: no se puede colocar ni tomar. */
    private static final class ReadOnlySlot extends Slot {
        ReadOnlySlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) { return false; }

        @Override
        public boolean mayPickup(Player player) { return false; }
    }

    /**
     * No stack is ever transferred; returning EMPTY ends any shift-click move.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * Always valid, since the menu is not tied to a block or a distance.
     */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
