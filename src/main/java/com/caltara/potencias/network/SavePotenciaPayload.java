/*
 * Lets an operator save edits to a PotenciaItem held in either hand. The payload carries the hand,
 * a display name, a command and a PotenciaSettings, encoded in that order. handle runs on the
 * server thread and re-checks that the sender is a ServerPlayer with operator permission and that
 * the chosen hand holds a PotenciaItem. It then normalises the strings and the cooldown, writes
 * the name, command and settings onto that stack, and confirms with an action-bar message.
 */
package com.caltara.potencias.network;

import com.caltara.potencias.Potencias;
import com.caltara.potencias.item.PotenciaItem;
import com.caltara.potencias.util.TextUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SavePotenciaPayload(boolean offhand, String name, String command,
                                  PotenciaSettings settings) implements CustomPacketPayload {
    public static final Type<SavePotenciaPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("potencias", "save_potencia"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SavePotenciaPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SavePotenciaPayload::offhand,
                    ByteBufCodecs.STRING_UTF8, SavePotenciaPayload::name,
                    ByteBufCodecs.STRING_UTF8, SavePotenciaPayload::command,
                    PotenciaSettings.STREAM_CODEC, SavePotenciaPayload::settings,
                    SavePotenciaPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SavePotenciaPayload packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;
            if (!sp.hasPermissions(Potencias.OP_LEVEL)) return;

            InteractionHand hand = packet.offhand()
                    ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            // The stack is read on the server when the packet is handled, so it is whatever the
            // player holds at that moment.
            ItemStack stack = sp.getItemInHand(hand);
            if (!(stack.getItem() instanceof PotenciaItem)) return;

            String name = packet.name() == null ? "" : packet.name().trim();
            String command = packet.command() == null ? "" : packet.command().trim();
            // Only one leading slash is removed: "/say hi" is stored as "say hi", and "//x"
            // becomes "/x".
            if (command.startsWith("/")) command = command.substring(1);

            // An empty name leaves any existing custom name in place instead of clearing it; a
            // non-empty one is passed through TextUtil.colorize first.
            if (!name.isEmpty()) {
                stack.set(DataComponents.CUSTOM_NAME,
                        Component.literal(TextUtil.colorize(name)));
            }
            PotenciaItem.setCommand(stack, command);
            // A negative cooldown from the client is clamped, so -5 becomes 0; the settings record
            // is then rebuilt so the clamped cooldown and trimmed message are what gets stored.
            int cooldown = Math.max(0, packet.settings().cooldownSeconds());
            String broadcastMessage = packet.settings().broadcastMessage() == null
                    ? "" : packet.settings().broadcastMessage().trim();
            PotenciaItem.setSettings(stack, new PotenciaSettings(
                    packet.settings().singleUse(),
                    cooldown,
                    packet.settings().broadcastEnabled(),
                    broadcastMessage,
                    packet.settings().fireworks()));

            // Passing true shows the confirmation above the hotbar rather than in chat.
            sp.displayClientMessage(Component.translatable("gui.potencias.config_saved"), true);
        });
    }
}
