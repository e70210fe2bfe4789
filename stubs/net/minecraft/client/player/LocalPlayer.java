// Stand-in for the host (Minecraft client): the client's twin of the server player, with its own copy of the inventory.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, Player serverTwin) {
        super(level);
        m_20084_(serverTwin.m_20148_());
    }
}
