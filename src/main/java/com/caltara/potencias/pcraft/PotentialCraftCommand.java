/*
 * Builds the "craft" literal subcommand, whose branches open the recipe editor menu, list stored
 * recipes in chat, or delete a recipe by id. Lookups and removal go through
 * PotentialRecipeManager. The edit branch checks that the recipe exists and loaded before handing
 * it to openEditor, which opens a PotentialEditorMenu for the calling player. The list branch
 * makes each valid entry clickable so that it runs the edit branch. That click text assumes this
 * tree is registered under a "potencias" root command.
 */
package com.caltara.potencias.pcraft;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

/**
 * The {@code /potencias craft} command tree.
 *
 * <ul>
 *   <li>{@code /potencias craft} / {@code /potencias craft new} — open the
 *       editor GUI to create a recipe;</li>
 *   <li>{@code /potencias craft edit <id>} — open the same GUI prefilled with
 *       an existing recipe;</li>
 *   <li>{@code /potencias craft list} — chat list, click an entry to edit;</li>
 *   <li>{@code /potencias craft remove <id>}.</li>
 * </ul>
 *
 * <p>The editor GUI itself only reacts to players with permission level 4.</p>
 */
public final class PotentialCraftCommand {

    /**
     * Suggests the id of every stored recipe, valid or not, for both id arguments; the integer
     * argument type itself rejects ids below 1.
     */
    private static final SuggestionProvider<CommandSourceStack> IDS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(
                    PotentialRecipeManager.getAll().stream().map(r -> String.valueOf(r.id)),
                    builder);

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("craft")
                .then(Commands.literal("new")
                        .executes(ctx -> openEditor(ctx, null)))
                .then(Commands.literal("edit")
                        .then(Commands.argument("id", IntegerArgumentType.integer(1)).suggests(IDS)
                                .executes(PotentialCraftCommand::edit)))
                .then(Commands.literal("list")
                        .executes(PotentialCraftCommand::list))
                .then(Commands.literal("remove")
                        .then(Commands.argument("id", IntegerArgumentType.integer(1)).suggests(IDS)
                                .executes(PotentialCraftCommand::remove)))
                // Bare "/potencias craft" opens a blank editor, like "craft new".
                .executes(ctx -> openEditor(ctx, null));
    }

    /** Opens the editor GUI; a null recipe means a new, blank recipe. */
    private static int openEditor(CommandContext<CommandSourceStack> ctx, PotentialRecipe recipe) {
        CommandSourceStack source = ctx.getSource();
        // A console or command block has no player to show a menu to, so it gets a failure message
        // and result 0.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.translatable("commands.potencias.craft.player_only"));
            return 0;
        }
        // The menu factory captures recipe: null gives a blank editor, otherwise the ghost slots,
        // modes and id are prefilled from it.
        player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new PotentialEditorMenu(id, inventory, recipe),
                Component.translatable("gui.potencias.craft_editor.title")));
        return 1;
    }

    private static int edit(CommandContext<CommandSourceStack> ctx) {
        int id = IntegerArgumentType.getInteger(ctx, "id");
        Optional<PotentialRecipe> recipe = PotentialRecipeManager.get(id);
        if (recipe.isEmpty()) {
            ctx.getSource().sendFailure(Component.translatable("commands.potencias.craft.not_found", id));
            return 0;
        }
        // A recipe whose loading failed has no parsed grid or output, so it is refused here
        // instead of opening an editor with empty slots.
        if (!recipe.get().valid) {
            ctx.getSource().sendFailure(Component.translatable("commands.potencias.craft.unreadable", id));
            return 0;
        }
        return openEditor(ctx, recipe.get());
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        List<PotentialRecipe> recipes = PotentialRecipeManager.getAll();

        if (recipes.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("commands.potencias.craft.list_empty")
                    .withStyle(ChatFormatting.GRAY), false);
            // Returning 0 reports an empty list as an unsuccessful command result.
            return 0;
        }

        source.sendSuccess(() -> Component.translatable(
                "commands.potencias.craft.list_header", recipes.size()).withStyle(ChatFormatting.YELLOW), false);
        for (PotentialRecipe recipe : recipes) {
            MutableComponent line;
            if (recipe.valid) {
                line = Component.translatable("commands.potencias.craft.list_entry",
                        recipe.id, ingredientsText(recipe), stackText(recipe.output),
                        Component.translatable(recipe.shapeless
                                ? "commands.potencias.craft.mode.shapeless"
                                : "commands.potencias.craft.mode.shaped"))
                        .withStyle(ChatFormatting.GRAY);
            } else {
                // Invalid entries show only their id in red, since their ingredients and output
                // were never parsed.
                line = Component.translatable("commands.potencias.craft.list_invalid", recipe.id)
                        .withStyle(ChatFormatting.RED);
            }
            // Click to re-open the GUI prefilled with this recipe.
            if (recipe.valid) {
                // The id is copied into a local for the style lambda; the command text must match
                // the real root, or the click runs an unknown command.
                int id = recipe.id;
                line = line.withStyle(style -> style
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/potencias craft edit " + id))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("commands.potencias.craft.click_to_edit"))));
            }
            // The supplier lambda needs an effectively final variable, and line may have been
            // reassigned above.
            MutableComponent finalLine = line;
            source.sendSuccess(() -> finalLine, false);
        }
        // The result counts every recipe, valid or not; for example, three recipes with one
        // invalid return 3.
        return recipes.size();
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) {
        int id = IntegerArgumentType.getInteger(ctx, "id");
        // A false return means no recipe had this id, which is reported the same way as in edit.
        if (!PotentialRecipeManager.remove(ctx.getSource().getServer(), id)) {
            ctx.getSource().sendFailure(Component.translatable("commands.potencias.craft.not_found", id));
            return 0;
        }
        // The true flag also broadcasts the removal to other operators as feedback.
        ctx.getSource().sendSuccess(() -> Component.translatable("commands.potencias.craft.removed", id)
                .withStyle(ChatFormatting.RED), true);
        return 1;
    }

    private static MutableComponent stackText(ItemStack stack) {
        // For example, a stack of 2 iron ingots renders as "2x " followed by the stack's display
        // name.
        return Component.literal(stack.getCount() + "x ").append(stack.getHoverName());
    }

    /**
     * Lists the non-empty cells in row-major order, ignoring position, so a grid holding 2 iron
     * ingots and 1 stick reads "2x Iron Ingot + 1x Stick".
     */
    private static MutableComponent ingredientsText(PotentialRecipe recipe) {
        MutableComponent text = Component.empty();
        boolean first = true;
        for (ItemStack pattern : recipe.grid) {
            if (pattern.isEmpty()) {
                continue;
            }
            // The separator goes only between entries, never before the first one.
            if (!first) {
                text.append(Component.literal(" + "));
            }
            text.append(stackText(pattern));
            first = false;
        }
        return text;
    }

    /**
     * The class only holds static members, so it cannot be instantiated.
     */
    private PotentialCraftCommand() {
    }
}
