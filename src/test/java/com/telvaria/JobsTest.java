/*
 * Drives the whole mod end to end through the host console, one test per behaviour. Each test
 * instance builds its own Start, issues commands such as join, tick, chat, chest, break and
 * corruption, and then either matches the printed transcript or reads static state through
 * EchoEventHandler and CorruptionSystem. Most tests begin with arrive, which spawns Echo before
 * anything else happens. After each test the server is stopped, which logs every player out, and
 * the first test shows that removes the active Echo.
 */
package com.telvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.entity.EchoEntity;
import com.telvaria.entity.goal.EchoStareGoal;
import com.telvaria.event.EchoEventHandler;
import com.telvaria.system.CorruptionSystem;
import host.Start;
import java.util.Locale;
import java.util.regex.Pattern;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test a job, run through the console as the README shows. */
class JobsTest {

    /**
     * The four replies the greeting keyword group can give, each as a whole chat line from <Echo>;
     * the dots and the question mark are escaped so they match literally.
     */
    private static final Pattern BONJOUR_REPLY = Pattern.compile("<Echo> (Echo est là\\.|je suis Echo\\.|bonjour\\.|tu m'as vu \\?)\n");
    /**
     * The base lines of EchoMemory's comment, used to show that memory is voiced in calm and not
     * in horror.
     */
    private static final Pattern BASE_COMMENT = Pattern.compile("<Echo> (Echo connaît cet endroit\\.|tu reviens souvent ici\\.|Echo était ici avant toi\\.)\n");
    /**
     * Chest comments; the chest tests expect none of them in calm and at least one in doubt.
     */
    private static final Pattern CHEST_COMMENT = Pattern.compile("<Echo> (intéressant\\.|Echo sait ce qu'il y a dedans\\.|tu gardes des choses précieuses \\?|Echo regarde\\.)\n");

    /**
     * A new console per test instance; its constructor loads the mod only the first time a Start
     * is built in the JVM, and starts a new server every time.
     */
    private final Start console = new Start();

    @AfterEach
    void stopServer() { console.stop(); }

    /**
     * Steve joins at 0 64 0 with zero rotation, then the 6000 ticks that the first test shows are
     * needed for Echo to spawn are run, so Echo is present when this returns.
     */
    private EchoEntity arrive() {
        console.run("join Steve");
        console.run("tick 6000");
        return EchoEventHandler.getActiveEcho();
    }

    /**
     * Reads day time from the same level that Start runs commands against and reports on.
     */
    private static long dayTime() { return ServerLifecycleHooks.getCurrentServer().m_129880_(Level.f_46428_).m_46468_(); }

    @Test
    void echoArrivesBehindTheFirstPlayerAfterTheWaitAndLeavesWithTheLast() {
        // Steve joins at 10 64 10 with yaw 90; the first 5999 ticks print no Echo line and the
        // 6000th announces Echo to Steve.
        console.run("join Steve 10 64 10 90");
        assertFalse(console.run("tick 5999").contains("Echo"));
        assertTrue(console.run("tick").contains("[to Steve] §8Echo a rejoint la partie\n"));
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        // Echo stands 25 blocks from Steve along the first coordinate, 10 to 35, while the other
        // two values equal Steve's 64 and 10.
        assertEquals(35, echo.m_20185_(), 1e-6);
        assertEquals(64, echo.m_20186_(), 1e-6);
        assertEquals(10, echo.m_20189_(), 1e-6);

        // A later joiner also gets the join message, but Echo stays the same object while anyone
        // remains; only the last leave removes it and clears the spawned flag.
        assertTrue(console.run("join Alex").contains("[to Alex] §8Echo a rejoint la partie\n"));
        console.run("leave Alex");
        assertSame(echo, EchoEventHandler.getActiveEcho());
        console.run("leave Steve");
        assertNull(EchoEventHandler.getActiveEcho());
        assertFalse(EchoEventHandler.isEchoSpawned());
        assertTrue(echo.isRemoved());
    }

