package com.telvaria.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;

/**
 * Système de mémoire d'Echo.
 * Echo mémorise les endroits fréquentés par le joueur et ses coffres.
 */
public class EchoMemory {

    // Sections de 16 blocs visitées avec le nombre de visites
    private final Map<BlockPos, Integer> visitCounts = new HashMap<>();

    // Liste des coffres visités
    private final List<BlockPos> knownChests = new ArrayList<>();

    // Endroit le plus fréquenté (considéré comme "base" du joueur)
    private BlockPos playerBase = null;

    // Dernières positions enregistrées du joueur
    private final LinkedList<BlockPos> recentPath = new LinkedList<>();
    private static final int RECENT_PATH_SIZE = 50;

    // Nombre de visites minimal pour qu'une section devienne la base
    private static final int BASE_VISIT_THRESHOLD = 20;

    public void recordPosition(BlockPos pos) {
        // Each coordinate is arithmetically shifted right by 4, which floors: -1 maps to -1 and 15
        // maps to 0. Keys are 16-block cubes, not the raw position.
        BlockPos rounded = new BlockPos(pos.m_123341_() >> 4, pos.m_123342_() >> 4, pos.m_123343_() >> 4);
        visitCounts.merge(rounded, 1, Integer::sum);

        // Mémorise le chemin récent
        recentPath.addLast(pos);
        // Keeps only the last 50 raw positions, dropping the oldest first.
        if (recentPath.size() > RECENT_PATH_SIZE) recentPath.removeFirst();

        // Détecte la base
        int count = visitCounts.getOrDefault(rounded, 0);
        // A cube becomes the base after 20 records. The base moves only when another cube's count
        // strictly exceeds that of the current base's cube, so ties keep the old one. playerBase
        // holds a raw position, hence toSection() for its lookup.
        if (count >= BASE_VISIT_THRESHOLD &&
            (playerBase == null || visitCounts.getOrDefault(toSection(playerBase), 0) < count)) {
            playerBase = pos;
        }
    }

    public void recordChestAccess(BlockPos chestPos) {
        // Duplicates are skipped by BlockPos value equality, with a linear scan.
        if (!knownChests.contains(chestPos)) knownChests.add(chestPos);
    }

    public BlockPos getPlayerBase() { return playerBase; }

    public Optional<BlockPos> getRandomKnownChest() {
        if (knownChests.isEmpty()) return Optional.empty();
        return Optional.of(knownChests.get(new Random().nextInt(knownChests.size())));
    }

    public boolean isNearKnownPlace(BlockPos echoPos, double radius) {
        for (Map.Entry<BlockPos, Integer> e : visitCounts.entrySet()) {
            // Only cubes with at least 5 visits count. Their center is index*16+8, so index 2
            // gives 40.
            if (e.getValue() >= 5) {
                BlockPos sectionCenter = new BlockPos(
                    e.getKey().m_123341_() * 16 + 8,
                    e.getKey().m_123342_() * 16 + 8,
                    e.getKey().m_123343_() * 16 + 8
                );
                // The result is compared to radius squared.
                if (echoPos.m_123331_(sectionCenter) < radius * radius) return true;
            }
        }
        return false;
    }

    /**
     * Génère un commentaire sur la mémoire d'Echo pour la conversation.
     */
    public String getMemoryComment(BlockPos playerPos) {
        if (playerBase != null && playerPos.m_123331_(playerBase) < 256) {
            return pickRandom(new String[]{
                "Echo connaît cet endroit.",
                "tu reviens souvent ici.",
                "Echo était ici avant toi."
            });
        }
        if (!knownChests.isEmpty()) {
            return pickRandom(new String[]{
                "Echo sait où tu gardes tes affaires.",
                "tes coffres sont intéressants.",
                "Echo a regardé."
            });
        }
        // null when neither a nearby base nor any chest is remembered.
        return null;
    }

    /**
     * Returns a copy, so callers cannot alter the stored path.
     */
    public List<BlockPos> getRecentPath() { return new ArrayList<>(recentPath); }

    public boolean hasMemory() {
        return playerBase != null || !knownChests.isEmpty();
    }

    private BlockPos toSection(BlockPos pos) {
        return new BlockPos(pos.m_123341_() >> 4, pos.m_123342_() >> 4, pos.m_123343_() >> 4);
    }

    private String pickRandom(String[] arr) {
        return arr[new Random().nextInt(arr.length)];
    }
}
