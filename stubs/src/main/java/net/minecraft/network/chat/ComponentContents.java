// Stand-in for the host game (see README).
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
