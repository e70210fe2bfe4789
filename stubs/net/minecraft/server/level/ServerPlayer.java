// Stand-in for the host (Minecraft): the server's player, with its camera and the menus it opens.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    private Entity camera = this;

    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public Entity m_8954_() { return camera; }
    public void m_9213_(Entity entity) { camera = entity == null ? this : entity; }

}
