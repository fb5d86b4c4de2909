// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

@FunctionalInterface
public interface EntityRendererProvider<T extends Mob> {
    MobRenderer<T, ?> create(Context context);

    class Context {
        /**
         * Only wraps the location in a part; the game's bakes the layer's model.
         */
        public ModelPart m_174023_(ResourceLocation layer) { return new ModelPart(layer); }
        public Object m_266367_() { return "model manager"; }
    }
}
