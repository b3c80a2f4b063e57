// Stand-in for the host game (see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE =
            new SoundEvent(ResourceLocation.withDefaultNamespace("ui.toast.challenge_complete"));

    private SoundEvents() {
    }
}
