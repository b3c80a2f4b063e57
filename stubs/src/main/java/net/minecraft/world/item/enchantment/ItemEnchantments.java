// Stand-in for the host game (see README).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Enchantment levels of a stack, saved as {"minecraft:sharpness": 2}. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    public static final Codec<ItemEnchantments> CODEC = Codec.of(enchantments -> {
        JsonObject json = new JsonObject();
        enchantments.levels.forEach((holder, level) ->
                json.addProperty(((Holder.Reference<Enchantment>) holder).key().location().toString(), level));
        return json;
    }, json -> {
        Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
        json.getAsJsonObject().entrySet().forEach(e -> levels.put(BuiltInRegistries.ENCHANTMENT
                .getHolder(ResourceLocation.parse(e.getKey()))
                .orElseThrow(() -> new IllegalStateException("Unknown enchantment " + e.getKey())), e.getValue().getAsInt()));
        return new ItemEnchantments(levels);
    });

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    /**
     * Lists enchantments in insertion order, always with a level; the game orders them by a tag
     * and leaves out the level of single-level enchantments.
     */
    public void addToTooltip(List<Component> lines) {
        levels.forEach((holder, level) -> lines.add(holder.value().description().copy()
                .append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level))));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        levels.forEach((holder, level) -> text.append(text.length() > 0 ? ", " : "")
                .append(((Holder.Reference<Enchantment>) holder).key().location()).append(' ').append(level));
        return "{" + text + "}";
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments enchantments) {
            this.levels = new LinkedHashMap<>(enchantments.levels);
        }

        /**
         * Stores any positive level as given, while the game caps it at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(levels);
        }
    }
}
