// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50080_ = new Block("obsidian");
    public static final Block f_50081_ = new Block("torch");
}
