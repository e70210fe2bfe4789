// Stand-in for the host (Minecraft client): the client's view of the integrated server's world (same time and entities).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Map<UUID, Entity> entities;
    public final List<LocalPlayer> players = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
        // The server's entity map is shared here, where the game keeps a separate client copy.
        this.entities = server.entityMap();
    }

    @Override
    public long m_46467_() { return server.m_46467_(); }

    @Override
    public List<LocalPlayer> m_6907_() { return players; }

    @Override
    public Map<UUID, Entity> entityMap() { return entities; }
}
