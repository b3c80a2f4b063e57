// Stand-in for the host game (see README).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile, ItemStack[] slots) {
        super(level, profile, slots);
    }

    /** Tells the server the menu is closed, then closes the client's copy and the screen. */
    @Override
    public void closeContainer() {
        ServerPlayer server = Minecraft.getInstance().serverPlayer();
        if (server != null) server.doCloseContainer();
        Minecraft.getInstance().clientSideCloseContainer();
    }
}
