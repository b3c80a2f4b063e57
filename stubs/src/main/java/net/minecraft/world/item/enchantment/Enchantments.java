// Stand-in for the host game (see README).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness");
    public static final ResourceKey<Enchantment> PROTECTION = register("protection");
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency");
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking");
    public static final ResourceKey<Enchantment> FORTUNE = register("fortune");
    public static final ResourceKey<Enchantment> LOOTING = register("looting");
    public static final ResourceKey<Enchantment> MENDING = register("mending");
    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch");
    public static final ResourceKey<Enchantment> POWER = register("power");
    public static final ResourceKey<Enchantment> INFINITY = register("infinity");
    public static final ResourceKey<Enchantment> FLAME = register("flame");
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback");
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect");
    public static final ResourceKey<Enchantment> RESPIRATION = register("respiration");
    public static final ResourceKey<Enchantment> FEATHER_FALLING = register("feather_falling");

    /**
     * Puts each enchantment into a built-in registry when this class loads; in the game,
     * enchantments come from data packs and these constants are only keys.
     */
    private static ResourceKey<Enchantment> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.ENCHANTMENT.register(id, new Enchantment(Component.translatable("enchantment.minecraft." + name)));
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }

    private Enchantments() {
    }
}
