// Stand-in for the host (Minecraft): the server's world; ticks its entities and keeps the particles it sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private long gameTime;

    public ServerLevel() { super(false); }

    @Override
    public long m_46467_() { return gameTime; }

    @Override
    public List<ServerPlayer> m_6907_() { return players; }

    @Override
    public Map<UUID, Entity> entityMap() { return entities; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public Iterable<Entity> m_8583_() { return List.copyOf(entities.values()); }

    public <T> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(particle, x, y, z, count));
        return count;
    }

    /** One game tick: time advances, stale chunk tickets lapse, live entities tick, removed ones leave. */
    public void tick() {
        gameTime++;
        chunkSource.tick();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.m_6084_()) e.m_8119_();
        }
        entities.values().removeIf(e -> !e.m_6084_());
    }
}
