package com.telvaria.entity.goal;

import com.telvaria.entity.EchoEntity;
import com.telvaria.system.CorruptionSystem;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * EchoExploreGoal - Fait explorer l'Echo le monde de façon crédible.
 *
 * Simule un vrai explorateur : se déplace, s'arrête, regarde,
 * repart... tout comme si quelqu'un d'autre jouait au jeu en même temps.
 *
 * Wanders between destinations chosen by corruption phase and pauses on arrival. It claims
 * only MOVE, so it can run alongside a goal that holds LOOK.
 */
public class EchoExploreGoal extends Goal {

    private final EchoEntity echo;
    private final Random random = new Random();

    private BlockPos destination;
    private int pauseTicks;
    /**
     * Set to 200..599 when a trip starts. While it is positive, m_8036_ refuses to start. It counts
     * down in m_8036_ while the goal waits and in m_8037_ while it runs.
     */
    private int explorationTimer;

    private static final int PAUSE_DURATION_CALM = 60; // 3 secondes de pause
    private static final int PAUSE_DURATION_DOUBT = 120; // 6 secondes
    private static final int PAUSE_DURATION_HORROR = 200; // 10 secondes — elle reste immobile...

    public EchoExploreGoal(EchoEntity echo) {
        this.echo = echo;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (explorationTimer-- > 0) return false;
        // From 85 corruption upward, this goal never starts.
        return CorruptionSystem.getCorruption() < 85f;
    }

    @Override
    public boolean m_8045_() {
        // Runs until the trip ends and the pause that follows it is over.
        return destination != null || pauseTicks > 0;
    }

    @Override
    public void m_8056_() {
        destination = findDestination();
        if (destination != null) {
            // Speed is 1.3 in HORROR, 0.9 in DOUBT and 0.7 otherwise.
            double speed = CorruptionSystem.isHorror() ? 1.3 :
                           CorruptionSystem.isDoubt() ? 0.9 : 0.7;

            echo.m_21573_().m_26519_(destination.m_123341_(), destination.m_123342_(), destination.m_123343_(), speed);
        }
        // 200 + [0, 400) gives 200..599 ticks, about 10 to 30 seconds at the 20 ticks per second
        // implied above.
        explorationTimer = 200 + random.nextInt(400); // temps avant prochain exploration
    }

    @Override
    public void m_8037_() {
        explorationTimer--;

        // A pause returns early, so arrival handling and simulateWorldInteraction are skipped
        // until it ends.
        if (pauseTicks > 0) {
            pauseTicks--;
            echo.m_21573_().m_26573_();

            // Pendant les pauses, jette parfois un regard au joueur
            if (!CorruptionSystem.isCalm()) {
                Player p = echo.m_9236_().m_45930_(echo, 64);
                // Rolled on every pause tick outside CALM, so over a 200 tick pause the glance
                // repeats many times.
                if (p != null && random.nextFloat() < 0.3f) {
                    echo.m_21563_().m_24960_(p, 10f, 10f);
                }
            }
            return;
        }

        if (echo.m_21573_().m_26571_()) {
            // Arrivé — pause avant la prochaine destination
            simulateWorldInteraction();

            // Pause ranges are CALM 60..99, DOUBT 120..219 and HORROR 200..359 ticks. A new Phase
            // constant needs a case here for the switch to compile.
            pauseTicks = switch (CorruptionSystem.getPhase()) {
                case CALM -> PAUSE_DURATION_CALM + random.nextInt(40);
                case DOUBT -> PAUSE_DURATION_DOUBT + random.nextInt(100);
                case HORROR -> PAUSE_DURATION_HORROR + random.nextInt(160);
            };
            destination = null;
        }
    }

    @Override
    public void m_8041_() {
        destination = null;
        pauseTicks = 0;
    }

    /**
     * Trouve une destination :
     * - CALM : dans un rayon de 40 blocs autour du joueur
     * - DOUBT : à moins de 10 blocs du joueur
     * - HORROR : à moins de 4 blocs du joueur
     */
    private BlockPos findDestination() {
        // With no player within 256, the Echo wanders around itself instead.
        Player nearest = echo.m_9236_().m_45930_(echo, 256);
        if (nearest == null) {
            // Explore autour de sa propre position
            return randomNearbyPos(echo.m_20183_(), 32);
        }

        if (CorruptionSystem.isCalm()) {
            // Reste dans la zone du joueur
            return randomNearbyPos(nearest.m_20183_(), 40);
        }

        // Se place tout près du joueur
        BlockPos playerPos = nearest.m_20183_();
        // nextInt(8) - 4 gives -4..3 and nextInt(20) - 10 gives -10..9, one block lopsided toward
        // negative. Y stays at the player's height.
        int dx = CorruptionSystem.isHorror() ? random.nextInt(8) - 4 : random.nextInt(20) - 10;
        int dz = CorruptionSystem.isHorror() ? random.nextInt(8) - 4 : random.nextInt(20) - 10;

        return playerPos.m_7918_(dx, 0, dz);
    }

    /**
     * Offsets fall in [-range, range - 1] on X and Z, e.g. -40..39 for 40. range must be positive,
     * because nextInt throws for a bound of 0 or less.
     */
    private BlockPos randomNearbyPos(BlockPos center, int range) {
        return center.m_7918_(
            random.nextInt(range * 2) - range,
            0,
            random.nextInt(range * 2) - range
        );
    }

    /**
     * Simule des interactions physiques légères, seulement en HORROR.
     */
    private void simulateWorldInteraction() {
        // Only runs on arrival, and only in HORROR.
        if (!CorruptionSystem.isHorror()) return;

        // Parfois "touche" un bloc proche
        BlockPos nearby = echo.m_20183_().m_7918_(
            random.nextInt(5) - 2,
            random.nextInt(3) - 1,
            random.nextInt(5) - 2
        );

        // The probed block is within -2..2 on X and Z and -1..1 on Y around the Echo.
        BlockState state = echo.m_9236_().m_8055_(nearby);
        // There is a 10% chance per arrival, gated by the state check.
        if (state.m_60795_() && random.nextFloat() < 0.1f) {
            // Place un bloc pour "modifier" l'environnement
            echo.m_9236_().m_7731_(nearby, Blocks.f_50080_.m_49966_(), 3);
        }
    }
}
