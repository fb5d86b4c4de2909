/*
 * Covers EchoEventHandler's spawn countdown, its single pending chat line, and how Echo is removed
 * or replaced, all driven through a Start console. The private static field pendingChatResponse is
 * read by reflection. Each test stops the console afterwards.
 */
package com.telvaria.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.entity.EchoEntity;
import host.Start;
import java.lang.reflect.Field;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EchoEventHandlerTest {

    private final Start console = new Start();

    @AfterEach
    void stopServer() { console.stop(); }

    @Test
    void aJoinBeforeTheSpawnRestartsTheCountdown() {
        // Alex joining at tick 5000 restarts the 6000-tick wait: 5999 more ticks bring nothing,
        // and the next one announces Echo to Alex.
        console.run("join Steve");
        console.run("tick 5000");
        console.run("join Alex");
        assertFalse(console.run("tick 5999").contains("Echo a rejoint"));
        assertTrue(console.run("tick").contains("[to Alex] §8Echo a rejoint la partie"));
    }

    @Test
    void aLaterEventReplacesThePendingReply() throws ReflectiveOperationException {
        console.run("join Steve");
        // 6020 ticks takes the run past the spawn and the 20-tick greeting.
        console.run("tick 6020");
        console.run("corruption 50");
        Field pending = EchoEventHandler.class.getDeclaredField("pendingChatResponse");
        pending.setAccessible(true);
        // Chats until a reply is pending, then opens chests until the field holds a different
        // object; the identity comparison detects the replacement.
        for (int i = 0; i < 100 && pending.get(null) == null; i++) console.run("chat Steve bonjour echo");
        Object reply = pending.get(null);
        for (int i = 0; i < 100 && pending.get(null) == reply; i++) console.run("chest Steve");
        Object comment = pending.get(null);
        // After 120 ticks only the newer comment is spoken, so one slot holds one pending line and
        // a newer one overwrites it.
        String out = console.run("tick 120");
        assertTrue(out.contains("<Echo> " + comment + "\n"), out);
        assertFalse(out.contains("<Echo> " + reply + "\n"), out);
    }

    @Test
    void echoIsRemovedWhenTheLevelHasNoPlayerLeft() {
        console.run("join Steve");
        console.run("tick 6000");
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(Level.f_46428_);
        // Empties the level's player list directly with no logout event, so the removal must come
        // from the next tick.
        level.m_6907_().clear();
        console.run("tick");
        assertNull(EchoEventHandler.getActiveEcho());
        assertFalse(EchoEventHandler.isEchoSpawned());
        assertTrue(echo.isRemoved());
    }

    @Test
    void aNewEchoComesWhenTheActiveOneLeftTheWorld() {
        console.run("join Steve");
        console.run("tick 6000");
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        // Echo is removed as DISCARDED without going through the handler; within two ticks a new
        // Echo is announced, a different object, for which m_6084_ holds.
        echo.m_142687_(Entity.RemovalReason.DISCARDED);
        assertTrue(console.run("tick 2").contains("Echo a rejoint"));
        assertNotSame(echo, EchoEventHandler.getActiveEcho());
        assertTrue(EchoEventHandler.getActiveEcho().m_6084_());
    }
}
