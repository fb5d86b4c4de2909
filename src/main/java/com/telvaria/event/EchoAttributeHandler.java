/*
 * Registers the Echo's attributes when Forge fires its attribute creation event, pairing the
 * registered Echo entity type with the attribute set from EchoEntity.createAttributes().
 */
package com.telvaria.event;

import com.telvaria.entity.EchoEntity;
import com.telvaria.registry.EntityRegistry;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * EchoAttributeHandler - Enregistre les attributs de l'entité Echo.
 */
public class EchoAttributeHandler {

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // ECHO.get() resolves the registered entity type, so the Echo entity type must already be
        // registered when this event fires.
        event.put(EntityRegistry.ECHO.get(), EchoEntity.createAttributes().m_22288_());
    }
}
