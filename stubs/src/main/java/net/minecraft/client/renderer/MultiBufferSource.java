// Stand-in for the host game (see README).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
