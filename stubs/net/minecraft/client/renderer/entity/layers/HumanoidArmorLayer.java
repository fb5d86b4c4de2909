// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer<A> {
    public HumanoidArmorLayer(Object parent, A innerModel, A outerModel, Object modelManager) {}
}
