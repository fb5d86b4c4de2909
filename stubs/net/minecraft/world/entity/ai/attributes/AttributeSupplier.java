// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) { this.values = values; }

    /**
     * A missing attribute throws NullPointerException here; the game's throws
     * IllegalArgumentException.
     */
    public double getValue(String attribute) { return values.get(attribute); }

    public static class Builder {
        private final Map<String, Double> values = new HashMap<>();

        public Builder m_22268_(String attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22288_() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
