package com.telvaria.entity;

import com.telvaria.entity.goal.EchoExploreGoal;
import com.telvaria.entity.goal.EchoFollowPlayerGoal;
import com.telvaria.entity.goal.EchoStareGoal;
import com.telvaria.system.CorruptionSystem;
import com.telvaria.system.EchoChatSystem;
import com.telvaria.system.EchoMemory;
import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Echo — le compagnon / ennemi.
 *
 * Echo n'est PAS un joueur réel. C'est un PNJ spécial qui :
 * - S'injecte dans la tab list
 * - Suit et observe le joueur
 * - Ne subit aucun dégât
 * - Communique via le chat
 * - Crée des événements environnementaux selon la corruption
 */
public class EchoEntity extends PathfinderMob {

    // Identité d'Echo dans la tab list
    private static final String ECHO_NAME = "Echo";
    /**
     * One Random shared by every Echo instance; all timers and event rolls draw from it.
     */
    private static final Random RANDOM = new Random();

    // Profil de joueur pour la tab list
    private final GameProfile echoProfile;

    // Mémoire d'Echo — ce qu'il "se souvient" du joueur
    public final EchoMemory memory = new EchoMemory();

    // Timer des messages non déclenchés
    private int unpromptedChatTimer = 600; // Premier message après 30s
    private int environmentalEventTimer = 1200; // Premier événement env. après 1min
    private boolean hasSpokenSinceJoining = false;

    // Compteur de ticks depuis l'apparition
    private int spawnTimer = 0;

