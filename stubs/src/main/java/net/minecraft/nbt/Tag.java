// Stand-in for the host game (see README).
package net.minecraft.nbt;

public interface Tag {
}
