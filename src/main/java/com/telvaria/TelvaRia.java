/*
 * Loads the mod under MOD_ID. The constructor attaches the entity and sound deferred registers,
 * the two lifecycle listeners and an attribute-creation listener to the mod event bus. It also
 * registers one EchoEventHandler and one EchoWorldEvents instance on the global Forge bus. The
 * setup listeners only write a log line.
 */
package com.telvaria;

import com.telvaria.event.EchoAttributeHandler;
import com.telvaria.event.EchoEventHandler;
import com.telvaria.event.EchoWorldEvents;
import com.telvaria.registry.EntityRegistry;
import com.telvaria.registry.SoundRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TelvaRia.MOD_ID)
public class TelvaRia {

    public static final String MOD_ID = "echo_mod";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public TelvaRia() {
        // Registry and lifecycle events arrive on this mod-specific bus, while the handler
        // instances registered below take events from the global Forge bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Enregistrer les registres DeferredRegister sur le bus MOD
        EntityRegistry.ENTITY_TYPES.register(modBus);
        SoundRegistry.SOUNDS.register(modBus);

        // The listener's event type comes from the method's parameter type, so setup receives
        // FMLCommonSetupEvent and clientSetup receives FMLClientSetupEvent.
        modBus.addListener(this::setup);
        modBus.addListener(this::clientSetup);

        // Enregistrer les handlers sur le bus FORGE
        MinecraftForge.EVENT_BUS.register(new EchoEventHandler());
        MinecraftForge.EVENT_BUS.register(new EchoWorldEvents());

        // Enregistrer les attributs lors de la création d'attributs
        modBus.addListener(
            EchoAttributeHandler::onAttributeCreate
        );
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("[ECHO] Mod initialized. Something is watching.");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("[ECHO] Client ready. Echo is listening.");
    }
}
