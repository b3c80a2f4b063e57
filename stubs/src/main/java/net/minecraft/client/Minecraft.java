// Stand-in for the host game (see README).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Runner;

/** The client: its player, world view and open screen, joined to the server running in the same process. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public Level level;
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void join(MinecraftServer server, LocalPlayer player) {
        this.singleplayerServer = server;
        this.player = player;
        this.level = player.level();
        this.screen = null;
    }

    public ServerPlayer serverPlayer() {
        return singleplayerServer == null || player == null ? null : singleplayerServer.getPlayerList().getPlayer(player.getUUID());
    }

    public void setScreen(Screen next) {
        Screen old = screen;
        if (old != null) old.removed();
        screen = next;
        if (next != null) {
            // The size is fixed at 427 by 240 here, where the real client uses the window's scaled
            // size.
            next.init(this, 427, 240);
            Runner.print("[screen] " + next.getTitle().getString() + " (" + next.getClass().getSimpleName() + ")");
        } else if (old != null) {
            Runner.print("[closed]");
        }
    }

    /** The server opened a menu: make the client's copy and open the screen registered for its type. */
    public void openMenu(AbstractContainerMenu serverMenu, Component title) {
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, player.getInventory());
        serverMenu.remoteMenu = menu;
        player.containerMenu = menu;
        Screen next = MenuScreens.create(serverMenu.getType(), menu, player.getInventory(), title);
        if (next == null) Runner.print("[screen] no screen registered for " + title.getString());
        else setScreen(next);
    }

    public void clientSideCloseContainer() {
        if (player.containerMenu != null) player.containerMenu.removed(player);
        player.containerMenu = null;
        setScreen(null);
    }

    /**
     * The real client sends a click packet through its game mode; this stub applies the click to
     * the server's menu in the same process and broadcasts the changes at once.
     */
    public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type) {
        ServerPlayer server = serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        menu.clicked(slot, button, type, server);
        menu.broadcastChanges();
    }

    public void handleInventoryButtonClick(int containerId, int id) {
        ServerPlayer server = serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(server, id)) menu.broadcastChanges();
    }
}
