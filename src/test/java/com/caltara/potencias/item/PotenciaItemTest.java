/*
 * Scripts one session with a black Potencia. An unconfigured use is refused. While sneaking, a
 * give command and a broadcast are typed in and options pressed. The next use then runs the
 * command once, plays a sound, broadcasts with %player% and &a filled in, consumes the item and
 * spawns no fireworks, and the final use with an empty hand gives nothing.
 */
package com.caltara.potencias.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.Game;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PotenciaItemTest {
    @TempDir
    Path world;

    @Test
    void unconfiguredRefusesAndSingleUseWithoutFireworksIsConsumed() {
        String out = Game.play(world, "/give Dev potencias:potencia_black", "use", "sneak on", "use",
                "type 1 give {player} minecraft:stick", "press 4", "press 5", "press 6", "type 2 &a%player% won", "press 7",
                "sneak off", "use", "item", "use");
        assertTrue(out.contains("[actionbar] This Potencia has no command yet."));
        assertTrue(out.contains("[chat] Gave 1 Stick to Dev\n[sound] minecraft:ui.toast.challenge_complete\n[broadcast] §aDev won\n"
                + "[item] empty hand\n"));
        assertFalse(out.contains("[spawn]"));
        assertEquals(1, out.lines().filter(line -> line.startsWith("[chat] Gave 1 Stick")).count());
    }
}
