// Stand-in for the host game (see README).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item ARROW = register("arrow", 64);
    public static final Item BARRIER = register("barrier", 64);
    public static final Item BLACK_DYE = register("black_dye", 64);
    public static final Item BOOK = register("book", 64);
    public static final Item CHARCOAL = register("charcoal", 64);
    public static final Item COMPARATOR = register("comparator", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item FIREWORK_ROCKET = register("firework_rocket", 64);
    public static final Item GRAY_DYE = register("gray_dye", 64);
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item LAVA_BUCKET = register("lava_bucket", 1);
    public static final Item LIME_DYE = register("lime_dye", 64);
    public static final Item NAME_TAG = register("name_tag", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item NETHER_STAR = register("nether_star", 64);
    public static final Item OAK_LOG = register("oak_log", 64);
    public static final Item OAK_PLANKS = register("oak_planks", 64);
    public static final Item PAPER = register("paper", 64);
    public static final Item REPEATER = register("repeater", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item WHITE_DYE = register("white_dye", 64);
    public static final Item WRITABLE_BOOK = register("writable_book", 1);
    public static final Item WRITTEN_BOOK = register("written_book", 16);

    /**
     * Every entry is a plain Item here, even logs, planks, panes, repeaters, comparators and
     * barriers, which the game registers as BlockItem.
     */
    private static Item register(String name, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties().stacksTo(maxStackSize)));
    }

    private Items() {
    }
}
