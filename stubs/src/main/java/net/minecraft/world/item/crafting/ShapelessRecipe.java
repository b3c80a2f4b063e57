// Stand-in for the host game (see README).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Ingredients are plain items here, not Ingredient matchers.
 */
public record ShapelessRecipe(List<Item> ingredients, ItemStack result) implements CraftingRecipe {
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
