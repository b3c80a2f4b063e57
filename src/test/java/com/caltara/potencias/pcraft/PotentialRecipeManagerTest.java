/*
 * Checks how potential recipes get ids and survive save and load. A new recipe takes one past the
 * highest id, an edit keeps its id, and a recipe whose item is unknown loads inactive, matches
 * nothing and is written back to the file with the others.
 */
package com.caltara.potencias.pcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PotentialRecipeManagerTest {
    @TempDir
    Path world;

    /**
     * Saves a recipe with a stick in cell 4 and paper as output under the given id and returns the
     * id the manager assigned; an id that is 0 or not in use gets a new one.
     */
    private static int save(MinecraftServer server, int id) {
        ItemStack[] grid = PotentialRecipe.emptyGrid();
        grid[4] = new ItemStack(Items.STICK);
        return PotentialRecipeManager.save(server, id, false, true, grid, new ItemStack(Items.PAPER)).orElseThrow().id;
    }

    @Test
    void idsGoPastTheHighestAndEditsKeepTheirs() {
        MinecraftServer server = new MinecraftServer(world);
        PotentialRecipeManager.load(server);
        // Trace: 0 gives 1, then 2; id 1 edits recipe 1; 9 names no recipe and gets 3; after
        // removing 1, a new recipe gets 4, one past the highest; removing 4 makes 3 the highest,
        // so the next new id is 4 again.
        assertEquals(1, save(server, 0));
        assertEquals(2, save(server, 0));
        assertEquals(1, save(server, 1));
        assertEquals(3, save(server, 9));
        assertTrue(PotentialRecipeManager.remove(server, 1));
        assertEquals(4, save(server, 0));
        assertTrue(PotentialRecipeManager.remove(server, 4));
        // Removing an id that is already gone returns false.
        assertFalse(PotentialRecipeManager.remove(server, 4));
        assertEquals(4, save(server, 0));
        assertEquals("[2, 3, 4]", PotentialRecipeManager.getAll().stream().map(r -> r.id).toList().toString());
    }

    @Test
    void unreadableRecipesAreKeptInactiveAndWrittenBack() throws Exception {
        Path file = world.resolve("potencias/potential_recipes.json");
        Files.createDirectories(file.getParent());
        // The ingredient's item id is not in the registry, so recipe 5 loads with valid false.
        Files.writeString(file, "[{\"id\":5,\"shapeless\":true,\"strict\":true,\"ingredients\":[{\"slot\":0,"
                + "\"item\":{\"id\":\"othermod:gem\",\"count\":1}}],\"result\":{\"id\":\"minecraft:stick\",\"count\":1}}]");
        MinecraftServer server = new MinecraftServer(world);
        PotentialRecipeManager.load(server);
        assertFalse(PotentialRecipeManager.get(5).orElseThrow().valid);
        ItemStack[] grid = PotentialRecipe.emptyGrid();
        grid[0] = new ItemStack(Items.STICK);
        // The inactive recipe is skipped, so this grid finds no recipe.
        assertNull(PotentialRecipeManager.find(grid));
        // The new id is 6, one past the inactive 5, so unread recipes still count toward the
        // highest id.
        assertEquals(6, save(server, 0));
        // Reloading shows both recipes were kept, with the unknown item still written in the file.
        PotentialRecipeManager.load(server);
        assertTrue(Files.readString(file).contains("othermod:gem"));
        assertEquals(2, PotentialRecipeManager.getAll().size());
        assertTrue(PotentialRecipeManager.get(6).orElseThrow().valid);
    }
}
