// Stand-in for the host game (see README).
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final RandomSource random = RandomSource.create();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public RandomSource getRandom() {
        return random;
    }
}
