// Stand-in for the host game (see README).
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface CraftingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
