// Stand-in for the host game (see README).
package net.minecraft.client.gui;

public class Font {
}
