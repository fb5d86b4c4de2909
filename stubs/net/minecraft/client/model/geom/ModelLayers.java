// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ResourceLocation f_171162_ = new ResourceLocation("player");
    public static final ResourceLocation f_171164_ = new ResourceLocation("player_inner_armor");
    public static final ResourceLocation f_171165_ = new ResourceLocation("player_outer_armor");
}
