// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.sounds;

public enum SoundSource { AMBIENT, PLAYERS }