    @Test
    void echoGreetsAfterTwentyTicksAndJoinsTheNearestPlayersTabListEveryHundred() {
        arrive();
        console.run("join Alex 300 64 0");
        // The greeting comes on the 20th tick after arrival: 19 ticks print no Echo line, and the
        // next one does, addressed to Steve.
        assertFalse(console.run("tick 19").contains("<Echo>"));
        assertTrue(console.run("tick").contains("[to Steve] <Echo> "));
        // This is the exact line report prints for one player-info entry: the packet's actions,
        // then the name, listed, latency and game mode.
        String entry = "tab list [ADD_PLAYER, UPDATE_LISTED]: Echo, listed, latency 1, SURVIVAL\n";
        // Covers ticks 21 to 200 after arrival; the entry must reach Steve exactly twice, once per
        // hundred ticks, and never reach Alex, who stands 300 blocks away.
        String hundred = console.run("tick 80") + console.run("tick 100");
        // Splitting with limit -1 keeps the trailing empty piece, so the piece count minus one is
        // the number of occurrences.
        assertEquals(2, hundred.split(Pattern.quote("[to Steve] " + entry), -1).length - 1, hundred);
        assertFalse(hundred.contains("[to Alex] tab list"));
    }

    @Test
    void echoSpeaksUnpromptedByPhaseAndFallsBackOnMemoryOutsideHorror() {
        arrive();
        // In calm, unprompted talk can fall back on memory; within 12000 ticks at least one base
        // line must appear.
        assertTrue(BASE_COMMENT.matcher(console.run("tick 12000")).find());
        console.run("corruption 75");
        String horror = console.run("tick 3000");
        // After corruption is set to 75, 3000 ticks must give at least five Echo lines, and none
        // of them may be a base comment.
        assertTrue(horror.split("<Echo> ", -1).length - 1 >= 5, horror);
        assertFalse(BASE_COMMENT.matcher(horror).find());
    }

    @Test
    void echoRepliesToChatTwentyToSeventyNineTicksLater() {
        arrive();
        // Runs past the 20-tick greeting first, so a greeting line cannot be mistaken for a reply.
        console.run("tick 20");
        for (int tries = 0; tries < 40; tries++) {
            console.run("chat Steve bonjour echo");
            // A reply never comes within 19 ticks of the chat, and it is looked for in the next
            // 60, which makes the window ticks 20 to 79; up to 40 tries are made in case one gives
            // no reply.
            assertFalse(BONJOUR_REPLY.matcher(console.run("tick 19")).find());
            if (BONJOUR_REPLY.matcher(console.run("tick 60")).find()) return;
        }
        throw new AssertionError("Echo never replied");
    }

    @Test
    void echoRemembersChestsCommentsOutsideCalmAndHearsBreakingInHorror() {
        arrive();
        console.run("move Steve 40 64 40");
        console.run("chest Steve");
        // Opening a chest records the position where Steve stands, 40 64 40, and status shows it
        // through getRandomKnownChest.
        assertTrue(console.run("status").contains("a chest BlockPos[x=40, y=64, z=40]"));
        StringBuilder calm = new StringBuilder();
        // Twenty rounds of opening a chest, breaking the block under Steve and waiting 120 ticks
        // must give, in calm, neither a chest comment nor the line for hearing a break.
        for (int i = 0; i < 20; i++) calm.append(console.run("chest Steve")).append(console.run("break Steve 40 63 40")).append(console.run("tick 120"));
        assertFalse(CHEST_COMMENT.matcher(calm).find() || calm.toString().contains("Echo entend."));

        console.run("corruption 50");
        String doubt = "";
        // Each round keeps only its own output, so the loop stops on the round that printed a
        // chest comment; 60 rounds are allowed in doubt.
        for (int i = 0; i < 60 && !CHEST_COMMENT.matcher(doubt).find(); i++) doubt = console.run("chest Steve") + console.run("tick 120");
        assertTrue(CHEST_COMMENT.matcher(doubt).find());

        console.run("corruption 75");
        String horror = "";
        // In horror, breaking blocks must eventually be heard; up to 400 rounds of 60 ticks are
        // allowed.
        for (int i = 0; i < 400 && !horror.contains("<Echo> Echo entend.\n"); i++) horror = console.run("break Steve 40 63 40") + console.run("tick 60");
        assertTrue(horror.contains("<Echo> Echo entend.\n"));
    }

