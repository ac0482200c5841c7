// Stand-in for Minecraft's ServerPlayer (host program): the server's side of the client's player.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** As each game tick: a menu no longer valid closes, else its changes go to the client. */
    public void tick() {
        if (f_36096_ == null) return;
        if (f_36096_.m_6875_(this)) {
            f_36096_.broadcastChanges();
        } else {
            closeContainer();
        }
    }

    /** Closes the open menu on both sides, and the client's screen. */
    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = null;
        Player client = Minecraft.m_91087_().f_91074_;
        client.f_36096_.m_6877_(client);
        client.f_36096_ = null;
        Minecraft.m_91087_().screen = null;
    }
}
