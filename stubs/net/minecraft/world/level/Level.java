// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceLocation f_46428_ = new ResourceLocation("overworld");

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record BlockChange(BlockPos pos, BlockState state) {}

    public final boolean f_46443_;
    protected long dayTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** What happened, for the start and the tests to read: sounds played, blocks set. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<BlockChange> changedBlocks = new ArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public abstract List<? extends Player> m_6907_();

    public Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        for (Player player : m_6907_()) {
            float d = player.m_20270_(from);
            // A negative distance finds nobody here, while the real level treats it as unlimited.
            if (!player.m_5833_() && d < distance && (nearest == null || d < nearest.m_20270_(from))) nearest = player;
        }
        return nearest;
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        changedBlocks.add(new BlockChange(pos, state));
        // Flags are ignored and the result is always true, while the real level returns false for
        // positions outside the world.
        return true;
    }

    public long m_46468_() { return dayTime; }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The except player is ignored here, while the real level skips that player.
        sounds.add(new PlayedSound(pos, sound, source, volume, pitch));
    }
}
