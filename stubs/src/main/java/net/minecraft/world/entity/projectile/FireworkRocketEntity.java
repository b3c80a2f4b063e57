// Stand-in for the host game (see README).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    private final ItemStack item;

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        // Unlike the game, the stack sets no flight time.
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
