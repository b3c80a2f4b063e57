/*
 * Builds the literal branch "recipes", which opens the potential-recipe browser menu for the
 * player who runs it. Any other source gets a translated failure message instead.
 */
package com.caltara.potencias.pcraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

/**
 * Rama {@code recipes}: abre el navegador de recetas potenciales
 * ({@link PotentialBrowserMenu}).
 */
public final class PotentialRecipesCommand {

    private PotentialRecipesCommand() {}

    /**
     * @return la rama literal {@code recipes}
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // The callback's return value is the command result: 1 when the menu opens, 0 otherwise.
        return Commands.literal("recipes").executes(ctx -> {
            CommandSourceStack source = ctx.getSource();
            // The console or a command block has no ServerPlayer entity, so it falls through to
            // the failure.
            if (source.getEntity() instanceof ServerPlayer player) {
                // openMenu supplies the container id and player inventory to the provider lambda.
                player.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new PotentialBrowserMenu(id, inv),
                        Component.translatable("gui.potencias.recipes.title")
                ));
                return 1;
            }
            source.sendFailure(Component.translatable("commands.potencias.craft.player_only"));
            return 0;
        });
    }
}
