package com.telvaria.registry;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {

    /**
     * Sounds share the "echo_mod" namespace with EntityRegistry.
     */
    public static final DeferredRegister<net.minecraft.sounds.SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "echo_mod");

    /**
     * Each registry name must repeat the ResourceLocation path below. If one is renamed without
     * the other, the event's own location differs from the key it is registered under.
     */
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> ECHO_WHISPER =
        SOUNDS.register("echo_whisper",
            () -> net.minecraft.sounds.SoundEvent.m_262824_(
                new net.minecraft.resources.ResourceLocation("echo_mod", "echo_whisper")));

    public static final RegistryObject<net.minecraft.sounds.SoundEvent> ECHO_BREATH =
        SOUNDS.register("echo_breath",
            () -> net.minecraft.sounds.SoundEvent.m_262824_(
                new net.minecraft.resources.ResourceLocation("echo_mod", "echo_breath")));

    public static final RegistryObject<net.minecraft.sounds.SoundEvent> ECHO_STATIC =
        SOUNDS.register("echo_static",
            () -> net.minecraft.sounds.SoundEvent.m_262824_(
                new net.minecraft.resources.ResourceLocation("echo_mod", "echo_static")));

    public static final RegistryObject<net.minecraft.sounds.SoundEvent> ECHO_DISTANT_STEPS =
        SOUNDS.register("echo_distant_steps",
            () -> net.minecraft.sounds.SoundEvent.m_262824_(
                new net.minecraft.resources.ResourceLocation("echo_mod", "echo_distant_steps")));
}
