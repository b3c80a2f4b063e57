package com.caltara.potencias.pcraft;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A custom crafting recipe stored as JSON by {@link PotentialRecipeManager}.
 *
 * <p>The grid geometry is fixed to the vanilla 3x3 crafting grid
 * (row-major, slot = row * 3 + column).</p>
 *
 * <p>This class performs pure matching only: it returns how many items to
 * take from each input cell.</p>
 */
public final class PotentialRecipe {

    public static final int WIDTH = 3;
    public static final int SLOTS = 9;

    /** Unique recipe id. */
    public int id;
    /** Shapeless recipes match by any arrangement of the stored grid. */
    public boolean shapeless;
    /**
     * Strict mode (default): each ingredient must match the item AND all of
     * its data components. Non-strict mode matches on the item only.
     */
    public boolean strict = true;

    /** JSON entry of the ingredient list. */
    public static final class SlotEntry {
        /** Grid slot, 0..8 row-major. */
        public int slot;
        /** The item at that slot, as JSON. */
        public JsonElement item;
    }

    /** Sparse list of grid ingredients (slot index and item). */
    public List<SlotEntry> ingredients = new ArrayList<>();

    /** The result item, as JSON. */
    public JsonElement result;

    /** Grid stacks (count = pattern amount), row-major. Transient: set on load. */
    public transient ItemStack[] grid = emptyGrid();
    /** Parsed result. Transient: set on load. */
    public transient ItemStack output = ItemStack.EMPTY;
    /** Whether loading succeeded; invalid recipes never match and cannot be edited. */
    public transient boolean valid;

    /**
     * Each call returns a new array, so callers may fill it without affecting other grids.
     */
    public static ItemStack[] emptyGrid() {
        ItemStack[] grid = new ItemStack[SLOTS];
        Arrays.fill(grid, ItemStack.EMPTY);
        return grid;
    }

    /**
     * Matches this recipe against the crafting grid contents (row-major).
     *
     * @return the consumption plan (index to required count) or null when the
     *         input does not form this pattern.
     */
    public int[] match(ItemStack[] input) {
        if (!valid) {
            return null;
        }
        return shapeless ? matchShapeless(input) : matchShaped(input);
    }

    /** Whether {@code have} satisfies {@code need}: same item, enough amount. */
    private boolean accepts(ItemStack need, ItemStack have) {
        // A pattern cell of 2 needs at least 2 items in the matched input cell, and the plan then
        // takes exactly 2.
        if (have.isEmpty() || have.getCount() < need.getCount()) {
            return false;
        }
        return strict ? ItemStack.isSameItemSameComponents(need, have) : ItemStack.isSameItem(need, have);
    }

    /** Bounding box of the non-empty cells; null for an empty grid. */
    private static int[] bounds(ItemStack[] cells) {
        // Minimums start past the last column and maximums at -1, so maxX stays negative only when
        // no cell is filled.
        int minX = WIDTH, minY = WIDTH, maxX = -1, maxY = -1;
        for (int i = 0; i < SLOTS; i++) {
            if (cells[i].isEmpty()) {
                continue;
            }
            int x = i % WIDTH;
            int y = i / WIDTH;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        if (maxX < 0) {
            return null;
        }
        return new int[]{minX, minY, maxX, maxY};
    }

    /**
     * Shaped matching: the pattern's bounding box must have exactly the size
     * of the input's content box, and every pattern cell must line up 1:1
     * with an input cell shifted by the two boxes' offsets.
     */
    private int[] matchShaped(ItemStack[] input) {
        // Example: pattern cells 4 and 7 give a box of x 1..1 and y 1..2, one wide and two high.
        // Input in cells 0 and 3 has the same size, so cell 4 is checked against 0 and 7 against
        // 3. Only shifting is done; mirrored layouts do not match.
        int[] p = bounds(grid);
        int[] i = bounds(input);
        if (p == null || i == null) {
            return null;
        }
        int w = p[2] - p[0] + 1;
        int h = p[3] - p[1] + 1;
        if (w != i[2] - i[0] + 1 || h != i[3] - i[1] + 1) {
            return null;
        }

        // Input cells left at 0 have nothing taken from them.
        int[] consume = new int[SLOTS];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                ItemStack need = grid[(p[1] + y) * WIDTH + p[0] + x];
                int inIndex = (i[1] + y) * WIDTH + i[0] + x;
                ItemStack have = input[inIndex];
                // Empty pattern cells inside the box must also be empty in the input.
                if (need.isEmpty()) {
                    if (!have.isEmpty()) {
                        return null;
                    }
                } else if (!accepts(need, have)) {
                    return null;
                } else {
                    consume[inIndex] = need.getCount();
                }
            }
        }
        return consume;
    }

    /**
     * Shapeless matching: bijective assignment of non-empty pattern cells to
     * non-empty input cells via backtracking (grids are tiny, 9 cells max).
     */
    private int[] matchShapeless(ItemStack[] input) {
        List<Integer> needs = new ArrayList<>();
        List<Integer> haves = new ArrayList<>();
        for (int i = 0; i < SLOTS; i++) {
            if (!grid[i].isEmpty()) {
                needs.add(i);
            }
            if (!input[i].isEmpty()) {
                haves.add(i);
            }
        }
        // Equal counts of filled cells make any extra or missing input item fail; an empty pattern
        // never matches.
        if (needs.isEmpty() || needs.size() != haves.size()) {
            return null;
        }

        int[] consume = new int[SLOTS];
        return assign(needs, haves, 0, new boolean[SLOTS], consume, input) ? consume : null;
    }

    /**
     * A greedy pick can fail where another order succeeds. Needs of 1 and 2 planks against input
     * stacks of 2 then 1 first put the 1-need on the 2-stack. That leaves the 1-stack for the
     * 2-need, which fails, so the search backtracks.
     */
    private boolean assign(List<Integer> needs, List<Integer> haves, int n, boolean[] used, int[] consume, ItemStack[] input) {
        if (n == needs.size()) {
            return true;
        }
        ItemStack need = grid[needs.get(n)];
        for (int h : haves) {
            if (used[h] || !accepts(need, input[h])) {
                continue;
            }
            used[h] = true;
            consume[h] = need.getCount();
            if (assign(needs, haves, n + 1, used, consume, input)) {
                return true;
            }
            // Undoing both marks lets a later branch reuse this input cell.
            used[h] = false;
            consume[h] = 0;
        }
        return false;
    }
}
