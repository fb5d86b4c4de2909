// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
