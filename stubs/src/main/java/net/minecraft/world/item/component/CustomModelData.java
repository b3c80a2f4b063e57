// Stand-in for the host game (see README).
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
