/*
 * Loads the mod through a new Start and checks what loading left behind: exactly one entity type
 * and four sounds in Forge's registries, the default attributes of Echo's type, and two log lines
 * in order. A log4j appender is attached to the mod's logger before Start is built, because those
 * lines are logged during the constructor's load. Start loads the mod only once per JVM, so the
 * log check can pass only if this is the first Start built in the JVM.
 */
package com.telvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvaria.registry.EntityRegistry;
import host.Start;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void loadingRegistersEchoAndItsSoundsPutsItsAttributesAndRunsTheSetups() {
        List<String> logged = new ArrayList<>();
        Logger logger = (Logger) LogManager.getLogger(TelvaRia.MOD_ID);
        AbstractAppender appender = new AbstractAppender("lines", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) { logged.add(event.getMessage().getFormattedMessage()); }
        };
        appender.start();
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);

        // run("") does nothing by itself, so the returned text is the constructor's line listing
        // the registry keys, followed by the report.
        String printed = new Start().run("");

        // The key set copied into a list must equal a one-element list, so echo_mod:echo is the
        // only entity type.
        assertEquals(List.of(new ResourceLocation("echo_mod", "echo")), List.copyOf(ForgeRegistries.ENTITY_TYPES.getEntries().keySet()));
        assertEquals(EntityRegistry.ECHO.get(), ForgeRegistries.ENTITY_TYPES.getEntries().get(new ResourceLocation("echo_mod", "echo")));
        List<String> sounds = List.of("echo_whisper", "echo_breath", "echo_static", "echo_distant_steps");
        for (String sound : sounds) {
            ResourceLocation name = new ResourceLocation("echo_mod", sound);
            assertEquals(name, ForgeRegistries.SOUND_EVENTS.getEntries().get(name).location());
        }
        // The size check makes the four named sounds the only sound events registered.
        assertEquals(sounds.size(), ForgeRegistries.SOUND_EVENTS.getEntries().size());
        assertTrue(printed.contains("echo_mod:echo") && printed.contains("echo_mod:echo_distant_steps"), printed);

        AttributeSupplier attributes = DefaultAttributes.getSupplier(EntityRegistry.ECHO.get());
        // Echo's type must carry 200, 0.25 and 256 for the three attributes read.
        assertEquals(200.0, attributes.getValue(Attributes.f_22276_));
        assertEquals(0.25, attributes.getValue(Attributes.f_22279_));
        assertEquals(256.0, attributes.getValue(Attributes.f_22277_));

        assertEquals(List.of("[ECHO] Mod initialized. Something is watching.", "[ECHO] Client ready. Echo is listening."), logged);
    }
}
