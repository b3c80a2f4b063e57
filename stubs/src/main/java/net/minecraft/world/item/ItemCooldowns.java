// Stand-in for the host game (see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per item, the tick at which its cooldown ends. */
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return ends.getOrDefault(item, 0) > tickCount;
    }

    public void addCooldown(Item item, int ticks) {
        ends.put(item, tickCount + ticks);
    }

    public void tick() {
        tickCount++;
    }
}
