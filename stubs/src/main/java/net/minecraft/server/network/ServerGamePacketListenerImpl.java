// Stand-in for the host game (see README).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.neoforged.fml.loading.Runner;

public class ServerGamePacketListenerImpl {
    public void send(Packet packet) {
        Runner.print("[packet] " + packet);
    }
}
