// Stand-in for the host game (see README).
package net.minecraft.world.item.crafting;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The recipes loaded from the data: a few vanilla crafting recipes and one smelting recipe. */
public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = new HashMap<>();
    private Multimap<RecipeType<?>, RecipeHolder<?>> byType = HashMultimap.create();

    /**
     * Builds a fixed set of five recipes here, while the game loads its recipes from data packs on
     * every resource reload.
     */
    public RecipeManager() {
        add("oak_planks", new ShapelessRecipe(List.of(Items.OAK_LOG), new ItemStack(Items.OAK_PLANKS, 4)));
        add("stick", new ShapelessRecipe(List.of(Items.OAK_PLANKS, Items.OAK_PLANKS), new ItemStack(Items.STICK, 4)));
        add("book", new ShapelessRecipe(List.of(Items.PAPER, Items.PAPER, Items.PAPER), new ItemStack(Items.BOOK)));
        add("diamond_sword", new ShapelessRecipe(List.of(Items.DIAMOND, Items.DIAMOND, Items.STICK), new ItemStack(Items.DIAMOND_SWORD)));
        add("charcoal", new SmeltingRecipe(Items.OAK_LOG, new ItemStack(Items.CHARCOAL)));
    }

    private void add(String name, Recipe<?> recipe) {
        RecipeHolder<?> holder = new RecipeHolder<>(ResourceLocation.withDefaultNamespace(name), recipe);
        byName.put(holder.id(), holder);
        byType.put(recipe.getType(), holder);
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }
}
