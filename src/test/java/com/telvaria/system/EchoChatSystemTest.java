/*
 * Samples EchoChatSystem's random replies and unprompted lines and checks them against known sets,
 * some of which are read by reflection from its private static String arrays. Because the output
 * is random, each check gathers the distinct results of 400 calls. A containsAll check shows that
 * no result falls outside the set, not that every line appeared.
 */
package com.telvaria.system;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.system.CorruptionSystem.Phase;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;

class EchoChatSystemTest {

    /**
     * The greeting and why groups' replies, as the keyword tests expect them.
     */
    private static final List<String> GREETING_REPLIES = List.of("Echo est là.", "je suis Echo.", "bonjour.", "tu m'as vu ?");
    private static final List<String> WHY_REPLIES = List.of("Echo ne sait pas.", "c'est comme ça.", "pourquoi pas ?");

    /** What the supplier gives over enough calls that every random branch is taken. */
    private static Set<String> many(Supplier<String> call) {
        Set<String> seen = new HashSet<>();
        // A HashSet keeps null, so a silent result shows up as a null element.
        for (int i = 0; i < 400; i++) seen.add(call.get());
        return seen;
    }

    /**
     * Reads a private static String array by name and wraps it with List.of, which throws if any
     * element is null.
     */
    private static List<String> lines(String field) throws ReflectiveOperationException {
        var array = EchoChatSystem.class.getDeclaredField(field);
        array.setAccessible(true);
        return List.of((String[]) array.get(null));
    }

    @Test
    void keywordGroupsMatchInTheirOrderWhateverTheCase() {
        // A message that contains both "pourquoi" and "bonjour" in capitals gets greeting replies,
        // so case is ignored and the greeting group is checked before the why group.
        assertTrue(GREETING_REPLIES.containsAll(many(() -> EchoChatSystem.generateResponse("POURQUOI tu dis BONJOUR", Phase.CALM))));
        assertTrue(WHY_REPLIES.containsAll(many(() -> EchoChatSystem.generateResponse("Pourquoi ?", Phase.CALM))));
    }

    @Test
    void otherMessagesGetThePhasesRepliesAndOnlyKeywordRepliesAreAlteredOutsideCalm() throws ReflectiveOperationException {
        // A message with no keyword gets the reply list of the phase given.
        assertTrue(lines("CALM_RESPONSES").containsAll(many(() -> EchoChatSystem.generateResponse("zzz", Phase.CALM))));
        assertTrue(lines("DOUBT_RESPONSES").containsAll(many(() -> EchoChatSystem.generateResponse("zzz", Phase.DOUBT))));
        assertTrue(lines("HORROR_RESPONSES").containsAll(many(() -> EchoChatSystem.generateResponse("zzz", Phase.HORROR))));

        // "salut" gets plain greeting replies in calm; in doubt at least one reply ends in " ...",
        // and in horror "JE SUIS ECHO." is among the replies.
        assertTrue(GREETING_REPLIES.containsAll(many(() -> EchoChatSystem.generateResponse("salut", Phase.CALM))));
        assertTrue(many(() -> EchoChatSystem.generateResponse("salut", Phase.DOUBT)).stream().anyMatch(r -> r.endsWith(" ...")));
        assertTrue(many(() -> EchoChatSystem.generateResponse("salut", Phase.HORROR)).contains("JE SUIS ECHO."));
    }

    @Test
    void unpromptedTalkAlwaysSpeaksInHorrorAndSometimesKeepsSilentBefore() throws ReflectiveOperationException {
        assertTrue(lines("HORROR_UNPROMPTED").containsAll(many(() -> EchoChatSystem.generateUnpromptedMessage(Phase.HORROR))));
        Set<String> calm = many(() -> EchoChatSystem.generateUnpromptedMessage(Phase.CALM));
        // Calm must produce silence at least once in 400 calls, and every other result must be a
        // calm line; doubt must also produce silence, while horror gave none in 400 calls.
        assertTrue(calm.remove(null));
        assertTrue(lines("CALM_UNPROMPTED").containsAll(calm));
        assertTrue(many(() -> EchoChatSystem.generateUnpromptedMessage(Phase.DOUBT)).contains(null));
        assertFalse(many(() -> EchoChatSystem.generateUnpromptedMessage(Phase.HORROR)).contains(null));
    }
}
