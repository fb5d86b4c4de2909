/*
 * Queues four sound events in a deferred register under "echo_mod", each created from a
 * ResourceLocation whose path repeats its registry name.
 */
package com.telvaria.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {

    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "echo_mod");

    /**
     * The supplier runs at registration, not at class load; keeping the name given to register
     * equal to the ResourceLocation path makes the id the event carries the same as the one it is
     * registered under.
     */
    public static final RegistryObject<SoundEvent> ECHO_WHISPER =
        SOUNDS.register("echo_whisper",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("echo_mod", "echo_whisper")));

    public static final RegistryObject<SoundEvent> ECHO_BREATH =
        SOUNDS.register("echo_breath",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("echo_mod", "echo_breath")));

    public static final RegistryObject<SoundEvent> ECHO_STATIC =
        SOUNDS.register("echo_static",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("echo_mod", "echo_static")));

    public static final RegistryObject<SoundEvent> ECHO_DISTANT_STEPS =
        SOUNDS.register("echo_distant_steps",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("echo_mod", "echo_distant_steps")));
}
