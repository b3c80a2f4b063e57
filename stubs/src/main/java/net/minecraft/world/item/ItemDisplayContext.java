// Stand-in for the host game (see README).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
