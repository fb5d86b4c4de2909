// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
