// Stand-in for the host game (see README).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
