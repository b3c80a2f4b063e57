// Stand-in for the host game (see README).
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Parses a line word by word against the registered tree: literals, then arguments, skipping nodes the source may not use. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Words are split on spaces with no quote handling, unlike Brigadier's StringReader, which
        // can read a quoted string as one argument.
        String[] words = input.strip().split(" +");
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        Command<S> command = parse(root, words, 0, source, arguments, error);
        if (command == null) {
            throw error[0] != null ? error[0] : new CommandSyntaxException("Unknown or incomplete command: " + input.strip());
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(ArgumentBuilder<S, ?> node, String[] words, int at, S source,
                             Map<String, Object> arguments, CommandSyntaxException[] error) {
        if (at == words.length) return node.getCommand();
        // The first matching child in insertion order wins, whereas Brigadier prefers a matching
        // literal over arguments.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            int next = at + 1;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (!literal.getLiteral().equals(words[at])) continue;
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                String word = words[at];
                if (argument.getType() instanceof StringArgumentType string && string.isGreedy()) {
                    word = String.join(" ", Arrays.copyOfRange(words, at, words.length));
                    next = words.length;
                }
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                } catch (CommandSyntaxException e) {
                    if (error[0] == null) error[0] = e;
                    continue;
                }
            }
            Command<S> command = parse(child, words, next, source, arguments, error);
            if (command != null) return command;
        }
        return null;
    }
}
