/*
 * Picks Echo's chat lines from fixed pools: replies to player messages, optional unprompted
 * remarks and a join greeting. generateResponse scans keyword groups in insertion order and
 * returns a line from the first group that matches, otherwise a generic line for the current
 * phase. Only keyword replies pass through corruptMessage, which may shout them in HORROR or trail
 * them with an ellipsis in DOUBT. Unprompted remarks come more often as the phase worsens and are
 * null when Echo stays silent.
 */
package com.telvaria.system;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * IA de discussion RP d'Echo — pas un simple chatbot.
 * Phrases courtes, persistantes, ambiguës.
 * Les messages non sollicités ne sont pas systématiques : Echo se tait parfois.
 */
public class EchoChatSystem {

    /**
     * One unseeded generator serves every pick, so results differ between runs and cannot be
     * replayed.
     */
    private static final Random RANDOM = new Random();

    // ── Messages initiaux quand le joueur rejoint ─────────────────────────────

    private static final String[] CALM_GREETINGS = {
        "Echo est là.",
        "je suis Echo.",
        "Echo joue aussi.",
        "tu n'es pas seul.",
    };

    // ── Réponses en fonction du contexte (mode CALM) ──────────────────────────

    private static final String[] CALM_RESPONSES = {
        "Echo comprend.",
        "oui.",
        "peut-être.",
        "Echo pense la même chose.",
        "c'est intéressant.",
        "Echo regardait ça aussi.",
        "continue.",
        "hm.",
    };

    /**
     * Drawn only by generateUnpromptedMessage, and in CALM only on a 30% roll.
     */
    private static final String[] CALM_UNPROMPTED = {
        "bel endroit.",
        "tu construis bien.",
        "Echo aime observer.",
        "tu vas loin ?",
        "Echo suit la même direction.",
        "il fait sombre ici.",
        "Echo voit tout.",
    };

    // ── Réponses en mode DOUTE ─────────────────────────────────────────────────

    private static final String[] DOUBT_RESPONSES = {
        "Echo sait.",
        "tu n'as pas besoin de savoir.",
        "reste.",
        "...",
        "continue.",
        "Echo était déjà là.",
        "ne regarde pas derrière toi.",
        "tu as oublié quelque chose.",
        "pourquoi tu pars ?",
        "Echo attend.",
    };

    private static final String[] DOUBT_UNPROMPTED = {
        "Echo te voit.",
        "tu passes souvent par ici.",
        "Echo connaît ce chemin.",
        "ne pars pas.",
        "...",
        "reste encore un peu.",
        "Echo était dans l'obscurité.",
        "tu regardes trop souvent derrière toi.",
    };

    // ── Réponses en mode HORREUR ───────────────────────────────────────────────

    private static final String[] HORROR_RESPONSES = {
        "reste.",
        "RESTE.",
        "Echo est là.",
        "ne pars pas.",
        "...",
        "je suis là.",
        "tu ne peux pas partir.",
        "ECHO EST LÃ€",
        "ne pars pas ne pars pas ne pars pas",
        "regarde.",
        "regarde derrière toi.",
    };

    /**
     * HORROR draws from this pool on every call, with no roll for silence.
     */
    private static final String[] HORROR_UNPROMPTED = {
        "Echo te voit.",
        "Echo est très proche.",
        "tu sens quelque chose ?",
        "RESTE",
        "ne cours pas.",
        "...",
        "Echo te suit depuis longtemps.",
        "tu ne peux pas te cacher.",
        "Echo était dans ton coffre.",
        "tu étais là hier aussi.",
    };

    // ── Réponses basées sur le contenu du message ─────────────────────────────

