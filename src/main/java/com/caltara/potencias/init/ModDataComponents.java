package com.caltara.potencias.init;

import com.mojang.serialization.Codec;
import com.caltara.potencias.network.PotenciaSettings;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Componentes de datos del mod, guardados en el {@code DataComponentMap} del
 * ítem. Esto permite tener muchos ítems por color con distintos comandos sin
 * depender de los NBT.
 */
public final class ModDataComponents {

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "potencias");

    /** Comando que ejecuta la Potencia (como op). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> POTENCIA_COMMAND =
            DATA_COMPONENTS.register("potencia_command", () -> DataComponentType.<String>builder()
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                    .build());

    /** Ajustes del usuario: uso único, cooldown, broadcast, fuegos artificiales. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PotenciaSettings>> POTENCIA_SETTINGS =
            DATA_COMPONENTS.register("potencia_settings", () -> DataComponentType.<PotenciaSettings>builder()
                    .persistent(PotenciaSettings.CODEC)
                    .networkSynchronized(PotenciaSettings.STREAM_CODEC)
                    .build());

    private ModDataComponents() {
    }
}
