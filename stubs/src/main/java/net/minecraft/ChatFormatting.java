// Stand-in for the host game (see README).
package net.minecraft;

public enum ChatFormatting {
    AQUA, BOLD, DARK_GRAY, DARK_PURPLE, GOLD, GRAY, GREEN, ITALIC, LIGHT_PURPLE, RED, YELLOW
}
