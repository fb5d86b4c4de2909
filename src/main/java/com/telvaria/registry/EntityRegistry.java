/*
 * Queues one entity type, "echo", in a deferred register under "echo_mod", built from EchoEntity's
 * constructor in the MISC category.
 */
package com.telvaria.registry;

import com.telvaria.entity.EchoEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "echo_mod");

    /**
     * The supplier runs only once the register is bound to the mod event bus and registration
     * fires; until then ECHO holds no value.
     */
    public static final RegistryObject<EntityType<EchoEntity>> ECHO =
        ENTITY_TYPES.register("echo",
            () -> EntityType.Builder.<EchoEntity>m_20704_(EchoEntity::new, MobCategory.MISC)
                .m_20699_(0.6f, 1.8f)
                .m_20702_(128)
                .m_20712_("echo")
        );
}
