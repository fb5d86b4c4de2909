// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void m_240416_(Component message, boolean overlay) {
        // Ignores overlay and reaches only overworld players, not the game's whole list.
        for (ServerPlayer player : server.m_129880_(Level.f_46428_).m_6907_()) player.m_213846_(message);
    }
}
