// Stand-in for the host game (see README).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {
    RecipeType<?> getType();

    ItemStack getResultItem(HolderLookup.Provider registries);
}
