/*
 * Exercises each of Echo's goals by calling its methods directly rather than through the goal
 * selector, on the Echo spawned after Steve joins and 6000 ticks pass. Corruption is set straight
 * through CorruptionSystem to pick the phase, and Echo's navigation is ticked by hand. That way
 * each test controls exactly how many goal steps and navigation steps happen.
 */
package com.telvaria.entity.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.entity.EchoEntity;
import com.telvaria.event.EchoEventHandler;
import com.telvaria.system.CorruptionSystem;
import host.Start;
import net.minecraft.world.entity.ai.goal.Goal;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each goal run by hand on the Echo that the host spawned, with Steve at 0 64 0 facing +Z. */
class GoalsTest {

    private final Start console = new Start();
    private EchoEntity echo;

    @BeforeEach
    void arrive() {
        console.run("join Steve");
        console.run("tick 6000");
        echo = EchoEventHandler.getActiveEcho();
    }

    @AfterEach
    void stopServer() { console.stop(); }

    /** How far Echo is from Steve after one run of a new follow goal and one step of its navigation. */
    private double distanceAfterFollowing(float corruption, double from) {
        CorruptionSystem.setCorruption(corruption);
        // Puts Echo at -from on the axis through Steve, so it starts from blocks away; a negative
        // from puts it on Steve's other side.
        echo.m_7678_(0, 64, -from, 0, 0);
        echo.m_21573_().m_26573_();
        Goal follow = new EchoFollowPlayerGoal(echo);
        // The new goal must be able to start; one m_8037_ call and one navigation tick then show
        // whether Echo moved nearer, moved away, or stayed put.
        assertTrue(follow.m_8036_());
        follow.m_8037_();
        echo.m_21573_().tick();
        return Math.hypot(echo.m_20185_(), echo.m_20189_());
    }

    @Test
    void followGoesToThePhaseDistanceBehindThePlayer() {
        // Starting 40 blocks on the other side, navigation is ticked until m_26571_ returns true;
        // Echo must end on the negative side, within one block of 20 blocks from Steve.
        distanceAfterFollowing(0, -40);
        while (!echo.m_21573_().m_26571_()) echo.m_21573_().tick();
        assertTrue(echo.m_20189_() < 0);
        assertEquals(20, Math.hypot(echo.m_20185_(), echo.m_20189_()), 1.0);
    }

    @Test
    void followApproachesBeyondOneAndAHalfTimesThePhaseDistanceAndBacksOffUnderHalf() {
        // With calm's 20, the thresholds are 30 and 10: at 31 Echo approaches, at 29 it stays
        // exactly where it is, and at 9 it backs off. At 50, 16 approaches, 14 stays and 4 backs
        // off; at 80 the test only shows 7 approaching and 1 staying.
        assertTrue(distanceAfterFollowing(0, 31) < 31);
        assertEquals(29, distanceAfterFollowing(0, 29), 1e-9);
        assertTrue(distanceAfterFollowing(0, 9) > 9);
        assertTrue(distanceAfterFollowing(50, 16) < 16);
        assertEquals(14, distanceAfterFollowing(50, 14), 1e-9);
        assertTrue(distanceAfterFollowing(50, 4) > 4);
        assertTrue(distanceAfterFollowing(80, 7) < 7);
        assertEquals(1, distanceAfterFollowing(80, 1), 1e-9);
    }

    @Test
    void followIgnoresCreativePlayers() {
        Goal follow = new EchoFollowPlayerGoal(echo);
        assertTrue(follow.m_8036_());
        console.run("gamemode Steve creative");
        // Once Steve is creative, the same goal returns false from both m_8045_ and m_8036_.
        assertFalse(follow.m_8045_());
        assertFalse(follow.m_8036_());
    }

    @Test
    void exploreNeverStartsFromEightyFiveAndStartsAgainAfterItsWait() {
        Goal explore = new EchoExploreGoal(echo);
        // 85 is the cutoff: at 85 the goal cannot start, and at 84.9 it can.
        CorruptionSystem.setCorruption(85);
        assertFalse(explore.m_8036_());
        CorruptionSystem.setCorruption(84.9f);
        assertTrue(explore.m_8036_());
        explore.m_8056_();
        explore.m_8041_();
        int waited = 0;
        while (!explore.m_8036_() && waited < 1000) waited++;
        assertTrue(waited >= 200 && waited < 600, "waited " + waited);
    }

    @Test
    void explorePausesWhereItArrivesThenStops() {
        Goal explore = new EchoExploreGoal(echo);
        assertTrue(explore.m_8036_());
        explore.m_8056_();
        int ticksArrived = 0;
        // The goal and the navigation each take one step per pass until the goal ends, at most
        // 2000 passes; passes where m_26571_ is true count as time spent at the spot, and there
        // must be 60 to 109 of them.
        for (int i = 0; i < 2000 && explore.m_8045_(); i++) {
            explore.m_8037_();
            echo.m_21573_().tick();
            if (echo.m_21573_().m_26571_()) ticksArrived++;
        }
        assertFalse(explore.m_8045_());
        assertTrue(ticksArrived >= 60 && ticksArrived < 110, "paused " + ticksArrived);
    }

    @Test
    void aStareLastsTwentyPlusThreeTimesTheCorruptionTicks() {
        for (float corruption : new float[] { 80f, 75.5f }) {
            CorruptionSystem.setCorruption(corruption);
            Goal stare = new EchoStareGoal(echo);
            assertTrue(stare.m_8036_());
            int ticks = 0;
            // At 80 the stare lasts 260 ticks; at 75.5 it is 20 + 226.5 = 246.5, cast down to 246,
            // so only whole ticks are counted.
            for (; stare.m_8045_(); ticks++) stare.m_8037_();
            assertEquals((int) (20 + corruption * 3), ticks);
        }
    }
}
