// Stand-in for the host game (see README).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();
    private int containerCounter;

    public ServerPlayer(Level level, GameProfile profile, ItemStack[] slots) {
        super(level, profile, slots);
    }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public ServerRecipeBook getRecipeBook() { return recipeBook; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, getServer(), permissionLevel, getGameProfile().getName());
    }

    /** Creates the menu here, its copy and screen on the client, and sends the first contents. */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        // Opens the client screen by a direct call, where the game sends an open-screen packet.
        Minecraft.getInstance().openMenu(menu, provider.getDisplayName());
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        doCloseContainer();
        Minecraft.getInstance().clientSideCloseContainer();
    }

    public void doCloseContainer() {
        if (containerMenu == null) return;
        containerMenu.removed(this);
        // Null here; the game sets containerMenu back to the player's inventory menu instead.
        containerMenu = null;
    }

    @Override
    public MinecraftServer getServer() {
        return level().getServer();
    }
}
