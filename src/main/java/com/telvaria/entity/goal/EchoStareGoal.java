package com.telvaria.entity.goal;

import com.telvaria.entity.EchoEntity;
import com.telvaria.system.CorruptionSystem;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * EchoStareGoal - L'Echo s'arrête et regarde fixement le joueur.
 * (Rare en CALM, plus fréquent en DOUBT, systématique en HORROR)
 *
 * En DOUBT → stare de quelques secondes de temps en temps
 * En HORROR → stare prolongé, peut se rapprocher lentement
 *
 * Stops the Echo and holds its gaze on the nearest player within 64.
 */
public class EchoStareGoal extends Goal {

    private final EchoEntity echo;
    private Player target;
    private int stareDuration;
    private int stareTick;
    private boolean staring;

    public EchoStareGoal(EchoEntity echo) {
        this.echo = echo;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Start checks pass 5% of the time in CALM and 15% in DOUBT. Other phases skip the roll.
        if (CorruptionSystem.isCalm() && Math.random() > 0.05) return false;
        if (CorruptionSystem.isDoubt() && Math.random() > 0.15) return false;

        target = echo.m_9236_().m_45930_(echo, 64);
        if (target == null) return false;

        // Durée de fixation selon corruption
        float corruption = CorruptionSystem.getCorruption();
        // For example, corruption 50 gives 20 + 150 = 170 ticks. The cast truncates fractions.
        stareDuration = (int)(20 + corruption * 3);
        stareTick = 0;
        staring = true;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return staring && stareTick < stareDuration && target != null;
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        // Counts up to stareDuration, at which point m_8045_ ends the stare.
        stareTick++;

        echo.m_21573_().m_26573_();
        echo.m_21563_().m_24960_(target, 30f, 30f);

        // En HORREUR : se rapproche toutes les 60 ticks
        if (CorruptionSystem.isHorror() && stareTick % 60 == 0) {
            // Only on every 60th tick in HORROR, and only beyond 3 blocks, at slow speed 0.3.
            double dist = echo.m_20270_(target);
            if (dist > 3) {
                echo.m_21573_().m_5624_(target, 0.3);
            }
        }
    }

    @Override
    public void m_8041_() {
        staring = false;
        target = null;
    }
}
