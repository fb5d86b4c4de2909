package com.telvaria.event;

import com.telvaria.entity.EchoEntity;
import com.telvaria.registry.EntityRegistry;
import com.telvaria.system.CorruptionSystem;
import com.telvaria.system.EchoChatSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * EchoEventHandler - Gère tous les événements du mod.
 * 
 * Priorité : SPAWN de l'Echo, CHAT semi-ouvert,
 * réactions aux actions du joueur.
 */
public class EchoEventHandler {

    /**
     * Static, so one Echo and one pending chat line are shared across the whole server.
     */
    private static EchoEntity activeEcho = null;
    private static boolean echoSpawned = false;
    /**
     * Reset to 6000 by every join before the spawn, so each new join restarts the wait.
     */
    private static int spawnCountdown = 6000; // ~5 minutes après le spawn du joueur
    private static int chatResponseDelay = 0;
    private static String pendingChatResponse = null;

    // ---- TICK GLOBAL ----
    
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only END is handled, so counters move once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return;

        // Spawn retardé de l'Echo
        if (!echoSpawned && overworld.m_6907_().size() > 0) {
            // Counts only while the overworld has players. If spawnEcho returns early, the value
            // stays at 0 or below and the spawn is retried every tick.
            spawnCountdown--;
            if (spawnCountdown <= 0) {
                spawnEcho(overworld);
            }
        }

        // Retire l'Echo quand il n'y a plus de joueurs ou qu'il a quitté le monde
        if (echoSpawned && activeEcho != null) {
            // Only overworld players count. After removal the countdown is still at 0 or below, so
            // a player returning without logging in, or a player still there after the Echo left
            // the world, sees a new Echo on the next tick.
            if (overworld.m_6907_().isEmpty() || !activeEcho.m_6084_()) { // tous les joueurs partis
                activeEcho.m_142687_(Entity.RemovalReason.DISCARDED);
                activeEcho = null;
                echoSpawned = false;
            }
        }

        // Délai avant réponse chat
        if (chatResponseDelay > 0) {
            // Only one reply is pending. A later event overwrites both the text and the delay. If
            // the Echo is gone when the delay reaches 0, the text is kept but never sent.
            chatResponseDelay--;
            if (chatResponseDelay == 0 && pendingChatResponse != null && activeEcho != null) {
                activeEcho.broadcastChat(pendingChatResponse);
                pendingChatResponse = null;
            }
        }
    }

    // ---- JOUEUR REJOINT ----

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        // Si l'Echo existe déjà, l'annonce au nouveau joueur
        if (echoSpawned && activeEcho != null) {
            // Sent only to the joining player.
            player.m_213846_(Component.m_237113_("§8Echo a rejoint la partie"));
        }

        // Reset du countdown de spawn tant que l'Echo n'est pas apparu
        if (!echoSpawned) {
            spawnCountdown = 6000;
            // Corruption resets on every join until the Echo has spawned.
            CorruptionSystem.reset();
        }
    }

    // ---- JOUEUR QUITTE ----

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        if (activeEcho != null && activeEcho.m_9236_().m_6907_().size() <= 1) {
            activeEcho.m_142687_(Entity.RemovalReason.DISCARDED);
            activeEcho = null;
            echoSpawned = false;
        }
    }

    // ---- CHAT ----

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        if (activeEcho == null || !echoSpawned) return;

        String message = event.getMessage().getString();
        // Messages from any player named exactly "Echo" are ignored.
        String playerName = event.getPlayer().m_7755_().getString();

        // Ignore les messages de l'Echo lui-même
        if (playerName.equals("Echo")) return;

        // Détection si le message s'adresse à l'Echo
        String lower = message.toLowerCase();
        // The check is case-insensitive. "echo" matches inside longer words, and any "?" or
        // leading "!" counts as direct address.
        boolean directAddress = lower.contains("echo") || lower.contains("?") ||
                               lower.startsWith("!");

        // Probabilité de répondre
        float responseChance = switch (CorruptionSystem.getPhase()) {
            case CALM -> directAddress ? 0.80f : 0.15f;
            case DOUBT -> directAddress ? 0.90f : 0.35f;
            // HORROR ignores directAddress.
            case HORROR -> 0.60f; // en horror on répond parfois même sans être adressé
        };

        if (Math.random() < responseChance) {
            String response = EchoChatSystem.generateResponse(message, CorruptionSystem.getPhase());
            // Délai naturel avant réponse
            chatResponseDelay = 20 + (int)(Math.random() * 60);
            // The reply waits 20..79 ticks.
            pendingChatResponse = response;
        }

        // Enregistre la position du joueur pour la mémoire long-terme
        activeEcho.memory.recordPosition(event.getPlayer().m_20183_());
    }

    // ---- INTERACTION AVEC LES COFFRES ----

    @SubscribeEvent
    public void onChestOpen(PlayerContainerEvent.Open event) {
        if (activeEcho == null || !echoSpawned) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // L'Echo "note" que le joueur interagit avec un coffre
        activeEcho.memory.recordChestAccess(player.m_20183_());

        // Parfois il commente
        if (!CorruptionSystem.isCalm() && Math.random() < 0.30f) {
            String[] comments = {
                "intéressant.", "Echo sait ce qu'il y a dedans.", "tu gardes des choses précieuses ?",
                "Echo regarde."
            };
            // Math.random() is below 1, so idx stays within 0..3.
            int idx = (int)(Math.random() * comments.length);
            // The comment waits 40..119 ticks.
            chatResponseDelay = 40 + (int)(Math.random() * 80);
            pendingChatResponse = comments[idx];
        }
    }

    // ---- CASSE DE BLOCS ----

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (activeEcho == null || !echoSpawned) return;
        if (!(event.getPlayer() instanceof ServerPlayer)) return;

        // En HORREUR, parfois l'Echo "note" les destructions
        if (CorruptionSystem.isHorror() && Math.random() < 0.05f) {
            // This replaces any reply still pending.
            chatResponseDelay = 60;
            pendingChatResponse = "Echo entend.";
        }
    }

    // ---- LOGIQUE INTERNE ----

    private void spawnEcho(ServerLevel level) {
        // Trouve un joueur
        if (level.m_6907_().isEmpty()) return;
        // Always the first overworld player in the list.
        ServerPlayer player = level.m_6907_().get(0);

        // Position : 25 blocs derrière le joueur
        double angle = Math.atan2(player.m_20154_().f_82481_, player.m_20154_().f_82479_) + Math.PI;
        // 25 blocks opposite the horizontal look direction, at the player's Y with no ground
        // check.
        double spawnX = player.m_20185_() + Math.cos(angle) * 25;
        double spawnZ = player.m_20189_() + Math.sin(angle) * 25;
        double spawnY = player.m_20186_();

        EchoEntity echo = EntityRegistry.ECHO.get().m_20615_(level);
        // On this path echoSpawned stays false, so the next tick tries again.
        if (echo == null) return;
        echo.m_7678_(spawnX, spawnY, spawnZ, 0, 0);
        level.m_7967_(echo);
        activeEcho = echo;
        echoSpawned = true;

        // Annonce discrète
        level.m_7654_().m_6846_().m_240416_(
            Component.m_237113_("§8Echo a rejoint la partie"), false);
    }

    // ---- GETTERS ----

    public static EchoEntity getActiveEcho() { return activeEcho; }
    public static boolean isEchoSpawned() { return echoSpawned; }
}
