// Stand-in for the host game (see README).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * There is no experience or cooking time, unlike the game.
 */
public record SmeltingRecipe(Item ingredient, ItemStack result) implements Recipe<Container> {
    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
