// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String path) { this("minecraft", path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
