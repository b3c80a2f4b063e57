package com.caltara.potencias.init;

import com.caltara.potencias.block.PotentialWorkbenchBlock;
import com.caltara.potencias.block.SecureLecternBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Bloques del mod. */
public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "potencias");

    /** Atril Seguro: solo un jugador en creativo puede quitarle el libro o romperlo con libro. */
    public static final DeferredHolder<Block, SecureLecternBlock> SECURE_LECTERN =
            BLOCKS.register("secure_lectern", () -> new SecureLecternBlock(BlockBehaviour.Properties.of()));

    /** Mesa de Trabajo de Potencias: fabrica las recetas potenciales. */
    public static final DeferredHolder<Block, PotentialWorkbenchBlock> POTENTIAL_WORKBENCH =
            BLOCKS.register("potential_workbench", () -> new PotentialWorkbenchBlock(BlockBehaviour.Properties.of()));

    private ModBlocks() {
    }
}