    /**
     * Each construction picks a fresh UUID for the profile, so every new instance shows up under a
     * different id in the tab list.
     */
    public EchoEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Un nouvel UUID aléatoire à chaque création
        this.echoProfile = new GameProfile(UUID.randomUUID(), ECHO_NAME);
        this.m_6593_(Component.m_237113_(ECHO_NAME));
        // Set to true in m_8119_ once corruption passes 95; nothing shown sets it back.
        this.m_20340_(false);
        this.m_21557_(false);
        this.m_20225_(false);
        this.m_20331_(true);
        this.m_21530_();
    }

    // =========================================================
    // ATTRIBUTS
    // =========================================================

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 200.0)       // Points de vie
            .m_22268_(Attributes.f_22279_, 0.25)         // Vitesse de déplacement normale
            .m_22268_(Attributes.f_22277_, 256.0);       // Grande portée de suivi
    }

    // =========================================================
    // GOALS IA
    // =========================================================

    @Override
    protected void m_8099_() {
        // Goals définis via des classes dédiées pour la modularité
        this.f_21345_.m_25352_(1, new EchoStareGoal(this));
        this.f_21345_.m_25352_(2, new EchoFollowPlayerGoal(this));
        this.f_21345_.m_25352_(3, new EchoExploreGoal(this));
    }

    // =========================================================
    // TICK (logique serveur)
    // =========================================================

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return; // Ignorer côté client

        spawnTimer++;

        // Premier message de bienvenue après ~1 seconde
        if (spawnTimer == 20 && !hasSpokenSinceJoining) {
            // spawnTimer reaches 20 only once, and the flag also limits the welcome to a single
            // message per instance.
            broadcastChat(EchoChatSystem.getJoinMessage());
            hasSpokenSinceJoining = true;
        }

        // Obtenir le joueur le plus proche
        Player nearestPlayer = this.m_9236_().m_45930_(this, 512.0);
        // The 512 radius is wider than the 64 used for environmental events, so memory and tab
        // list updates go on for players too far away for events.
        if (nearestPlayer != null) {
            // Enregistrer la position du joueur dans la mémoire
            memory.recordPosition(nearestPlayer.m_20183_());

            // Injecter Echo dans la tab list
            if (spawnTimer % 100 == 0) { // Toutes les 5s
                // Only the nearest player within 512 receives the entry, so other players never
                // see Echo listed.
                injectIntoTabList(nearestPlayer);
            }
        }

        // Déclencher les messages non sollicités
        unpromptedChatTimer--;
        if (unpromptedChatTimer <= 0) {
            // The phase is read when the timer runs out, not when it was set.
            String msg = EchoChatSystem.generateUnpromptedMessage(CorruptionSystem.getPhase());
            // Memory comments are only a fallback: the generator returned null, a player is in
            // range, and positions have been recorded.
            if (msg == null && nearestPlayer != null && memory.hasMemory()) {
                // Essayer d'utiliser la mémoire
                msg = memory.getMemoryComment(nearestPlayer.m_20183_());
            }
            if (msg != null) {
                broadcastChat(msg);
            }
            // The timer is reset even when nothing was said, so a null from both sources just
            // skips this slot.
            resetChatTimer();
        }

        // Déclencher les événements environnementaux
        environmentalEventTimer--;
        if (environmentalEventTimer <= 0) {
            triggerEnvironmentalEvent();
            // Inclusive ranges in ticks are CALM 1200–2399, DOUBT 600–1199 and HORROR 200–499. A
            // new phase needs a case here and in the other phase switches.
            environmentalEventTimer = switch (CorruptionSystem.getPhase()) {
                case CALM -> 1200 + RANDOM.nextInt(1200);
                case DOUBT -> 600 + RANDOM.nextInt(600);
                case HORROR -> 200 + RANDOM.nextInt(300);
            };
        }

        // Au-delà de 95% de corruption : afficher le nom d'Echo
        if (CorruptionSystem.getCorruption() > 95f) {
            this.m_20340_(true);
        }
    }

    // =========================================================
    // TAB LIST
    // =========================================================

    /**
     * Injecte Echo dans la tab list (liste des joueurs) du joueur donné.
     * Ceci est fait via un paquet spécial envoyé au client.
     */
    private void injectIntoTabList(Player viewingPlayer) {
        // Only a ServerPlayer is handled; any other Player is ignored without a packet.
        if (viewingPlayer instanceof ServerPlayer serverPlayer) {
            // Créer le paquet d'ajout à la tab list
            EnumSet<ClientboundPlayerInfoUpdatePacket.Action> actions =
                EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER,
                           ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED);

            // The entry uses the profile's own id, so the entry and the profile name the same tab
            // line.
            ClientboundPlayerInfoUpdatePacket.Entry entry = new ClientboundPlayerInfoUpdatePacket.Entry(
                echoProfile.getId(),
                echoProfile,
                true,         // Listed in tab
                1,            // Latence
                GameType.SURVIVAL,
                Component.m_237113_(ECHO_NAME),
                null          // Pas de session de chat
            );

            ClientboundPlayerInfoUpdatePacket packet =
                new ClientboundPlayerInfoUpdatePacket(actions, Collections.singletonList(entry));

            serverPlayer.f_8906_.m_141995_(packet);
        }
    }

    // =========================================================
    // CHAT
    // =========================================================

    /**
     * Déclenché quand le joueur envoie un message dans le chat.
     * Echo peut y répondre avec une logique traitée.
     */
    public void respondToChat(String playerMessage, Player player) {
        String response = EchoChatSystem.generateResponse(playerMessage, CorruptionSystem.getPhase());
        // A null response means Echo stays silent.
        if (response != null) {
            broadcastChat(response);
        }
    }

    /**
     * Envoie un message de chat au nom d'Echo dans le monde.
     */
    public void broadcastChat(String message) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The name is written into the text itself, so this goes out as a plain component and
            // not as a player chat message.
            Component chatMsg = Component.m_237113_("<Echo> " + message);
            serverLevel.m_7654_().m_6846_().m_240416_(chatMsg, false);
        }
    }

    // =========================================================
    // ÉVÉNEMENTS ENVIRONNEMENTAUX
    // =========================================================

    /**
     * Déclenche un événement environnemental selon la phase de corruption.
     */
    private void triggerEnvironmentalEvent() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Chercher le joueur le plus proche
        Player nearest = serverLevel.m_45930_(this, 64.0);
        // With no player within 64 blocks the event is skipped, but the caller still schedules the
        // next one.
        if (nearest == null) return;

        // Choisir un type d'événement selon la phase
        int eventType = RANDOM.nextInt(switch (CorruptionSystem.getPhase()) {
            // The nextInt bound is exclusive: CALM rolls 0–2, DOUBT 0–4 and HORROR 0–6, so each
            // phase adds events at the end of the list below.
            case CALM -> 3;       // Événements légers seulement
            case DOUBT -> 5;      // Plus d'événements
            case HORROR -> 7;     // Tout est permis
        });

        // Case numbers must stay in step with those bounds; a roll with no matching case does
        // nothing.
        switch (eventType) {
            case 0 -> removeNearbyTorch(nearest, serverLevel);         // Retirer une torche près du joueur
            case 1 -> sendFakeSystemMessage(nearest);                  // Faux message serveur
            case 2 -> playEchoSound(nearest, serverLevel);             // Son d'ambiance
            case 3 -> toggleNearbyDoor(nearest, serverLevel);          // Ouvrir ou fermer une porte
            case 4 -> sendFakeMemoryMessage(nearest);                  // Faux message de mémoire
            case 5 -> extendNight(serverLevel);                        // Prolonger la nuit
            case 6 -> broadcastFinalMessage();                         // Message rare et important
        }
    }

    /**
     * Retire une torche près du joueur (machiavélique et non évident).
     */
    private void removeNearbyTorch(Player player, ServerLevel level) {
        BlockPos playerPos = player.m_20183_();
        // x and z offsets run from -5 to 4 and y from 0 to 2. Only one position is tested per
        // call, so many calls change nothing.
        BlockPos torchPos = playerPos.m_7918_(RANDOM.nextInt(10) - 5, RANDOM.nextInt(3), RANDOM.nextInt(10) - 5);

        BlockState state = level.m_8055_(torchPos);
        if (state.m_60713_(Blocks.f_50081_)) {
            // Remplacer par un bloc d'air
            level.m_7731_(torchPos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /**
     * Envoie un faux message système (crée de la confusion).
     */
    private void sendFakeSystemMessage(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            String[] fakeMessages = {
                "[Système] Connexion perdue... reconnexion...",
                "[Erreur] Entité non reconnue dans le chunk",
                "[Système] Echo_Mirror.dat corrompu",
                "[Avertissement] Anomalie détectée dans le monde",
            };
            // The pick is uniform, and the message reaches only this player.
            String msg = fakeMessages[RANDOM.nextInt(fakeMessages.length)];
            serverPlayer.m_213846_(Component.m_237113_(msg));
        }
    }

    /**
     * Joue un son mystérieux à côté du joueur (sans source visible).
     */
    private void playEchoSound(Player player, ServerLevel level) {
        BlockPos pos = player.m_20183_();
        // Son discret
        level.m_5594_(null, pos, SoundEvents.f_11689_.m_203334_(),
            SoundSource.AMBIENT, 0.3f, 0.5f + RANDOM.nextFloat() * 0.5f);
    }

    /**
     * Ouvre ou ferme une porte près du joueur (quelqu'un semble être passé).
     */
    private void toggleNearbyDoor(Player player, ServerLevel level) {
        BlockPos playerPos = player.m_20183_();
        // Scans an 11×11 square at the player's own block height, x then z, and toggles only the
        // first door found.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                BlockPos doorCandidate = playerPos.m_7918_(x, 0, z);
                BlockState state = level.m_8055_(doorCandidate);
                if (state.m_60734_() instanceof DoorBlock) {
                    boolean isOpen = state.m_61143_(DoorBlock.f_52727_);
                    level.m_7731_(doorCandidate,
                        state.m_61124_(DoorBlock.f_52727_, !isOpen),
                        10);
                    return;
                }
            }
        }
    }

    /**
     * Envoie un faux message utilisant une "mémoire" inventée.
     */
    private void sendFakeMemoryMessage(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            String[] memoryMessages = {
                "§7[Echo te regarde depuis 3 minutes]",
                "§7[Echo était dans ta maison]",
                "§7[Echo a compté tes pas]",
                "§7[Echo se souvient de toi]",
            };
            String msg = memoryMessages[RANDOM.nextInt(memoryMessages.length)];
            serverPlayer.m_213846_(Component.m_237113_(msg));
        }
    }

    /**
     * Prolonge la nuit (rallonge l'obscurité).
     */
    private void extendNight(ServerLevel level) {
        // Si c'est la nuit (tick entre 13000 et 23000), reculer l'heure
        if (level.m_46468_() % 24000 > 13000 && level.m_46468_() % 24000 < 23000) {
            long gameTime = level.m_46468_();
            // The value passed is 1000 below the one just read; from 13500 it becomes 12500, under
            // the 13000 bound checked above.
            level.m_8615_(gameTime - 1000); // Reculer légèrement dans la nuit
        }
    }

    /**
     * Message final — seulement à 99%+ de corruption.
     */
    private void broadcastFinalMessage() {
        // Below 99 this event is rolled but does nothing, so in HORROR under 99 about one event in
        // seven is silent.
        if (CorruptionSystem.getCorruption() >= 99f) {
            broadcastChat("Echo est là.");
        }
    }

    private void resetChatTimer() {
        // Inclusive ranges in ticks are CALM 800–1599, DOUBT 400–799 and HORROR 150–349.
        unpromptedChatTimer = switch (CorruptionSystem.getPhase()) {
            case CALM -> 800 + RANDOM.nextInt(800);       // 40–80 secondes
            case DOUBT -> 400 + RANDOM.nextInt(400);      // 20–40 secondes
            case HORROR -> 150 + RANDOM.nextInt(200);     // 7.5–17 secondes
        };
    }

    // =========================================================
    // GETTERS
    // =========================================================

    public GameProfile getEchoProfile() { return echoProfile; }

    /**
     * Echo est insensible à toute source de dégâts.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    // Pas de son ambiant
    @Override
    protected SoundEvent m_7515_() { return null; }

    // Pas de son de blessure
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    // Pas de son de mort
    @Override
    protected SoundEvent m_5592_() { return null; }
}
