package com.caltara.potencias;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.neoforged.fml.loading.Runner;

/** Plays actions in the stand-in game, as a user typing them to the runner, and returns what was printed. */
public final class Game {
    public static String play(Path world, String... actions) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Runner.run(new BufferedReader(new StringReader(String.join("\n", actions))),
                    new PrintStream(out, true, StandardCharsets.UTF_8), world);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private Game() {
    }
}
