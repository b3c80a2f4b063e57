// Stand-in for the host game (see README).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * These create a plain LivingEntity, not the game's mob classes.
     */
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", LivingEntity::new, true);
    public static final EntityType<LivingEntity> COW = register("cow", LivingEntity::new, true);
    public static final EntityType<LivingEntity> SKELETON = register("skeleton", LivingEntity::new, true);
    /**
     * Item and rocket types have no factory, so create returns null for them, unlike the game.
     */
    public static final EntityType<Entity> ITEM = register("item", null, true);
    public static final EntityType<Entity> FIREWORK_ROCKET = register("firework_rocket", null, true);
    public static final EntityType<Entity> PLAYER = register("player", null, false);

    private final EntityFactory<T> factory;
    private final boolean canSummon;

    private EntityType(EntityFactory<T> factory, boolean canSummon) {
        this.factory = factory;
        this.canSummon = canSummon;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, boolean canSummon) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, canSummon));
    }

    public boolean canSummon() {
        return canSummon;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
