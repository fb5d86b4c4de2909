// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float yawMax, float pitchMax) { wanted = entity.m_20182_(); }

    /** Turns the mob to face what it was told to look at, then forgets it. */
    public void tick() {
        if (wanted == null) return;
        float yaw = Entity.yawToward(wanted.m_82546_(mob.m_20182_()));
        mob.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), yaw, 0f);
        wanted = null;
    }
}
