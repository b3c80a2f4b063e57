/*
 * Registers one creative tab listing a Potencia for each dye color, then the secure lectern and
 * workbench block items, placed after the vanilla combat tab. Its entries come lazily from
 * displayItems, and the event handler adds nothing.
 */
package com.caltara.potencias.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Pestaña creativa propia que reúne todas las Potencias. */
public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "potencias");

    /**
     * The icon supplier runs lazily, so the red Potencia holder is read only once items are
     * registered; a missing red entry in ModItems.POTENCIAS would fail here.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> POTENCIAS_TAB =
            CREATIVE_TABS.register("potencias", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.potencias"))
                    .icon(() -> new ItemStack(ModItems.POTENCIAS.get(DyeColor.RED).get()))
                    .displayItems((params, output) -> {
                        // DyeColor.values() follows enum order, so the Potencias always appear in
                        // that fixed color order, ahead of the two block items.
                        for (DyeColor color : DyeColor.values()) {
                            output.accept(ModItems.POTENCIAS.get(color).get());
                        }
                        output.accept(ModItems.SECURE_LECTERN.get());
                        output.accept(ModItems.POTENTIAL_WORKBENCH.get());
                    })
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .build());

    /**
     * Receives every tab's build event but checks none, so no Potencia entries are added to
     * vanilla tabs.
     */
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // Los contenidos de la pestaña se añaden desde displayItems.
    }

    private ModCreativeTabs() {
    }
}