    @Test
    void environmentalEventsTouchTorchesDoorsMessagesSoundsAndTheNight() {
        arrive();
        console.run("tick 20");
        // Torches fill a 10 by 3 by 10 box around the origin, 300 blocks in all; a door stands at
        // 2 64 2, night starts at 14000 and corruption is 99, so the environmental events have
        // something to act on.
        console.run("fill -5 64 -5 4 66 4 torch");
        console.run("fill 2 64 2 2 64 2 door");
        console.run("time 14000");
        console.run("corruption 99");
        StringBuilder out = new StringBuilder();
        boolean nightPushedBack = false;
        // Ticks one at a time so that a single tick in which day time drops by 999 or more is
        // caught; that drop is the night being pushed back.
        for (int i = 0; i < 40000; i++) {
            long before = dayTime();
            out.append(console.run("tick"));
            nightPushedBack |= before - dayTime() >= 999;
        }
        String all = out.toString();
        // " is air" is printed by Start's block report when any block becomes air; no break
        // command runs here, so it comes from a torch being removed.
        assertTrue(all.contains(" is air\n"), "torch removed");
        assertTrue(all.contains("[block] 2 64 2 is oak_door[open=true]"), "door opened");
        assertTrue(Pattern.compile("\\[to Steve] \\[(Système|Erreur|Avertissement)] ").matcher(all).find());
        assertTrue(all.contains("[to Steve] §7[Echo "));
        // The cave ambience at volume 0.30 differs from the 0.10 that the next test expects in
        // calm.
        assertTrue(all.contains("[sound] minecraft:ambient.cave (AMBIENT) at 0 64 0, volume 0.30"));
        assertTrue(all.contains("[to Steve] <Echo> Echo est là.\n"));
        assertTrue(nightPushedBack);
    }

    @Test
    void worldEventsPlayAmbienceEveryPhaseFootstepsBeyondCalmAndHoldTheNightInHorror() {
        arrive();
        console.run("gamemode Steve spectator");
        String calm = console.run("tick 10000");
        // In calm, 10000 ticks give cave ambience at volume 0.10 but no stone footsteps; in doubt,
        // 3000 ticks add footsteps.
        assertTrue(calm.contains("[sound] minecraft:ambient.cave (AMBIENT) at 0 64 0, volume 0.10"));
        assertFalse(calm.contains("block.stone.step"));
        console.run("corruption 50");
        assertTrue(console.run("tick 3000").contains("[sound] minecraft:block.stone.step (PLAYERS)"));
        console.run("corruption 75");
        console.run("time 14000");
        // Night is set to 14000 in horror; after 2000 ticks the time would be 16000 if nothing
        // held it, so staying below 16000 shows the night being held, alongside mood ambience.
        String horror = console.run("tick 2000");
        assertTrue(horror.contains("[sound] minecraft:ambient.mood (AMBIENT)"));
        assertTrue(dayTime() < 16000);
    }

