// Stand-in for the host game (see README).
package net.minecraft.core.component;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    private static final Codec<Unit> UNIT = Codec.of(unit -> new JsonObject(), json -> Unit.INSTANCE);
    private static final Codec<java.util.List<String>> PAGES = Codec.STRING.listOf();

    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.CODEC);
    public static final DataComponentType<ItemLore> LORE = register("lore",
            ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines));
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = register("custom_model_data",
            Codec.INT.xmap(CustomModelData::new, CustomModelData::value));
    /**
     * A bare boolean here; the game writes an object with an optional show_in_tooltip field that
     * defaults to true.
     */
    public static final DataComponentType<Unbreakable> UNBREAKABLE = register("unbreakable",
            Codec.BOOL.xmap(Unbreakable::new, Unbreakable::showInTooltip));
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
    public static final DataComponentType<Unit> HIDE_ADDITIONAL_TOOLTIP = register("hide_additional_tooltip", UNIT);
    public static final DataComponentType<Unit> HIDE_TOOLTIP = register("hide_tooltip", UNIT);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
    /**
     * No codec, so fireworks are not saved here; the game stores them.
     */
    public static final DataComponentType<Fireworks> FIREWORKS = register("fireworks", null);
    public static final DataComponentType<WritableBookContent> WRITABLE_BOOK_CONTENT = register("writable_book_content",
            PAGES.xmap(WritableBookContent::new, WritableBookContent::pages));
    /**
     * Pages only, as strings; the game's written book also keeps title, author and generation.
     */
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content",
            PAGES.xmap(WrittenBookContent::new, WrittenBookContent::pages));

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }

    private DataComponents() {
    }
}
