/*
 * Checks how a save Potencia payload is applied to the held item: name, command and settings are
 * trimmed and clamped before they are stored, and later saves at other permission levels are
 * expected to leave the command as it was. A second test decodes stored settings that lack the
 * fireworks field and expects fireworks to be on.
 */
package com.caltara.potencias.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.Game;
import com.caltara.potencias.item.PotenciaItem;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Runner;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavePotenciaPayloadTest {
    @TempDir
    Path world;

    /**
     * Delivers a payload as if it came from Runner.player, running the queued work at once so its
     * effects can be checked right after the call.
     */
    private static void receive(SavePotenciaPayload payload) {
        SavePotenciaPayload.handle(payload, new IPayloadContext() {
            @Override public void enqueueWork(Runnable task) { task.run(); }

            @Override public Player player() { return Runner.player; }
        });
    }

    @Test
    void savedValuesAreTrimmedAndClamped() {
        Game.play(world, "/give Dev potencias:potencia_red");
        ItemStack held = Runner.player.getMainHandItem();
        // The first name is trimmed and its & code becomes §; the second save's blank name must
        // leave that name in place.
        receive(new SavePotenciaPayload(false, " &6Sol ", "/say a", PotenciaSettings.DEFAULT));
        // The command loses its outer spaces and one of its two leading slashes, cooldown -5 is
        // clamped to 0, and the broadcast message is trimmed to "hi".
        receive(new SavePotenciaPayload(false, "   ", "  //tp x  ", new PotenciaSettings(true, -5, true, "  hi  ", false)));
        assertEquals("§6Sol", held.getHoverName().getString());
        assertEquals("/tp x", PotenciaItem.getCommand(held));
        assertEquals(new PotenciaSettings(true, 0, true, "hi", false), PotenciaItem.getSettings(held));

        // At permission level 3, and again at level 4 with the first flag set, the command is
        // expected to stay "/tp x".
        Runner.player.permissionLevel = 3;
        receive(new SavePotenciaPayload(false, "Other", "say b", PotenciaSettings.DEFAULT));
        assertEquals("/tp x", PotenciaItem.getCommand(held));
        Runner.player.permissionLevel = 4;
        receive(new SavePotenciaPayload(true, "Other", "say b", PotenciaSettings.DEFAULT));
        assertEquals("/tp x", PotenciaItem.getCommand(held));
    }

    @Test
    void storedSettingsWithoutFireworksKeepThemOn() {
        var json = JsonParser.parseString("{\"single_use\":true,\"cooldown_seconds\":3,\"broadcast_enabled\":false,"
                + "\"broadcast_message\":\"\"}");
        assertEquals(new PotenciaSettings(true, 3, false, "", true),
                PotenciaSettings.CODEC.parse(JsonOps.INSTANCE, json).resultOrPartial(e -> { }).orElseThrow());
        // Without cooldown_seconds the codec gives no result, so that field is required, unlike
        // fireworks.
        json.getAsJsonObject().remove("cooldown_seconds");
        assertTrue(PotenciaSettings.CODEC.parse(JsonOps.INSTANCE, json).resultOrPartial(e -> { }).isEmpty());
    }
}
