/*
 * On the client, on the mod bus, registers which screen class opens for each of four menu types
 * and attaches a block entity renderer to the secure lectern. The game fires each registration
 * event once during client startup and calls the matching static handler. The factories only
 * construct screens, and the menus themselves come from ModMenuTypes.
 */
package com.caltara.potencias.client;

import com.caltara.potencias.client.screen.ItemEditorScreen;
import com.caltara.potencias.client.screen.PotentialBrowserScreen;
import com.caltara.potencias.client.screen.PotentialEditorScreen;
import com.caltara.potencias.client.screen.PotentialWorkbenchScreen;
import com.caltara.potencias.init.ModBlockEntities;
import com.caltara.potencias.init.ModMenuTypes;
import com.caltara.potencias.itemeditor.ItemEditorMenu;
import com.caltara.potencias.pcraft.PotentialBrowserMenu;
import com.caltara.potencias.pcraft.PotentialEditorMenu;
import com.caltara.potencias.pcraft.PotentialWorkbenchMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only setup hooks: menu screens and block entity renderers.
 */
@EventBusSubscriber(modid = "potencias", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PotenciasClientSetup {

    @SubscribeEvent
    static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each factory takes the menu instance, the player inventory and the title the menu was
        // opened with, and passes all three unchanged to the screen's constructor; the lambda's
        // parameter types fix which menu class each screen is bound to.
        event.register(ModMenuTypes.ITEM_EDITOR.get(),
                (ItemEditorMenu menu, Inventory inv, Component title) ->
                        new ItemEditorScreen(menu, inv, title));
        event.register(ModMenuTypes.POTENTIAL_WORKBENCH.get(),
                (PotentialWorkbenchMenu menu, Inventory inv, Component title) ->
                        new PotentialWorkbenchScreen(menu, inv, title));
        event.register(ModMenuTypes.POTENTIAL_EDITOR.get(),
                (PotentialEditorMenu menu, Inventory inv, Component title) ->
                        new PotentialEditorScreen(menu, inv, title));
        event.register(ModMenuTypes.POTENTIAL_BROWSER.get(),
                (PotentialBrowserMenu menu, Inventory inv, Component title) ->
                        new PotentialBrowserScreen(menu, inv, title));
    }

    @SubscribeEvent
    static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // SecureLecternRenderer is built through its constructor reference, which receives the
        // renderer context the event supplies.
        event.registerBlockEntityRenderer(ModBlockEntities.SECURE_LECTERN.get(),
                SecureLecternRenderer::new);
    }

    /**
     * Only static handlers exist, so instances are never created.
     */
    private PotenciasClientSetup() {}
}
