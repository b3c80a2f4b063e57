/*
 * Registers the mod's three custom payloads with NeoForge under the "potencias" registrar at
 * network version "2". Two go from client to server: saving an item's settings and submitting
 * editor text. One goes from server to client and asks the client to open a text input. Each
 * registration pairs a payload's TYPE and STREAM_CODEC with its static handle method.
 */
package com.caltara.potencias.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {

    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("potencias").versioned("2");
        registrar.playToServer(
                SavePotenciaPayload.TYPE,
                SavePotenciaPayload.STREAM_CODEC,
                (packet, context) -> SavePotenciaPayload.handle(packet, context)
        );
        registrar.playToServer(
                ItemEditorTextInputPayload.TYPE,
                ItemEditorTextInputPayload.STREAM_CODEC,
                (packet, context) -> ItemEditorTextInputPayload.handle(packet, context)
        );
        registrar.playToClient(
                OpenTextInputPayload.TYPE,
                OpenTextInputPayload.STREAM_CODEC,
                (packet, context) -> OpenTextInputPayload.handle(packet, context)
        );
    }

    private NetworkHandler() {
    }
}
