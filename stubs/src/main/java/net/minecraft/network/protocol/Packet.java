// Stand-in for the host game (see README).
package net.minecraft.network.protocol;

/** A packet the server sends a player; its toString names it in the runner's output. */
public interface Packet {
}
