// Stand-in for the host game (see README).
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.Runner;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Encodes a payload with its registered codec, decodes it on the other side and runs the handler there. */
public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().serverPlayer());
    }

    /**
     * The player argument is ignored; NeoForge sends to that player, this stub to the local client
     * player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Runner.print("[packet] " + payload.type().id());
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> handlers, CustomPacketPayload payload,
                                    Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) handlers.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("No handler for payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, new IPayloadContext() {
            // Runs the task at once on the calling thread, where NeoForge schedules it on the main
            // thread.
            @Override public void enqueueWork(Runnable task) { task.run(); }

            @Override public Player player() { return receiver; }
        });
    }

    private PacketDistributor() {
    }
}
