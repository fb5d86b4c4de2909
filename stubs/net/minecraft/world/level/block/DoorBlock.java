// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = new BooleanProperty("open");

    public DoorBlock(String name) { super(name, Map.of(f_52727_, false)); }
}
