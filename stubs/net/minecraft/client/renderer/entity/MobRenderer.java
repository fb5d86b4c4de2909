// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Draws nothing: render sets up the pose and asks for the texture, as the game's does before drawing. */
public abstract class MobRenderer<T extends Mob, M> {
    private final List<Object> layers = new ArrayList<>();

    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {}

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        m_7523_(entity, poseStack, entity.f_19797_ + partialTick, entityYaw, partialTick);
        m_5478_(entity);
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {}

    public final boolean m_115326_(Object layer) { return layers.add(layer); }
}
