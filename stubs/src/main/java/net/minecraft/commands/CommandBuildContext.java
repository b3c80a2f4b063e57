// Stand-in for the host game (see README).
package net.minecraft.commands;

public interface CommandBuildContext {
}
