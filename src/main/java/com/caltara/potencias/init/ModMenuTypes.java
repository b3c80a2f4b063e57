/*
 * Registers four menu types under the "potencias" namespace, each made with the NeoForge factory
 * that also hands the client the buffer written when the server opens the menu. Every factory here
 * ignores that buffer and builds its menu from only the window id and the player inventory, so
 * opening any of these menus carries no extra data.
 */
package com.caltara.potencias.init;

import com.caltara.potencias.itemeditor.ItemEditorMenu;
import com.caltara.potencias.pcraft.PotentialBrowserMenu;
import com.caltara.potencias.pcraft.PotentialEditorMenu;
import com.caltara.potencias.pcraft.PotentialWorkbenchMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Tipos de menú del mod: el Editor de Ítems, la Mesa de Trabajo y el Editor y
 * el Explorador de Potenciales.
 */
public final class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "potencias");

    /**
     * Runs on the client when the open packet arrives; anything a menu needs from the server would
     * have to be written to the buffer on open and read here in the same order.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ItemEditorMenu>> ITEM_EDITOR =
            MENU_TYPES.register("item_editor", () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new ItemEditorMenu(id, inv)));

    public static final DeferredHolder<MenuType<?>, MenuType<PotentialWorkbenchMenu>> POTENTIAL_WORKBENCH =
            MENU_TYPES.register("potential_workbench", () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new PotentialWorkbenchMenu(id, inv)));

    public static final DeferredHolder<MenuType<?>, MenuType<PotentialEditorMenu>> POTENTIAL_EDITOR =
            MENU_TYPES.register("potential_editor", () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new PotentialEditorMenu(id, inv)));

    public static final DeferredHolder<MenuType<?>, MenuType<PotentialBrowserMenu>> POTENTIAL_BROWSER =
            MENU_TYPES.register("potential_browser", () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new PotentialBrowserMenu(id, inv)));

    private ModMenuTypes() {
    }
}
