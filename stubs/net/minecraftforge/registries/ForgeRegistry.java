// Host stand-in for echo_mod (see README), not the real class.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A registry: name to value, in registration order. */
public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(ResourceLocation name, V value) { entries.put(name, value); }

    public Map<ResourceLocation, V> getEntries() { return Collections.unmodifiableMap(entries); }
}
