// Stand-in for the host game (see README).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
