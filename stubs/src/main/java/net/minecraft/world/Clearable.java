// Stand-in for the host game (see README).
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
