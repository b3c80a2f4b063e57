/*
 * Tells the client to open the item editor's text input for one EditorTextAction, sent as that
 * constant's name in a single UTF-8 string. The player's answer returns to the server as an
 * ItemEditorTextInputPayload carrying the same action name.
 */
package com.caltara.potencias.network;

import com.caltara.potencias.client.PotenciasClientOpener;
import com.caltara.potencias.itemeditor.EditorTextAction;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenTextInputPayload(String action) implements CustomPacketPayload {
    public static final Type<OpenTextInputPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("potencias", "open_text_input"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenTextInputPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, OpenTextInputPayload::action,
                    OpenTextInputPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(OpenTextInputPayload packet, IPayloadContext context) {
        // The opener runs through enqueueWork so the screen opens on the client's main thread
        // rather than the network thread; valueOf needs the exact constant name the server sent.
        context.enqueueWork(() ->
                PotenciasClientOpener
                        .openItemEditorTextInput(EditorTextAction.valueOf(packet.action())));
    }
}
