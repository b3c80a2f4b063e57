// Stand-in for the host game (see README).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    int nextInt(int bound);

    static RandomSource create() {
        // Wraps java.util.Random, unlike the game's generators.
        Random random = new Random();
        return new RandomSource() {
            @Override public double nextDouble() { return random.nextDouble(); }

            @Override public int nextInt(int bound) { return random.nextInt(bound); }
        };
    }
}
