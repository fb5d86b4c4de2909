// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob straight toward its target: no terrain, no path finding. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        // Always true here, while the real navigation returns false when it finds no path to the
        // point.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void m_26573_() { target = null; }
    public boolean m_26571_() { return target == null; }

    public void tick() {
        if (target == null) return;
        Vec3 way = target.m_82546_(mob.m_20182_());
        double step = Math.min(way.length(), speed * mob.getAttributeValue(Attributes.f_22279_));
        Vec3 move = way.m_82541_().m_82490_(step);
        mob.m_7678_(mob.m_20185_() + move.f_82479_, mob.m_20186_() + move.f_82480_, mob.m_20189_() + move.f_82481_, Entity.yawToward(way), 0f);
        if (way.length() - step <= 1.0) target = null;
    }
}
