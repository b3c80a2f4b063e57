/*
 * Checks PotentialRecipe.match on nine-cell grids. A shaped recipe matches its pattern moved
 * anywhere, provided the layout is the same and there are no extra items. A shapeless one must
 * pair every input cell with a pattern cell. Strict mode compares components while loose mode
 * compares only the item, and an invalid recipe never matches. The returned array gives, per input
 * cell, the count the recipe takes there.
 */
package com.caltara.potencias.pcraft;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PotentialRecipeTest {
    /**
     * Reads the arguments as triples of cell index, item and count; other cells stay as emptyGrid
     * left them.
     */
    private static ItemStack[] grid(Object... cells) {
        ItemStack[] grid = PotentialRecipe.emptyGrid();
        for (int i = 0; i < cells.length; i += 3) {
            grid[(Integer) cells[i]] = new ItemStack((Item) cells[i + 1], (Integer) cells[i + 2]);
        }
        return grid;
    }

    private static PotentialRecipe recipe(boolean shapeless, boolean strict, ItemStack[] pattern) {
        PotentialRecipe recipe = new PotentialRecipe();
        recipe.shapeless = shapeless;
        recipe.strict = strict;
        recipe.grid = pattern;
        recipe.output = new ItemStack(Items.DIAMOND);
        recipe.valid = true;
        return recipe;
    }

    @Test
    void shapedMatchesTheShiftedPatternOfTheSameSizeOnly() {
        // Two planks at cell 0 above one stick at cell 3, moved to cells 5 and 8 with larger
        // stacks, must take 2 and 1 from those cells.
        PotentialRecipe recipe = recipe(false, true, grid(0, Items.OAK_PLANKS, 2, 3, Items.STICK, 1));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 2, 0, 0, 1},
                recipe.match(grid(5, Items.OAK_PLANKS, 5, 8, Items.STICK, 3)));
        // One extra stick outside the pattern makes the grid fail.
        assertNull(recipe.match(grid(5, Items.OAK_PLANKS, 5, 8, Items.STICK, 3, 7, Items.STICK, 1)));
        // Cells 0 and 1 form a different layout from cells 0 and 3, so there is no match.
        assertNull(recipe.match(grid(0, Items.OAK_PLANKS, 1, 3, Items.STICK, 1)));
        assertNull(recipe.match(grid(0, Items.STICK, 2, 3, Items.OAK_PLANKS, 1)));
    }

    @Test
    void emptyCellsInsideTheShapedBoxMustStayEmpty() {
        // The pattern spans cells 0 to 2 with cell 1 empty; the same layout at cells 3 to 5
        // matches only while cell 4 stays empty.
        PotentialRecipe recipe = recipe(false, true, grid(0, Items.STICK, 1, 2, Items.STICK, 1));
        assertNotNull(recipe.match(grid(3, Items.STICK, 1, 5, Items.STICK, 1)));
        assertNull(recipe.match(grid(3, Items.STICK, 1, 4, Items.PAPER, 1, 5, Items.STICK, 1)));
    }

    @Test
    void shapelessBacktracksToAssignEveryCell() {
        PotentialRecipe recipe = recipe(true, true, grid(0, Items.OAK_PLANKS, 1, 1, Items.OAK_PLANKS, 2));
        // The pattern needs 1 and 2 planks, and the input has 2 at cell 4 and 1 at cell 7. Pairing
        // cell 4 with the cell needing 1 would leave 1 plank for the cell needing 2, so the search
        // must try the other pairing.
        assertArrayEquals(new int[] {0, 0, 0, 0, 2, 0, 0, 1, 0},
                recipe.match(grid(4, Items.OAK_PLANKS, 2, 7, Items.OAK_PLANKS, 1)));
        // Two single planks cannot cover the cell that needs 2.
        assertNull(recipe.match(grid(4, Items.OAK_PLANKS, 1, 7, Items.OAK_PLANKS, 1)));
        // A stray stick leaves one input cell without a pattern cell.
        assertNull(recipe.match(grid(4, Items.OAK_PLANKS, 2, 7, Items.OAK_PLANKS, 1, 8, Items.STICK, 1)));
        // An empty recipe never matches, not even an empty grid.
        assertNull(recipe(true, true, PotentialRecipe.emptyGrid()).match(PotentialRecipe.emptyGrid()));
    }

    @Test
    void strictComparesComponentsAndLooseOnlyTheItem() {
        ItemStack named = new ItemStack(Items.PAPER);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Map"));
        ItemStack[] input = PotentialRecipe.emptyGrid();
        input[0] = named;
        // Strict mode rejects the paper because of its custom name, loose mode accepts it, and
        // loose mode still rejects a different item.
        assertNull(recipe(false, true, grid(0, Items.PAPER, 1)).match(input));
        assertNotNull(recipe(false, false, grid(0, Items.PAPER, 1)).match(input));
        assertNull(recipe(true, false, grid(0, Items.STICK, 1)).match(input));
        PotentialRecipe invalid = recipe(false, false, grid(0, Items.PAPER, 1));
        // An invalid recipe gives null even where its pattern would match.
        invalid.valid = false;
        assertNull(invalid.match(input));
    }
}
