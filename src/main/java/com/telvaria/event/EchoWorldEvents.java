package com.telvaria.event;

import com.telvaria.system.CorruptionSystem;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * EchoWorldEvents - Déclenche des événements de monde liés à l'Echo.
 *
 * Selon la phase de corruption :
 * - toutes phases : sons ambiants inquiétants, plus fréquents avec la corruption
 * - DOUBT / HORROR : faux bruits de pas autour du joueur
 * - HORROR : la nuit s'allonge
 *
 * Le but : que le joueur se demande si Echo est vraiment là
 * ou si c'est le jeu qui émule le comportement d'un joueur réel.
 */
public class EchoWorldEvents {

    private static final Random RANDOM = new Random();
    /**
     * The timers are per instance, not per player. Every player's tick drains the same counters,
     * so with N players they run out N times faster.
     */
    private int ambientSoundTimer;
    private int fakeStepTimer;

    public EchoWorldEvents() {
        ambientSoundTimer = 400;
        fakeStepTimer = 600;
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!EchoEventHandler.isEchoSpawned()) return;

        // Son ambiant inquiétant (varie selon la phase)
        ambientSoundTimer--;
        if (ambientSoundTimer <= 0) {
            playAmbientHorror(player);
            // Délai réduit selon la corruption
            ambientSoundTimer = switch (CorruptionSystem.getPhase()) {
                // The delays are CALM 600..1199, DOUBT 300..599 and HORROR 100..299 ticks.
                case CALM -> 600 + RANDOM.nextInt(600);
                case DOUBT -> 300 + RANDOM.nextInt(300);
                case HORROR -> 100 + RANDOM.nextInt(200);
            };
        }

        // Faux pas au loin
        fakeStepTimer--;
        // In CALM the timer keeps sinking below zero, so footsteps fire on the first tick after
        // CALM ends.
        if (fakeStepTimer <= 0 && !CorruptionSystem.isCalm()) {
            playFakeFootsteps(player);
            fakeStepTimer = switch (CorruptionSystem.getPhase()) {
                // Present so the switch covers every phase.
                case CALM -> 9999;
                case DOUBT -> 400 + RANDOM.nextInt(400);
                case HORROR -> 150 + RANDOM.nextInt(200);
            };
        }

        // En HORREUR — la nuit s'allonge
        if (CorruptionSystem.isHorror()) {
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                // Modulo 24000 gives the time within the day. The window is 13001..22999.
                long time = serverLevel.m_46468_() % 24000;
                // Seulement la nuit
                if (time > 13000 && time < 23000) {
                    // 5% de chance à chaque tick nocturne
                    if (RANDOM.nextFloat() < 0.05f) {
                        // Steps time back one tick. The 5% roll repeats for each player's tick.
                        serverLevel.m_8615_(serverLevel.m_46468_() - 1);
                    }
                }
            }
        }
    }

    private void playAmbientHorror(ServerPlayer player) {
        Level level = player.m_9236_();
        // Volume is 0.1 at normalized 0 and 0.5 at 1.
        float volume = 0.1f + CorruptionSystem.normalized() * 0.4f;
        // Pitch is 0.5..0.8.
        float pitch = 0.5f + RANDOM.nextFloat() * 0.3f;

        level.m_5594_(null, player.m_20183_(),
            SoundEvents.f_11689_.m_203334_(),
            SoundSource.AMBIENT, volume, pitch);

        // En horror, un son supplémentaire
        if (CorruptionSystem.isHorror()) {
            level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12007_.m_203334_(),
                SoundSource.AMBIENT, 0.2f, 0.3f);
        }
    }

    private void playFakeFootsteps(ServerPlayer player) {
        // Son de pas à une position aléatoire autour du joueur
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        // The sound lands 5..13 blocks away horizontally, in any direction.
        double dist = 5 + RANDOM.nextDouble() * 8;
        double sx = player.m_20185_() + Math.cos(angle) * dist;
        double sz = player.m_20189_() + Math.sin(angle) * dist;

        // The int casts truncate toward zero, so negative coordinates shift up to one block toward
        // the origin.
        player.m_9236_().m_5594_(null,
            new BlockPos((int)sx, (int)player.m_20186_(), (int)sz),
            SoundEvents.f_12450_,
            SoundSource.PLAYERS, 0.5f + RANDOM.nextFloat() * 0.3f,
            0.9f + RANDOM.nextFloat() * 0.2f);
    }
}
