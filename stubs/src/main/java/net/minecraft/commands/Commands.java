// Stand-in for the host game (see README).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The server's command tree, with the vanilla /say and /give. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("say").requires(source -> source.hasPermission(2))
                .then(argument("message", StringArgumentType.greedyString()).executes(context -> {
                    context.getSource().getServer().getPlayerList().broadcastSystemMessage(Component.translatable(
                            "chat.type.announcement", context.getSource().getTextName(),
                            StringArgumentType.getString(context, "message")), false);
                    return 1;
                })));
        // Targets here is one exact player name and the count range is the same for every item,
        // whereas the real command takes an entity selector and refuses counts above a hundred
        // stacks of the given item.
        dispatcher.register(literal("give").requires(source -> source.hasPermission(2))
                .then(argument("targets", StringArgumentType.word())
                        .then(argument("item", StringArgumentType.word())
                                .executes(context -> give(context, 1))
                                .then(argument("count", IntegerArgumentType.integer(1, 6400))
                                        .executes(context -> give(context, IntegerArgumentType.getInteger(context, "count")))))));
    }

    private static int give(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        String name = StringArgumentType.getString(context, "targets");
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(name);
        if (player == null) throw new CommandSyntaxException("No player was found");
        String id = StringArgumentType.getString(context, "item");
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
        ItemStack shown = new ItemStack(item);
        for (int left = count; left > 0; left -= item.getMaxStackSize()) {
            ItemStack stack = new ItemStack(item, Math.min(left, item.getMaxStackSize()));
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single",
                count, shown.getHoverName(), name), true);
        return count;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a typed line (one leading slash allowed); a refusal reaches the source as a failure. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
