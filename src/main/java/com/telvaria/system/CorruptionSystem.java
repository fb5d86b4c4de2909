/*
 * Holds one static corruption level, kept within 0 to 100, that tick() raises with elapsed
 * wall-clock time, faster the closer Echo is, and maps it to CALM, DOUBT or HORROR; every caller
 * shares this state, and reset() zeroes both the level and the timestamp.
 */
package com.telvaria.system;

import net.minecraft.world.entity.player.Player;

/**
 * Système de corruption dynamique.
 * Monte en fonction du temps, plus vite quand Echo est proche du joueur.
 */
public class CorruptionSystem {

    // Corruption de 0 à 100
    private static float corruptionLevel = 0f;
    private static long lastTickTime = 0;

    // Seuils
    public static final float CALM_MAX   = 30f;
    public static final float DOUBT_MAX  = 70f;
    /**
     * getPhase tests DOUBT_MAX, so a level of exactly 70 already counts as HORROR.
     */
    public static final float HORROR_MIN = 70f;

    // Taux de corruption par seconde
    private static final float BASE_RATE      = 0.04f;
    private static final float PROXIMITY_BONUS = 0.12f;
    private static final float VERY_CLOSE_BONUS = 0.25f;

    public enum Phase { CALM, DOUBT, HORROR }

    public static void tick(Player player, double echoDistance) {
        long now = System.currentTimeMillis();
        float deltaSeconds = (now - lastTickTime) / 1000f;
        // Any gap above one second, including the first call after reset when lastTickTime is 0,
        // is counted as 0.05 s.
        if (deltaSeconds > 1f) deltaSeconds = 0.05f; // éviter les sauts après pause
        lastTickTime = now;

        float rate = BASE_RATE;
        // At 10 blocks the rate is 0.04 + 0.12 = 0.16 per second, so a 0.05 s tick adds 0.008.
        if (echoDistance < 6.0) rate += VERY_CLOSE_BONUS;
        else if (echoDistance < 16.0) rate += PROXIMITY_BONUS;

        corruptionLevel = Math.min(100f, corruptionLevel + rate * deltaSeconds);
    }

    public static float getCorruption() { return corruptionLevel; }
    public static void setCorruption(float val) {
        // Clamps both ends, unlike tick(), which only caps at 100.
        corruptionLevel = Math.max(0f, Math.min(100f, val));
    }

    public static Phase getPhase() {
        if (corruptionLevel < CALM_MAX)   return Phase.CALM;
        if (corruptionLevel < DOUBT_MAX)  return Phase.DOUBT;
        return Phase.HORROR;
    }

    public static boolean isCalm()   { return getPhase() == Phase.CALM; }
    public static boolean isDoubt()  { return getPhase() == Phase.DOUBT; }
    public static boolean isHorror() { return getPhase() == Phase.HORROR; }

    public static float normalized() { return corruptionLevel / 100f; }

    public static void reset() {
        corruptionLevel = 0f;
        lastTickTime = 0;
    }
}
