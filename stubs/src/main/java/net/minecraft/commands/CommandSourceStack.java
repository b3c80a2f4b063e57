// Stand-in for the host game (see README).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.Runner;

/** Who runs a command: a player or the console, with a permission level. */
public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permission;
    private final String name;

    public CommandSourceStack(Entity entity, MinecraftServer server, int permission, String name) {
        this.entity = entity;
        this.server = server;
        this.permission = permission;
        this.name = name;
    }

    public Entity getEntity() { return entity; }

    public MinecraftServer getServer() { return server; }

    public String getTextName() { return name; }

    public boolean hasPermission(int level) { return permission >= level; }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(entity, server, level, name);
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // The broadcast flag is ignored and the message is printed, where the real source sends it
        // and may also tell operators.
        Runner.print((entity instanceof Player ? "[chat] " : "[console] ") + message.get().getString());
    }

    public void sendFailure(Component message) {
        Runner.print("[failure] " + message.getString());
    }
}
