/*
 * Carries text a player typed for an item-editor action to the server, where it is applied to that
 * player's open item-editor menu. STREAM_CODEC writes the action name and the text as two UTF-8
 * strings in that order. handle queues its work onto the server thread. There it drops the packet
 * unless the sender is a ServerPlayer with operator permission who has an ItemEditorMenu open, and
 * only then trims the text and passes it to the menu.
 */
package com.caltara.potencias.network;

import com.caltara.potencias.Potencias;
import com.caltara.potencias.itemeditor.EditorTextAction;
import com.caltara.potencias.itemeditor.ItemEditorMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Texto escrito por el jugador para una acción del editor de ítems; el menú abierto
 * aplica el valor. Vacío o "cancel" cancela la edición.
 */
public record ItemEditorTextInputPayload(String action, String text) implements CustomPacketPayload {
    public static final Type<ItemEditorTextInputPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("potencias", "item_editor_text_input"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemEditorTextInputPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ItemEditorTextInputPayload::action,
                    ByteBufCodecs.STRING_UTF8, ItemEditorTextInputPayload::text,
                    ItemEditorTextInputPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(ItemEditorTextInputPayload packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;
            if (!sp.hasPermissions(Potencias.OP_LEVEL)) return;
            AbstractContainerMenu open = sp.containerMenu;
            if (!(open instanceof ItemEditorMenu menu)) return;

            // Trimming comes first, so input such as "  Cancel " still counts as a cancel.
            String raw = packet.text() == null ? "" : packet.text().trim();
            // The cancel check runs before the action is parsed, so a cancelled edit never reads
            // the action string.
            if (raw.isEmpty() || raw.equalsIgnoreCase("cancel")) {
                sp.displayClientMessage(Component.translatable(
                        "gui.potencias.item_editor.cancelled").withStyle(ChatFormatting.GRAY), true);
                return;
            }
            // valueOf matches constant names exactly and case-sensitively, so the action must
            // arrive spelled as the EditorTextAction constant.
            EditorTextAction action = EditorTextAction.valueOf(packet.action());
            menu.applyTextInput(action, raw);
        });
    }
}
