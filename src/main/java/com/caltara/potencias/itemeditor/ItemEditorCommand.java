/*
 * Registers a Brigadier literal "ie" whose bare form and its "edit" subcommand both run one
 * handler, which opens the item editor menu for a player who holds something in the main hand.
 */
package com.caltara.potencias.itemeditor;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

/** Comando {@code /ie} que abre el editor de items. */
public final class ItemEditorCommand {

    private ItemEditorCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("ie")
                .then(Commands.literal("edit")
                        .executes(ItemEditorCommand::executeEdit))
                .executes(ItemEditorCommand::executeEdit);
    }

    private static int executeEdit(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // Sources without a server player entity, such as the console, get the usage message and
        // result 0, because the menu can only be opened for a player.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.translatable("commands.potencias.ie.usage"));
            return 0;
        }
        ItemStack held = player.getMainHandItem();
        // An empty main hand stops here with a red chat message, since the editor has nothing to
        // work on without a held item.
        if (held.isEmpty()) {
            player.displayClientMessage(Component.translatable("gui.potencias.item_editor.no_item")
                    .withStyle(ChatFormatting.RED), false);
            return 0;
        }

        // The factory ignores its own player argument, because the menu takes its player from the
        // inventory it is given; returning 1 reports one successful execution.
        player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, p) -> new ItemEditorMenu(containerId, inventory),
                Component.translatable("gui.potencias.item_editor.title")));
        return 1;
    }
}
