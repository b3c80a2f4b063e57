/*
 * Builds the Brigadier subtree for the modid subcommand. The lock and unlock branches each take
 * one word argument and call setLocked with a fixed flag. That method delegates to
 * RecipeLockManager and reports the recipe count in a translated message. The list branch reads a
 * copy of the locked set and prints it.
 */
package com.caltara.potencias.modlock;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Construye el subarbol del subcomando {@code modid}.
 *
 * <ul>
 *   <li>{@code modid lock <modid>} - bloquea el mod (oculta sus recetas).</li>
 *   <li>{@code modid unlock <modid>} - desbloquea el mod.</li>
 *   <li>{@code modid list} - muestra la lista de mods bloqueados.</li>
 * </ul>
 */
public final class ModIdCommand {

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("modid")
                .then(Commands.literal("lock")
                        .then(Commands.argument("modid", StringArgumentType.word())
                                .executes(ctx -> setLocked(ctx, true))))
                .then(Commands.literal("unlock")
                        .then(Commands.argument("modid", StringArgumentType.word())
                                .executes(ctx -> setLocked(ctx, false))))
                .then(Commands.literal("list")
                        .executes(ModIdCommand::list));
    }

    private static int setLocked(CommandContext<CommandSourceStack> ctx, boolean locked) {
        String modId = StringArgumentType.getString(ctx, "modid");
        CommandSourceStack source = ctx.getSource();
        // Without a server, the command returns 0 and changes nothing.
        if (source.getServer() == null) {
            return 0;
        }

        // The count covers crafting recipes whose result item belongs to this mod, and it is
        // computed even if the state did not change. For example, locking an already locked mod
        // still reports its count. The manager lowercases the id, but the message shows modId as
        // the user typed it.
        int affected = RecipeLockManager.setLocked(source.getServer(), modId, locked);

        String key = locked ? "commands.potencias.modid.locked" : "commands.potencias.modid.unlocked";
        // Passing true also broadcasts the message to other operators, unlike the list replies.
        source.sendSuccess(() -> Component.translatable(key, modId, affected)
                .withStyle(locked ? ChatFormatting.RED : ChatFormatting.GREEN), true);
        // The returned count becomes the command result, so it is 0 for a mod without crafting
        // recipes.
        return affected;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        Set<String> locked = RecipeLockManager.getLockedModIds();

        if (locked.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("commands.potencias.modid.list_empty")
                    .withStyle(ChatFormatting.GRAY), false);
        } else {
            // The ids are joined in HashSet iteration order, not sorted.
            source.sendSuccess(() -> Component.translatable("commands.potencias.modid.list", String.join(", ", locked))
                    .withStyle(ChatFormatting.YELLOW), false);
        }
        // The command result is the number of locked mods, which is 0 when the list is empty.
        return locked.size();
    }

    private ModIdCommand() {
    }
}
