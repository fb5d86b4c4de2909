// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Built directly here, not registered as the game's are.
 */
public class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(new SoundEvent(new ResourceLocation("ambient.cave")));
    public static final Holder<SoundEvent> f_12007_ = new Holder<>(new SoundEvent(new ResourceLocation("ambient.mood")));
    public static final SoundEvent f_12450_ = new SoundEvent(new ResourceLocation("block.stone.step"));
}
