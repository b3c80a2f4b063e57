/*
 * Scripts the item editor on a held stick: three inputs, left empty or set to Cancel with spaces
 * around it, must each print Edit cancelled. The text 4x must be refused as a number, and after
 * closing, the stick must be unchanged.
 */
package com.caltara.potencias.itemeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.Game;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemEditorTextInputTest {
    @TempDir
    Path world;

    @Test
    void emptyOrCancelTextCancelsAndABadNumberIsRefused() {
        String out = Game.play(world, "/give Dev minecraft:stick", "/ie", "click 10", "press 2", "click 11", "press 1",
                "click 10", "type 0  Cancel ", "key 257", "click 16", "type 0 4x", "press 1", "close", "item");
        assertEquals(3, out.lines().filter(line -> line.equals("[actionbar] Edit cancelled.")).count());
        assertTrue(out.contains("[actionbar] That is not a valid number."));
        assertTrue(out.endsWith("[closed]\n[item] 1 x Stick (minecraft:stick)\n[tooltip] Stick\n"));
    }
}
