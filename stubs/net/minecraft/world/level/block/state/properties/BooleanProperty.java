// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {}
