/*
 * Draws the Echo mob with a player model, an armor layer and a fixed Steve texture. Before each
 * draw, the CorruptionSystem phase can add a pulse factor during horror and a rotation during
 * doubt, both driven by the entity's tick counter f_19797_.
 */
package com.telvaria.client;

import com.telvaria.entity.EchoEntity;
import com.telvaria.system.CorruptionSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renderer custom pour Echo.
 * Utilise le skin de Steve par défaut.
 * Évolue visuellement selon la phase de corruption.
 */
@OnlyIn(Dist.CLIENT)
public class EchoRenderer extends MobRenderer<EchoEntity, PlayerModel<EchoEntity>> {

    /**
     * This location has no namespace, so it falls in the default minecraft namespace and points at
     * the game's built-in wide Steve texture.
     */
    private static final ResourceLocation DEFAULT_SKIN =
        new ResourceLocation("textures/entity/player/wide/steve.png");

    public EchoRenderer(EntityRendererProvider.Context context) {
        // The 0.5F is MobRenderer's shadow radius, and the model is baked from
        // ModelLayers.f_171162_ through the context.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        this.m_115326_(new HumanoidArmorLayer<>(
            this,
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
            context.m_266367_()
        ));
    }

    @Override
    public ResourceLocation m_5478_(EchoEntity entity) {
        if (CorruptionSystem.isHorror()) {
            long tick = entity.f_19797_;
            if (tick / 5 % 2 == 0) {
                return DEFAULT_SKIN;
            }
        }
        return DEFAULT_SKIN;
    }

    @Override
    public void m_7392_(EchoEntity entity, float entityYaw, float partialTick,
                         PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Légère variation de taille selon la corruption
        if (CorruptionSystem.isHorror()) {
            // pulse swings between 0.985 and 1.015, with one sine cycle every 2π / 0.1 ≈ 63 ticks.
            // At tick 0 it is exactly 1.0, and it is applied equally on all three axes.
            float pulse = 1.0F + (float) Math.sin(entity.f_19797_ * 0.1f) * 0.015f;
            poseStack.m_85841_(pulse, pulse, pulse);
        }

        // Inclinaison légère en phase DOUTE
        if (CorruptionSystem.isDoubt()) {
            // tilt runs from -2 to 2, with a cycle of 2π / 0.02 ≈ 314 ticks, which is five times
            // slower than the pulse.
            float tilt = (float) Math.sin(entity.f_19797_ * 0.02f) * 2.0f;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tilt));
        }

        // Both transforms are pushed onto poseStack before this call, so the model that super
        // draws inherits them.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7523_(EchoEntity entity, PoseStack poseStack, float ageInTicks,
                          float rotationYaw, float partialTick) {
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTick);
    }
}
