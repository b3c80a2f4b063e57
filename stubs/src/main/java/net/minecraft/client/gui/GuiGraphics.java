// Stand-in for the host game (see README).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing; records the strings drawn, in order. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
        return x;
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }
}
