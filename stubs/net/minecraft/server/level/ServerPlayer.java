// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** What this player was sent, in order: each Component and each packet. */
    public final List<Object> received = new ArrayList<>();
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(received);

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public void m_213846_(Component message) { received.add(message); }
}
