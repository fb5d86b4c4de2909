// Host stand-in for echo_mod (see README), not the real class.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    /**
     * Set by hand here, where Forge looks the value up in its registry.
     */
    @SuppressWarnings("unchecked")
    void fill(Object value) { this.value = (T) value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
