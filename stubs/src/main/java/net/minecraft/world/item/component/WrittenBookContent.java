// Stand-in for the host game (see README).
package net.minecraft.world.item.component;

import java.util.List;

public record WrittenBookContent(List<String> pages) {
}
