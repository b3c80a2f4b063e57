// Stand-in for the host game (see README).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
