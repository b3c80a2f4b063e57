/*
 * Checks the mob drop rules: which rules fire for a killed zombie given the random roll, the
 * killer and the rule's entity; how an amount range turns into item stacks; and that a rule whose
 * item cannot be read survives in the rules file. Each test starts a game and a server on its own
 * temporary world and loads the rules before adding any.
 */
package com.caltara.potencias.drops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Runner;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobDropManagerTest {
    @TempDir
    Path world;
    private MinecraftServer server;

    @BeforeEach
    void start() {
        Game.play(world);
        server = new MinecraftServer(world);
        MobDropManager.load(server);
    }

    /**
     * The stored stack always has a count of 5, yet the expected drops follow the min and max
     * range instead, so that count does not set the amount.
     */
    private void add(String entity, double chance, int min, int max, boolean playerOnly, Item item) {
        MobDropManager.add(server, ResourceLocation.parse(entity), chance, min, max, playerOnly, new ItemStack(item, 5));
    }

    /** The drops of a zombie whose random rolls {@code roll} as the double and the highest int. */
    private List<String> drops(double roll, Entity killer) {
        // The zombie fixes its randomness: nextDouble always returns roll, and nextInt(bound)
        // returns bound - 1, the top of any range.
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, server.overworld()) {
            @Override
            public RandomSource getRandom() {
                return new RandomSource() {
                    @Override public double nextDouble() { return roll; }

                    @Override public int nextInt(int bound) { return bound - 1; }
                };
            }
        };
        List<ItemEntity> drops = new ArrayList<>();
        MobDropManager.onLivingDrops(new LivingDropsEvent(zombie, new DamageSource(killer), drops));
        // Each drop becomes text such as "64 Diamond", so assertions compare counts, names and
        // order together.
        return drops.stream().map(d -> d.getItem().getCount() + " " + d.getItem().getHoverName().getString()).toList();
    }

    @Test
    void chanceModeAndEntityDecideWhetherARuleDrops() {
        // At roll 0.5 the 50 percent diamond fails while the 50.5 percent stick passes, and at
        // 0.4999 both pass, so a rule fires only when roll times 100 is below its chance. The
        // stick also needs a player killer, and the cow rule never fires on a zombie.
        add("minecraft:zombie", 50, 1, 1, false, Items.DIAMOND);
        add("minecraft:zombie", 50.5, 1, 1, true, Items.STICK);
        add("minecraft:cow", 100, 1, 1, false, Items.PAPER);
        assertEquals(List.of(), drops(0.5, null));
        assertEquals(List.of("1 Stick"), drops(0.5, Runner.player));
        assertEquals(List.of("1 Diamond", "1 Stick"), drops(0.4999, Runner.player));
    }

    @Test
    void amountComesFromTheRangeSplitIntoStacks() {
        add("minecraft:zombie", 100, 2, 130, false, Items.DIAMOND);
        add("minecraft:zombie", 100, 2, 2, false, Items.DIAMOND_SWORD);
        // The top of the range, 130 diamonds, is split into stacks of 64, 64 and 2, while the two
        // swords, which stack to one, come as two single items.
        assertEquals(List.of("64 Diamond", "64 Diamond", "2 Diamond", "1 Diamond Sword", "1 Diamond Sword"), drops(0, null));
    }

    @Test
    void aRuleWhoseItemCannotBeReadDropsNothingAndStaysInTheFile() throws Exception {
        Path file = world.resolve("potencias/mob_drops.json");
        Files.createDirectories(file.getParent());
        // The rule's item id is not in the registry, so this rule cannot be read.
        Files.writeString(file, "[{\"id\": 1, \"entity\": \"minecraft:zombie\", \"chance\": 100, \"min\": 1, \"max\": 1,"
                + " \"item\": {\"id\": \"othermod:ruby\", \"count\": 1}}]");
        MobDropManager.load(server);
        assertEquals(List.of(), drops(0, null));
        // After another rule is added, the file must still hold the unreadable rule's item.
        add("minecraft:cow", 100, 1, 1, false, Items.DIAMOND);
        assertTrue(Files.readString(file).contains("othermod:ruby"));
    }
}
