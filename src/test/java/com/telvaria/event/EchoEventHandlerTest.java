package com.telvaria.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.entity.EchoEntity;
import host.Start;
import net.minecraft.server.level.ServerLevel;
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
        console.run("join Steve");
        console.run("tick 5000");
        console.run("join Alex");
        assertFalse(console.run("tick 5999").contains("Echo a rejoint"));
        assertTrue(console.run("tick").contains("[to Alex] §8Echo a rejoint la partie"));
    }

    @Test
    void aLaterEventReplacesThePendingReply() {
        console.run("join Steve");
        console.run("tick 6020");
        console.run("corruption 50");
        for (int tries = 0; tries < 200; tries++) {
            console.run("chat Steve bonjour echo");
            String out = console.run("chest Steve") + console.run("tick 120");
            boolean chestComment = out.matches("(?s).*<Echo> (intéressant\\.|Echo sait ce qu'il y a dedans\\.|tu gardes des choses précieuses \\?|Echo regarde\\.)\n.*");
            if (chestComment) {
                assertFalse(out.matches("(?s).*<Echo> (Echo est là\\.|je suis Echo\\.|bonjour\\.|tu m'as vu \\?)( \\.\\.\\.)?\n.*"), out);
                return;
            }
        }
        throw new AssertionError("Echo never commented on the chest");
    }

    @Test
    void echoIsRemovedWhenTheLevelHasNoPlayerLeft() {
        console.run("join Steve");
        console.run("tick 6000");
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(Level.f_46428_);
        level.m_6907_().clear();
        console.run("tick");
        assertNull(EchoEventHandler.getActiveEcho());
        assertFalse(EchoEventHandler.isEchoSpawned());
        assertTrue(echo.isRemoved());
    }
}
