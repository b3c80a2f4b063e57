// Stand-in for the host game (see README).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
