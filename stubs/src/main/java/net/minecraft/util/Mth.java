// Stand-in for the host game (see README).
package net.minecraft.util;

public final class Mth {
    public static int randomBetweenInclusive(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    private Mth() {
    }
}
