package com.caltara.potencias.init;

import com.caltara.potencias.item.PotenciaItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registro central de los ítems del mod. Un {@link PotenciaItem} por cada color
 * de tinte ({@link DyeColor}).
 */
public final class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "potencias");

    /** Un ítem Potencia por cada color, accesible por su {@link DyeColor}. */
    public static final Map<DyeColor, DeferredHolder<Item, PotenciaItem>> POTENCIAS = new EnumMap<>(DyeColor.class);

    /** Bloque Atril Seguro (ítem de bloque). */
    public static final DeferredHolder<Item, BlockItem> SECURE_LECTERN;

    /** Bloque Mesa de Trabajo de Potencias (ítem de bloque). */
    public static final DeferredHolder<Item, BlockItem> POTENTIAL_WORKBENCH;

    static {
        for (DyeColor color : DyeColor.values()) {
            String id = "potencia_" + color.getSerializedName();
            DeferredHolder<Item, PotenciaItem> holder = ITEMS.register(id,
                    () -> new PotenciaItem(new Item.Properties().stacksTo(1), color));
            POTENCIAS.put(color, holder);
        }
        SECURE_LECTERN = ITEMS.register("secure_lectern",
                () -> new BlockItem(ModBlocks.SECURE_LECTERN.get(), new Item.Properties()));
        POTENTIAL_WORKBENCH = ITEMS.register("potential_workbench",
                () -> new BlockItem(ModBlocks.POTENTIAL_WORKBENCH.get(), new Item.Properties()));
    }

    private ModItems() {
    }
}
