// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name) { this(name, Map.of()); }

    protected Block(String name, Map<BooleanProperty, Boolean> defaults) {
        this.name = name;
        this.defaultState = new BlockState(this, defaults);
    }

    public BlockState m_49966_() { return defaultState; }

    /**
     * Gives the bare name, where the real block prints Block{id}.
     */
    @Override
    public String toString() { return name; }
}
