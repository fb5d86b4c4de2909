// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.server.network;

import java.util.List;

public class ServerGamePacketListenerImpl {
    private final List<Object> received;

    public ServerGamePacketListenerImpl(List<Object> received) { this.received = received; }

    public void m_141995_(Object packet) { received.add(packet); }
}
