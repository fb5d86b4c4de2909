package com.telvaria.entity.goal;

import com.telvaria.entity.EchoEntity;
import com.telvaria.system.CorruptionSystem;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * EchoFollowPlayerGoal - Suit le joueur avec une distance adaptée.
 *
 * En CALM  → suit de loin (20 blocs) sans être pressant
 * En DOUBT → se rapproche (10 blocs), semble "fixer" le joueur
 * En HORROR → réduit encore jusqu'à 4 blocs
 *
 * L'Echo se place plutôt derrière le joueur.
 *
 * Keeps a phase-dependent distance from the player. It claims MOVE and LOOK, so it competes
 * with the explore and stare goals.
 */
public class EchoFollowPlayerGoal extends Goal {

    private final EchoEntity echo;
    private Player targetPlayer;
    /**
     * The body runs when cooldown was 0. After reset to 20 it skips 20 calls, so it runs every 21
     * ticks, and immediately the first time.
     */
    private int cooldown;
    private static final double COMFORT_DIST_CALM = 20.0;
    private static final double COMFORT_DIST_DOUBT = 10.0;
    private static final double COMFORT_DIST_HORROR = 4.0;
    private static final double MAX_DIST_BEFORE_CHASE = 200.0;

    public EchoFollowPlayerGoal(EchoEntity echo) {
        this.echo = echo;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Re-selects the nearest player within 512 on every start check.
        targetPlayer = echo.m_9236_().m_45930_(echo, 512);
        return targetPlayer != null && !targetPlayer.m_7500_() && !targetPlayer.m_5833_();
    }

    @Override
    public boolean m_8045_() {
        return targetPlayer != null && targetPlayer.m_6084_() && !targetPlayer.m_7500_();
    }

    @Override
    public void m_8037_() {
        if (targetPlayer == null || cooldown-- > 0) return;
        cooldown = 20; // mise à jour chaque seconde

        double dist = echo.m_20270_(targetPlayer);
        // Read before CorruptionSystem.tick, so a phase change caused by this run only takes
        // effect on the next run.
        CorruptionSystem.Phase phase = CorruptionSystem.getPhase();

        // Met à jour la corruption selon la distance au joueur
        CorruptionSystem.tick(targetPlayer, dist);

        // Si trop loin : chasse / se rapproche
        if (dist > MAX_DIST_BEFORE_CHASE) {
            // Past 200 blocks tick runs twice in one run: once with the real distance and once
            // with 201.0.
            CorruptionSystem.tick(targetPlayer, 201.0);
            echo.m_21573_().m_5624_(targetPlayer, 1.2);
            return;
        }

        // Distance de confort selon la phase
        double comfortDist = switch (phase) {
            // The Echo approaches beyond 1.5× comfort (30, 15 or 6) and backs off under 0.5× (10
            // or 5). HORROR has no lower bound.
            case CALM -> COMFORT_DIST_CALM;
            case DOUBT -> COMFORT_DIST_DOUBT;
            case HORROR -> COMFORT_DIST_HORROR;
        };

        // Vitesse selon la phase
        double speed = switch (phase) {
            case CALM -> 0.6;
            case DOUBT -> 0.85;
            case HORROR -> 1.15;  // en horreur elle avance avec intention
        };

        // Si hors de la zone de confort : se rapproche
        if (dist > comfortDist * 1.5) {
            // Ne va pas droit sur lui — contourne légèrement
            Vec3 offsetPos = getOffsetPosition(targetPlayer, comfortDist);
            echo.m_21573_().m_26519_(offsetPos.f_82479_, offsetPos.f_82480_, offsetPos.f_82481_, speed);
        } else if (dist < comfortDist * 0.5 && phase != CorruptionSystem.Phase.HORROR) {
            // Trop près en CALM/DOUBT : recule légèrement
            Vec3 away = echo.m_20182_().m_82546_(targetPlayer.m_20182_()).m_82541_().m_82490_(comfortDist);
            // Moves comfortDist blocks further along the player-to-Echo direction, keeping the
            // Echo's own Y, at fixed speed 0.5.
            echo.m_21573_().m_26519_(echo.m_20185_() + away.f_82479_, echo.m_20186_(), echo.m_20189_() + away.f_82481_, 0.5);
        }

        // En HORROR : regard constant sur le joueur
        if (phase == CorruptionSystem.Phase.HORROR || (phase == CorruptionSystem.Phase.DOUBT && Math.random() < 0.4)) {
            // It looks on every run in HORROR and on 40% of runs in DOUBT.
            echo.m_21563_().m_24960_(targetPlayer, 30f, 30f);
        }
    }

    private Vec3 getOffsetPosition(Player player, double targetDist) {
        Vec3 playerPos = player.m_20182_();
        Vec3 playerLook = player.m_20154_();

        // Position derrière le joueur, avec un léger décalage aléatoire
        double angle = Math.atan2(playerLook.f_82481_, playerLook.f_82479_) + Math.PI + (Math.random() - 0.5) * 0.8;
        // Angle is the look heading plus π, with ±0.4 rad jitter. A player facing +X gets a target
        // comfortDist blocks toward -X, within about ±23°, at the player's Y.
        double x = playerPos.f_82479_ + Math.cos(angle) * targetDist;
        double z = playerPos.f_82481_ + Math.sin(angle) * targetDist;

        return new Vec3(x, playerPos.f_82480_, z);
    }
}
