/*
 * Registers the mod's content and hooks its services into NeoForge's two event buses, all from the
 * constructor NeoForge calls with the mod bus. Deferred registers and the payload and creative-tab
 * listeners go on the mod bus, and game-time handlers go on NeoForge.EVENT_BUS. Each server start
 * loads drop rules, potential recipes and locked mods for that server, and server stop clears
 * them. Commands are added on each RegisterCommandsEvent, with operator level gating every
 * subcommand except the recipe browser.
 */
package com.caltara.potencias;

import com.caltara.potencias.block.SecureLecternEvents;
import com.caltara.potencias.drops.MobDropCommand;
import com.caltara.potencias.drops.MobDropManager;
import com.caltara.potencias.init.ModBlockEntities;
import com.caltara.potencias.init.ModBlocks;
import com.caltara.potencias.init.ModCreativeTabs;
import com.caltara.potencias.init.ModDataComponents;
import com.caltara.potencias.init.ModItems;
import com.caltara.potencias.init.ModMenuTypes;
import com.caltara.potencias.itemeditor.ItemEditorCommand;
import com.caltara.potencias.modlock.ModIdCommand;
import com.caltara.potencias.modlock.RecipeLockManager;
import com.caltara.potencias.network.NetworkHandler;
import com.caltara.potencias.pcraft.PotentialCraftCommand;
import com.caltara.potencias.pcraft.PotentialRecipeManager;
import com.caltara.potencias.pcraft.PotentialRecipesCommand;

import net.minecraft.commands.Commands;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Punto de entrada del mod: registra sus contenidos, comandos y eventos. */
@Mod("potencias")
public final class Potencias {

    public static final Logger LOGGER = LoggerFactory.getLogger("potencias");

    /** Permission level of the commands, menus and payloads reserved to operators. */
    public static final int OP_LEVEL = 4;

    /**
     * Runs once at load, and everything must be attached here because the registry and
     * registration events it listens for fire after construction.
     */
    public Potencias(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(NetworkHandler::register);
        modEventBus.addListener(ModCreativeTabs::buildContents);

        NeoForge.EVENT_BUS.register(new SecureLecternEvents());
        NeoForge.EVENT_BUS.addListener(Potencias::registerCommands);
        // Loading is tied to the starting server so each manager reads the data of the server it
        // serves; the stopped handler below is the matching teardown.
        NeoForge.EVENT_BUS.addListener((ServerStartingEvent event) -> {
            MobDropManager.load(event.getServer());
            PotentialRecipeManager.load(event.getServer());
            RecipeLockManager.loadLockedMods(event.getServer());
        });
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> {
            RecipeLockManager.onServerStopped();
            MobDropManager.clear();
            PotentialRecipeManager.clear();
        });
        NeoForge.EVENT_BUS.addListener(RecipeLockManager::onAddReloadListeners);
        // Post fires after the server has processed the tick, so pending lock changes are acted on
        // at tick end; the lock test sees the updated recipe packet only after a tick.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> RecipeLockManager.onServerTick(event.getServer()));
        NeoForge.EVENT_BUS.addListener(MobDropManager::onLivingDrops);
    }

    /** /potencias (craft, recipes, modid), /adrop and /ie; only "recipes" is open to every player. */
    private static void registerCommands(RegisterCommandsEvent event) {
        // Requirements sit on the craft and modid nodes only, so a player below OP_LEVEL can still
        // reach /potencias recipes.
        event.getDispatcher().register(Commands.literal("potencias")
                .then(PotentialCraftCommand.build().requires(source -> source.hasPermission(OP_LEVEL)))
                .then(PotentialRecipesCommand.build())
                .then(ModIdCommand.build().requires(source -> source.hasPermission(OP_LEVEL))));
        // A requirement on a root node hides the whole command, so for a non-operator it is
        // reported as unknown, as the browser test checks with /adrop list.
        event.getDispatcher().register(MobDropCommand.build(event.getBuildContext())
                .requires(source -> source.hasPermission(OP_LEVEL)));
        event.getDispatcher().register(ItemEditorCommand.build()
                .requires(source -> source.hasPermission(OP_LEVEL)));
    }
}
