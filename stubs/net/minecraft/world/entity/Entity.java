// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { DISCARDED }

    private final EntityType<?> type;
    private final Level level;
    public int f_19797_;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, customNameVisible, silent, invulnerable;
    private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }

    /**
     * Only counts ticks; the game's tick also runs base updates such as fire and portal handling.
     */
    public void m_8119_() { f_19797_++; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float getYRot() { return yRot; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Yaw 0 faces +Z and yaw 90 faces -X, as in the game. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The yaw that faces along a direction: the inverse of m_20154_ on the horizontal plane. */
    public static float yawToward(Vec3 way) { return (float) Math.toDegrees(Math.atan2(way.f_82481_, way.f_82479_)) - 90f; }

    public float m_20270_(Entity other) { return (float) other.m_20182_().m_82546_(m_20182_()).length(); }

    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Ignores the reason and only sets the flag.
     */
    public void m_142687_(RemovalReason reason) { removed = true; }

    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * Ignores the source; the game's also counts a removed entity as invulnerable and lets damage
     * that bypasses invulnerability, or a creative player, through.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable; }
    public Component m_7755_() { return customName; }
}
