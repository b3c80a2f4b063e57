/*
 * Each test drives the mod through Game.play, a scripted session, and then searches the printed
 * output for expected lines. Within a test, repeated play calls on the same world directory
 * continue with whatever earlier calls saved, which is how the recipe built by SHAPED_RECIPE
 * reaches later sessions.
 */
package com.caltara.potencias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.init.ModBlockEntities;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the mod, played through the runner as a user plays it. */
class JobsTest {
    /**
     * JUnit creates a new directory for each test method, so saved recipes, drop rules and locks
     * never carry over between tests.
     */
    @TempDir
    Path world;

    /**
     * Gives the ingredients, opens the recipe editor with /potencias craft and saves recipe #1,
     * which later tests expect to read 2x Oak Planks + 1x Stick -> 1x Diamond (shaped).
     */
    private static final String[] SHAPED_RECIPE = {
        "/give Dev minecraft:oak_planks 10", "/give Dev minecraft:stick 5", "/give Dev minecraft:diamond 3",
        "/potencias craft", "click 81", "click 10 right", "click 81", "click 10", "click 82", "click 19 right", "click 82",
        "click 83", "click 24 right", "click 83", "click 35"};

    /**
     * Counts whole output lines starting with the prefix, for events that must happen an exact
     * number of times.
     */
    private static long lines(String out, String prefix) {
        return out.lines().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    void loadingRegistersEverything() {
        String out = Game.play(world, "tab potencias:potencias");
        // These counts pin how many entries the mod adds to the creative tab and to each registry,
        // so they must follow any registration added or removed.
        assertEquals(19, lines(out, "[tab] "));
        assertTrue(out.contains("[tab] potencias:secure_lectern Secure Lectern"));
        assertTrue(out.contains("[tab] potencias:potential_workbench Potential Workbench"));
        assertEquals(18, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("potencias")).count());
        assertEquals(4, BuiltInRegistries.MENU.keySet().stream().filter(id -> id.getNamespace().equals("potencias")).count());
        assertEquals(2, BuiltInRegistries.DATA_COMPONENT_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("potencias")).count());
        assertEquals(3, PayloadRegistrar.TO_SERVER.size() + PayloadRegistrar.TO_CLIENT.size());
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.SECURE_LECTERN.get()));
    }

    @Test
    void operatorConfiguresAPotencia() {
        // Sneaking while using the item opens its config screen; the last use comes after op 3,
        // one level below OP_LEVEL, and must be refused.
        String out = Game.play(world, "/give Dev potencias:potencia_red", "sneak on", "use", "type 0 &6Gold",
                "type 1 /say hello %player%", "type 3 7", "press 7", "item", "op 3", "use");
        assertTrue(out.contains("[screen] Configure Potencia (PotenciaConfigScreen)"));
        assertTrue(out.contains("[actionbar] Potencia saved."));
        assertTrue(out.contains("[item] 1 x §6Gold (potencias:potencia_red, foil)"));
        assertTrue(out.contains("[tooltip] Command: /say hello %player%"));
        assertTrue(out.contains("[tooltip] Cooldown: 7 s"));
        assertTrue(out.endsWith("[actionbar] You need operator permission to configure this Potencia.\n"));
    }

    @Test
    void usingAPotenciaRunsItsCommandWithEffectsAndCooldown() {
        // Cooldown is set to 2 s: the first unsneaked use runs, the second falls inside the
        // cooldown, and after tick 40 (two seconds at 20 ticks per second) the third runs again,
        // hence two hi Dev lines.
        String out = Game.play(world, "/give Dev potencias:potencia_lime", "sneak on", "use", "type 1 say hi {player}",
                "type 3 2", "press 6", "press 7", "sneak off", "use", "use", "tick 40", "use");
        assertTrue(out.contains("[broadcast] [Dev] hi Dev\n[sound] minecraft:ui.toast.challenge_complete\n"
                + "[broadcast] Dev used a Potencia!\n[spawn] minecraft:firework_rocket"));
        assertTrue(out.contains("[actionbar] This Potencia is on cooldown."));
        assertEquals(2, lines(out, "[broadcast] [Dev] hi Dev"));
    }

    @Test
    void itemEditorEditsTheHeldItem() {
        String out = Game.play(world, "/ie", "/give Dev minecraft:diamond_sword", "/ie", "click 10", "type 0 &bBlade",
                "press 1", "click 11", "type 0 sharp", "key 257", "click 13", "click 14", "click 15", "click 15",
                "click 16", "type 0 42", "press 1", "click 19", "item", "click 12 shift", "click 15 shift", "click 22", "item");
        // The first /ie comes before any item is held, so it must only print the hint.
        assertTrue(out.startsWith("[chat] Hold an item in your main hand to edit it."));
        assertTrue(out.contains("[screen] New name (& colour codes) (TextPromptScreen)"));
        assertTrue(out.contains("[item] minecraft:custom_name = §bBlade\n[item] minecraft:lore = ItemLore[lines=[sharp]]\n"
                + "[item] minecraft:unbreakable = Unbreakable[showInTooltip=true]\n[item] minecraft:enchantment_glint_override = true\n"
                + "[item] minecraft:enchantments = {minecraft:sharpness 1, minecraft:protection 1}\n"
                + "[item] minecraft:custom_model_data = CustomModelData[value=42]\n[item] minecraft:hide_additional_tooltip = INSTANCE\n"));
        // Only output after the last close is checked: the final item dump must mention neither
        // lore nor enchantments.
        String after = out.substring(out.lastIndexOf("[closed]"));
        assertFalse(after.contains("lore") || after.contains("enchantments"));
    }

    @Test
    void mobDropRulesAddListDropPersistAndRemove() {
        // The zombie rule has a maximum of 2 below its minimum of 5 and must be rejected; the
        // restart checks that the cow rule persists, and the console add checks that a player is
        // required.
        String out = Game.play(world, "/give Dev minecraft:diamond", "/adrop minecraft:cow 100 70 player",
                "/adrop minecraft:zombie 100 5 2", "kill minecraft:cow", "kill minecraft:cow player", "restart",
                "/adrop list", "/adrop remove 1", "/adrop remove 1", "console /adrop minecraft:cow 100 1");
        assertTrue(out.contains("[chat] Drop #1 added: 70 x Diamond from minecraft:cow, 100% chance, killed by a player."));
        assertTrue(out.contains("[failure] The maximum (2) is below the minimum (5)."));
        // A cow killed without a player drops nothing under the player-only rule, while a player
        // kill drops the 70 diamonds as stacks of 64 and 6.
        assertTrue(out.contains("[drop] nothing\n[drop] 64 x Diamond\n[drop] 6 x Diamond\n"));
        assertTrue(out.contains("[chat] #1 minecraft:cow: 70 x Diamond, 100% chance, killed by a player"));
        assertTrue(out.contains("[chat] Drop #1 removed.\n[failure] There is no drop #1.\n[failure] Only a player can add a drop"));
    }

    @Test
    void lockingAModHidesItsCraftingRecipesUntilUnlocked() throws Exception {
        // Locking as MineCraft hides minecraft recipes and unlocking as minecraft releases them,
        // so mod ids match regardless of case.
        String out = Game.play(world, "/potencias modid lock MineCraft", "tick", "recipes", "reload", "restart", "recipes",
                "/potencias modid unlock minecraft", "tick", "recipes");
        // With the 4 crafting recipes hidden, the smelting recipe is the only one left listed.
        assertTrue(out.contains("[chat] Mod MineCraft locked: 4 crafting recipes hidden.\n"
                + "[packet] minecraft:update_recipes (1 recipes)\n[packet] minecraft:recipe (recipe book)\n"
                + "[recipe] minecraft:charcoal (smelting)\n[packet] minecraft:update_recipes (1 recipes)\n"));
        assertTrue(out.contains("[server] restarted\n[recipe] minecraft:charcoal (smelting)\n[chat] Mod minecraft unlocked"));
        // Once unlocked and ticked, the last recipe packet lists 5 recipes again, the 4 crafting
        // ones plus smelting.
        assertEquals(5, lines(out.substring(out.lastIndexOf("[packet]")), "[recipe] "));
        assertEquals("[]", Files.readString(world.resolve("potencias/locked_mods.json")).strip());
    }

    @Test
    void recipeEditorSavesListsAndEdits() throws Exception {
        String out = Game.play(world, SHAPED_RECIPE);
        // Same world as the first session, so recipe #1 saved there is listed and edited here.
        out += Game.play(world, "/potencias craft list", "/potencias craft edit 1", "click 17", "click 35",
                "/potencias craft", "click 35", "click 53", "/potencias craft remove 1", "/potencias craft list");
        assertTrue(out.contains("[chat] Potential recipe #1 saved."));
        assertTrue(out.contains("[chat] #1: 2x Oak Planks + 1x Stick -> 1x Diamond (shaped)"));
        assertTrue(out.contains("[screen] Potential Recipe Editor (PotentialEditorScreen)\n[chat] Potential recipe #1 saved."));
        assertTrue(out.contains("[actionbar] Add at least one ingredient.\n[closed]\n[chat] Potential recipe #1 removed.\n"
                + "[chat] There are no potential recipes."));
    }

    @Test
    void recipeBrowserShowsRecipesToEveryPlayer() {
        // op 0 drops the player's permission: the browser must still open while /adrop becomes
        // unknown.
        String empty = Game.play(world, "op 0", "/potencias recipes", "screen", "/adrop list");
        assertTrue(empty.contains("slot 22: 1 x There are no potential recipes yet."));
        assertTrue(empty.contains("[failure] Unknown or incomplete command: adrop list"));
        // Builds recipe #1 in the same world with the default permission, before browsing it again
        // as a non-operator.
        Game.play(world, SHAPED_RECIPE);
        String out = Game.play(world, "op 0", "/potencias recipes", "click 0", "screen", "click 49", "screen");
        assertTrue(out.contains("  slot 10: 2 x Oak Planks\n  slot 17: 1 x Shaped\n"));
        assertTrue(out.contains("  slot 19: 1 x Stick\n  slot 22: 1 x Makes\n  slot 24: 1 x Diamond\n  slot 26: 1 x Strict\n"));
        assertTrue(out.contains("  slot 0: 1 x Diamond\n    \n    Ingredients: 2\n    Click to view\n  slot 49: 1 x Page 1 of 1\n"));
    }

    @Test
    void workbenchCraftsPotentialRecipes() {
        Game.play(world, SHAPED_RECIPE);
        String out = Game.play(world, "/give Dev minecraft:oak_planks 10", "/give Dev minecraft:stick 5",
                "/give Dev potencias:potential_workbench", "select 2", "useon 1 64 0", "useon 1 64 0",
                "click 37", "click 1 right", "click 37", "click 38", "click 4 right", "click 38", "screen",
                "click 37", "click 1 right", "click 37", "screen", "click 0", "screen", "click 39",
                "click 37", "click 1 right", "click 1 right", "click 37", "click 38", "click 4 right", "click 38", "click 0 shift",
                "click 37", "click 1 right", "click 37", "screen", "close", "inv");
        // Splitting on the screen header leaves the text before the first screen at index 0, so
        // each later index holds one printed screen in order.
        String[] screens = out.split("\\[screen] Potential Workbench \\(PotentialWorkbenchScreen\\)\n");
        assertFalse(screens[2].contains("slot 0:"));
        assertTrue(screens[3].startsWith("  slot 0: 1 x Diamond\n  slot 1: 2 x Oak Planks\n  slot 4: 1 x Stick\n"));
        // Taking the result consumed 2 planks and 1 stick from the grid, leaving 8 planks and 4
        // sticks of the 10 and 5 given.
        assertTrue(screens[4].startsWith("  slot 37: 8 x Oak Planks\n  slot 38: 4 x Stick\n  carried: 1 x Diamond"));
        // The second craft was a shift-click: 2 planks and 1 stick were consumed, the diamond
        // joined slot 39 to make 2, and one more plank was then placed in cell 1.
        assertTrue(screens[5].startsWith("  slot 1: 1 x Oak Planks\n  slot 37: 5 x Oak Planks\n  slot 38: 3 x Stick\n"
                + "  slot 39: 2 x Diamond\n"));
        // Closing returns that grid plank to the player, so 5 + 1 = 6 planks end up in the
        // inventory.
        assertTrue(out.endsWith("[closed]\n[inv] slot 0: 6 x Oak Planks\n[inv] slot 1: 3 x Stick\n[inv] slot 2: 2 x Diamond\n"));

        // A separate world whose inventory is filled with planks, so the shift-crafted output
        // cannot all fit.
        String full = Game.play(world.resolve("full"), "/give Dev minecraft:diamond 60", "/give Dev minecraft:stick 2",
                "/potencias craft", "click 81", "click 24", "click 81", "click 82", "click 10 right", "click 82", "click 35",
                "/give Dev potencias:potential_workbench", "select 2", "useon 1 64 0", "/give Dev minecraft:oak_planks 2176",
                "useon 1 64 0", "click 38", "click 1 right", "click 38", "click 0 shift");
        // The part that did not fit is spawned as an item entity by the drop in quickMoveStack.
        assertTrue(full.contains("[spawn] minecraft:item 0.5 66.3 0.5 56 x Diamond\n"));
    }

    @Test
    void secureLecternKeepsItsBookFromSurvivalPlayers() {
        // The survival player fails to break the lectern while it holds the book; after a restart
        // the book is still there and only the creative break turns the block to air.
        String out = Game.play(world, "/give Dev potencias:secure_lectern", "/give Dev minecraft:writable_book",
                "useon 0 64 0", "select 1", "write one", "write two", "useon 0 64 0", "useon 0 64 0", "screen", "press 2",
                "block 0 64 0", "click 0", "break 0 64 0", "gamemode creative", "useon 0 64 0", "gamemode survival",
                "press 1", "restart", "block 0 64 0", "gamemode creative", "break 0 64 0");
        assertTrue(out.contains("[screen] Secure Lectern (LecternScreen)\n  [0] button \"Done\"\n  [1] button \"<\"\n"
                + "  [2] button \">\"\n  draws: Page 1 of 2\n  draws: one\n"));
        // After moving to the last of the 2 pages, the lectern's comparator output reads 15.
        assertTrue(out.contains("[block] 0 64 0 potencias:secure_lectern[has_book=true] signal=15\n"
                + "[actionbar] Only a creative player can break a secure lectern that holds a book.\n"));
        assertTrue(out.contains("[server] restarted\n[block] 0 64 0 potencias:secure_lectern[has_book=true] signal=15\n"
                + "[block] 0 64 0 minecraft:air\n"));
    }
}
