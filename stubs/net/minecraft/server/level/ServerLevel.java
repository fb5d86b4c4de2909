// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    @Override
    public List<ServerPlayer> m_6907_() { return players; }

    /**
     * Always adds and returns true; the game's refuses an entity whose UUID is already in the
     * level.
     */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public void m_8615_(long time) { dayTime = time; }

    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) entity.m_8119_();
        for (ServerPlayer player : List.copyOf(players)) player.m_8119_();
        entities.removeIf(Entity::isRemoved);
    }
}
