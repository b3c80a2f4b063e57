// Stand-in for the host game (see README).
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.RecipeHolder;

public record ClientboundUpdateRecipesPacket(List<RecipeHolder<?>> recipes) implements Packet {
    public ClientboundUpdateRecipesPacket(Collection<RecipeHolder<?>> recipes) {
        this(List.copyOf(recipes));
    }

    @Override
    public String toString() {
        // Gives the id and count, not the record's default text.
        return "minecraft:update_recipes (" + recipes.size() + " recipes)";
    }
}
