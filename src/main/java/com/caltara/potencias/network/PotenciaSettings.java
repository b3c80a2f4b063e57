/*
 * Holds the per-item options written by SavePotenciaPayload: a single-use flag, a cooldown in
 * seconds, a broadcast flag with its message, and a fireworks flag. CODEC serves persisted data
 * and STREAM_CODEC serves network packets; both list the fields in the same order as the record's
 * constructor.
 */
package com.caltara.potencias.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record PotenciaSettings(
        boolean singleUse,
        int cooldownSeconds,
        boolean broadcastEnabled,
        String broadcastMessage,
        boolean fireworks
) {
    /**
     * Defaults: reusable, no cooldown, no broadcast, empty message, fireworks on.
     */
    public static final PotenciaSettings DEFAULT = new PotenciaSettings(false, 0, false, "", true);

    /**
     * Only "fireworks" is optional, defaulting to true, so stored data lacking that key still
     * decodes; the other four keys are required.
     */
    public static final Codec<PotenciaSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.fieldOf("single_use").forGetter(PotenciaSettings::singleUse),
            Codec.INT.fieldOf("cooldown_seconds").forGetter(PotenciaSettings::cooldownSeconds),
            Codec.BOOL.fieldOf("broadcast_enabled").forGetter(PotenciaSettings::broadcastEnabled),
            Codec.STRING.fieldOf("broadcast_message").forGetter(PotenciaSettings::broadcastMessage),
            Codec.BOOL.optionalFieldOf("fireworks", true).forGetter(PotenciaSettings::fireworks)
    ).apply(instance, PotenciaSettings::new));

    /**
     * Wire order is fixed by this list; the cooldown is a VarInt, so values 0 to 127 take one byte
     * while a negative value takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PotenciaSettings> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, PotenciaSettings::singleUse,
            ByteBufCodecs.VAR_INT, PotenciaSettings::cooldownSeconds,
            ByteBufCodecs.BOOL, PotenciaSettings::broadcastEnabled,
            ByteBufCodecs.STRING_UTF8, PotenciaSettings::broadcastMessage,
            ByteBufCodecs.BOOL, PotenciaSettings::fireworks,
            PotenciaSettings::new
    );
}
