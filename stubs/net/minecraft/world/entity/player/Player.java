// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private GameType gameType = GameType.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        // The entity type passed up is null here, where the real player passes the player entity
        // type.
        super(null, level);
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }
    public void setGameMode(GameType gameType) { this.gameType = gameType; }
    public boolean m_7500_() { return gameType == GameType.CREATIVE; }
    public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
