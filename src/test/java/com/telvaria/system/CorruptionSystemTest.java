/*
 * Checks CorruptionSystem's static level directly: the phase bounds, clamping to 0 to 100, and the
 * first step after a reset. All tests share that static state, so each one sets or resets it
 * before reading.
 */
package com.telvaria.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvaria.system.CorruptionSystem.Phase;
import org.junit.jupiter.api.Test;

class CorruptionSystemTest {

    private static Phase phaseAt(float level) {
        CorruptionSystem.setCorruption(level);
        return CorruptionSystem.getPhase();
    }

    @Test
    void phaseBoundsAreThirtyAndSeventy() {
        assertEquals(Phase.CALM, phaseAt(29.99f));
        assertEquals(Phase.DOUBT, phaseAt(30f));
        assertEquals(Phase.DOUBT, phaseAt(69.99f));
        assertEquals(Phase.HORROR, phaseAt(70f));
    }

    @Test
    void setCorruptionKeepsZeroToHundred() {
        CorruptionSystem.setCorruption(-5f);
        assertEquals(0f, CorruptionSystem.getCorruption());
        CorruptionSystem.setCorruption(150f);
        assertEquals(100f, CorruptionSystem.getCorruption());
        // A tick at one block, with null for the first argument, still leaves the level at 100, so
        // ticking does not go past the clamp.
        CorruptionSystem.tick(null, 1.0);
        assertEquals(100f, CorruptionSystem.getCorruption());
    }

    @Test
    void theFirstTickAfterResetCountsAStepOfFiveHundredthsAtTheRateForTheDistance() {
        // Each row holds a distance and a rate; after a reset one tick adds rate × 0.05, e.g. 0.29
        // × 0.05 = 0.0145 under 6 blocks, 0.008 from 6 to under 16, and 0.002 from 16. The bounds
        // 6 and 16 belong to the farther band.
        double[][] distanceAndRate = { { 5.99, 0.29 }, { 6.0, 0.16 }, { 15.99, 0.16 }, { 16.0, 0.04 } };
        for (double[] row : distanceAndRate) {
            CorruptionSystem.reset();
            CorruptionSystem.tick(null, row[0]);
            assertEquals(row[1] * 0.05, CorruptionSystem.getCorruption(), 1e-6, "at " + row[0] + " blocks");
        }
    }
}