    @Test
    void echoFollowsAtThePhaseDistanceStaresAndWandersAroundACreativePlayer() {
        EchoEntity echo = arrive();
        // Steve moves to 0 64 100 with yaw 0.
        console.run("move Steve 0 64 100 0");
        boolean stared = false;
        // Running goals are polled after every tick, since a stare is only seen if it runs during
        // one of the polled ticks.
        for (int i = 0; i < 4000; i++) {
            console.run("tick");
            stared |= echo.f_21345_.getRunningGoals().stream().anyMatch(EchoStareGoal.class::isInstance);
        }
        assertTrue(stared);
        // This is the horizontal distance from Steve at 0 and 100; it must lie between 10 and 30,
        // with Echo on the side nearer the origin.
        double distance = Math.hypot(echo.m_20185_(), 100 - echo.m_20189_());
        assertTrue(echo.m_20189_() < 100 && distance >= 10 && distance <= 30, "behind Steve, 10 to 30 blocks: " + distance);

        console.run("gamemode Steve creative");
        String moves = "";
        // Each 50-tick window records m if Echo moved and s if it stood still; the pattern needs a
        // move, at least one pause and then another move.
        double x = echo.m_20185_(), z = echo.m_20189_();
        for (int i = 0; i < 200; i++) {
            console.run("tick 50");
            moves += echo.m_20185_() != x || echo.m_20189_() != z ? "m" : "s";
            x = echo.m_20185_();
            z = echo.m_20189_();
        }
        assertTrue(moves.matches(".*m+s+m.*"), moves);
    }

    @Test
    void corruptionRisesFasterNearMovesThePhaseAndShowsTheNameAboveNinetyFive() {
        EchoEntity echo = arrive();
        // The corruption gained in 200 ticks after a reset with Steve at the origin is compared
        // with the gain after Steve moves to 0 64 -23; the second must be more than three times
        // the first, and the first above zero.
        CorruptionSystem.reset();
        console.run("tick 200");
        float far = CorruptionSystem.getCorruption();
        console.run("move Steve 0 64 -23");
        CorruptionSystem.reset();
        console.run("tick 200");
        assertTrue(far > 0 && CorruptionSystem.getCorruption() > 3 * far, far + " then " + CorruptionSystem.getCorruption());

        // A level of 30 already counts as DOUBT.
        console.run("corruption 30");
        assertTrue(console.run("status").contains("(DOUBT)"));
        // The name stays hidden at 95 and shows at 95.5, so the bound is strictly above 95; a tick
        // is run after each change because the visibility is only read after ticking.
        console.run("corruption 95");
        console.run("tick");
        assertFalse(echo.isCustomNameVisible());
        console.run("corruption 95.5");
        console.run("tick");
        assertTrue(console.run("status").contains("name shown"));
    }

    @Test
    void echoIsNotHurtWhenAttacked() {
        arrive();
        // The attack command prints "Echo is not hurt" when m_6673_ returns true for a plain
        // DamageSource.
        assertEquals("Echo is not hurt\n", console.run("attack"));
    }

    @Test
    void theRendererUsesSteveAndPulsesInHorrorAndTiltsInDoubt() {
        EchoEntity echo = arrive();
        // Seven ticks in, calm draws steve.png at scale 1 with no tilt.
        console.run("tick 7");
        assertEquals("texture minecraft:textures/entity/player/wide/steve.png, scale 1.0000, z rotation 0.000°\n", console.run("render"));
        console.run("corruption 75");
        // The expected values are rebuilt from the same f_19797_ that render sees, because render
        // runs no ticks: in horror the scale is 1 + 0.015 sin(0.1·f_19797_), and in doubt the z
        // rotation is 2 sin(0.02·f_19797_) degrees.
        float pulse = 1.0F + (float) Math.sin(echo.f_19797_ * 0.1f) * 0.015f;
        assertEquals(String.format(Locale.ROOT, "texture minecraft:textures/entity/player/wide/steve.png, scale %.4f, z rotation 0.000°\n", pulse), console.run("render"));
        console.run("corruption 50");
        float tilt = (float) Math.sin(echo.f_19797_ * 0.02f) * 2.0f;
        assertEquals(String.format(Locale.ROOT, "texture minecraft:textures/entity/player/wide/steve.png, scale 1.0000, z rotation %.3f°\n", tilt), console.run("render"));
    }
}
