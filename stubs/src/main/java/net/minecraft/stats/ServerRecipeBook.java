// Stand-in for the host game (see README).
package net.minecraft.stats;

import net.minecraft.server.level.ServerPlayer;

public class ServerRecipeBook {
    public void sendInitialRecipeBook(ServerPlayer player) {
        // Its packet carries no recipe list.
        player.connection.send(new net.minecraft.network.protocol.Packet() {
            @Override
            public String toString() {
                return "minecraft:recipe (recipe book)";
            }
        });
    }
}
