/*
 * Registers the mod's block entity types under the "potencias" namespace, through a deferred
 * register that must be hooked to the mod event bus before its holders can resolve.
 */
package com.caltara.potencias.init;

import com.caltara.potencias.block.SecureLecternBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Entidades de bloque del mod. */
public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "potencias");

    /**
     * The supplier runs only when the registry fires, so ModBlocks.SECURE_LECTERN.get() resolves
     * after blocks exist; the type accepts only that one block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SecureLecternBlockEntity>> SECURE_LECTERN =
            BLOCK_ENTITIES.register("secure_lectern",
                    () -> BlockEntityType.Builder.of(SecureLecternBlockEntity::new, ModBlocks.SECURE_LECTERN.get())
                            .build(null));

    private ModBlockEntities() {
    }
}
