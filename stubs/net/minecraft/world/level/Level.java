// Stand-in for the host (Minecraft): a world with game time, players, entities by UUID, block entities, and the sounds and particles it played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level {
    public record Sound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(Object type, double x, double y, double z, int count) {}

    public final boolean f_46443_;
    /**
     * Seeded with a fixed value, so rolls repeat from run to run, unlike the random of a Minecraft
     * level.
     */
    public final RandomSource f_46441_ = new RandomSource(42L);
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public abstract long m_46467_();
    public abstract List<? extends Player> m_6907_();
    public abstract Map<UUID, Entity> entityMap();

    public Entity findEntity(UUID id) {
        Entity e = entityMap().get(id);
        if (e != null) return e;
        return m_46003_(id);
    }

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entityMap().put(entity.m_20148_(), entity);
        return true;
    }

    /**
     * Ignores the excluded player and records the sound on either side.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        if (f_46443_) sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }

    public void m_7106_(Object particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, 1));
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Keeps no block states, only block entities, and always returns true, where Minecraft reports
     * whether the block changed.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    public LevelChunk m_6325_(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
}
