// Stand-in for the host game (see README).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldPath;
    private final Level overworld = new Level(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private ReloadableServerResources resources;

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
    }

    public RegistryAccess.Frozen registryAccess() { return BuiltInRegistries.ACCESS; }

    public Path getWorldPath(LevelResource resource) { return worldPath.resolve(resource.id()).normalize(); }

    public RecipeManager getRecipeManager() { return resources.getRecipeManager(); }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public Level overworld() { return overworld; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, this, 4, "Server");
    }

    /** Loads fresh data (a new RecipeManager), lets the reload listeners run on it, then sends players the recipes. */
    public void reloadResources() {
        ReloadableServerResources next = new ReloadableServerResources();
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(next));
        event.getListeners().forEach(listener -> {
            // Only ResourceManagerReloadListener instances run, at once and on an empty resource
            // manager, and other listeners are skipped; the game prepares and applies each
            // listener against the loaded packs.
            if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(ResourceManager.EMPTY);
        });
        resources = next;
        for (ServerPlayer player : playerList.getPlayers()) {
            player.connection.send(new ClientboundUpdateRecipesPacket(getRecipeManager().getRecipes()));
        }
    }

    /**
     * Does far less than the game's tick: only item cooldowns, open menus and the post-tick event.
     */
    public void tickServer() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.getCooldowns().tick();
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
            else if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
