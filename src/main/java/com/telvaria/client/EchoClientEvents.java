/*
 * Hooks renderer creation on the client: Forge finds this class through its annotation and calls
 * onRegisterRenderers from the mod bus, on the client side only.
 */
package com.telvaria.client;

import com.telvaria.TelvaRia;
import com.telvaria.registry.EntityRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enregistre le renderer d'Echo sur le bus MOD côté client.
 */
@Mod.EventBusSubscriber(modid = TelvaRia.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EchoClientEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // EchoRenderer::new serves as the factory that builds the renderer from the supplied
        // context.
        event.registerEntityRenderer(EntityRegistry.ECHO.get(), EchoRenderer::new);
    }
}