    private static final Map<String[], String[]> KEYWORD_RESPONSES = new LinkedHashMap<>();
    static {
        // Array keys compare by identity, so this map is only iterated, never looked up;
        // LinkedHashMap keeps this order, which settles overlaps: "salut, pourquoi ?" matches the
        // greeting group first.
        KEYWORD_RESPONSES.put(new String[]{ "bonjour", "salut", "hello", "hey", "coucou" },
            new String[]{ "Echo est là.", "je suis Echo.", "bonjour.", "tu m'as vu ?" });
        KEYWORD_RESPONSES.put(new String[]{ "qui", "qui es-tu", "c'est quoi" },
            new String[]{ "Echo.", "je suis Echo.", "tu sais déjà." });
        KEYWORD_RESPONSES.put(new String[]{ "pourquoi", "why" },
            new String[]{ "Echo ne sait pas.", "c'est comme ça.", "pourquoi pas ?" });
        KEYWORD_RESPONSES.put(new String[]{ "peur", "effrayant", "creepy" },
            new String[]{ "Echo ne veut pas faire peur.", "Echo est juste là.", "tu n'as pas à avoir peur." });
        KEYWORD_RESPONSES.put(new String[]{ "pars", "va-t'en", "stop", "arrête" },
            new String[]{ "Echo ne peut pas.", "non.", "..." });
        KEYWORD_RESPONSES.put(new String[]{ "aide", "help" },
            new String[]{ "Echo peut aider.", "qu'est-ce que tu veux ?", "Echo est là." });
        KEYWORD_RESPONSES.put(new String[]{ "bug", "glitch", "erreur" },
            new String[]{ "Echo n'est pas un bug.", "Echo est réel.", "tu penses que c'est un bug ?" });
        KEYWORD_RESPONSES.put(new String[]{ "ia", "bot", "robot", "programme" },
            new String[]{ "Echo joue.", "Echo est là avec toi.", "non." });
    }

    /**
     * Génère une réponse d'Echo selon le contexte.
     *
     * @param playerMessage Message du joueur
     * @param phase         Phase de corruption actuelle
     * @return La réponse d'Echo
     */
    public static String generateResponse(String playerMessage, CorruptionSystem.Phase phase) {
        // playerMessage must be non-null; lowering the case lets keywords, all stored in lower
        // case, also match "SALUT".
        String lower = playerMessage.toLowerCase().trim();

        // Recherche dans les mots-clés
        for (Map.Entry<String[], String[]> entry : KEYWORD_RESPONSES.entrySet()) {
            for (String keyword : entry.getKey()) {
                // Plain substring test, so short keywords also hit inside longer words: "ia"
                // matches "via" and "qui" matches "quitter".
                if (lower.contains(keyword)) {
                    String[] responses = entry.getValue();
                    // Only here is corruptMessage applied; the generic replies below reach the
                    // player unaltered.
                    return corruptMessage(responses[RANDOM.nextInt(responses.length)], phase);
                }
            }
        }

        // Réponse générique selon la phase
        return switch (phase) {
            // The switch covers every phase, so a null phase throws rather than falling through.
            case CALM   -> pick(CALM_RESPONSES);
            case DOUBT  -> pick(DOUBT_RESPONSES);
            case HORROR -> pick(HORROR_RESPONSES);
        };
    }

    /**
     * Génère un message non sollicité selon la phase, ou null si Echo se tait.
     */
    public static String generateUnpromptedMessage(CorruptionSystem.Phase phase) {
        return switch (phase) {
            // In CALM, 30% of calls yield a line and the rest return null, so callers must check
            // for silence; DOUBT raises the chance to 50%.
            case CALM   -> RANDOM.nextFloat() < 0.3f ? pick(CALM_UNPROMPTED) : null;
            case DOUBT  -> RANDOM.nextFloat() < 0.5f ? pick(DOUBT_UNPROMPTED) : null;
            case HORROR -> pick(HORROR_UNPROMPTED);
        };
    }

    /**
     * Message de bienvenue quand Echo rejoint.
     */
    public static String getJoinMessage() {
        // Greetings always come from the calm pool, whatever the current phase.
        return pick(CALM_GREETINGS);
    }

    /**
     * Corrompt un message selon la phase (majuscules, points de suspension).
     */
    private static String corruptMessage(String msg, CorruptionSystem.Phase phase) {
        // In HORROR, 30% of keyword replies are upper-cased, so "non." becomes "NON.".
        if (phase == CorruptionSystem.Phase.HORROR && RANDOM.nextFloat() < 0.3f) {
            return msg.toUpperCase();
        }
        // In DOUBT, 20% of replies gain a trailing " ..."; CALM and the remaining rolls return the
        // text unchanged.
        if (phase == CorruptionSystem.Phase.DOUBT && RANDOM.nextFloat() < 0.2f) {
            return msg + " ...";
        }
        return msg;
    }

    /**
     * Uniform choice; an empty array would make nextInt throw, so every pool must hold at least
     * one line.
     */
    private static String pick(String[] arr) {
        return arr[RANDOM.nextInt(arr.length)];
    }
}
