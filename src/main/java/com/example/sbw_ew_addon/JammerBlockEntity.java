/*
 * Keeps a static set of every loaded jammer block entity, adding each one when it loads and
 * removing it when it is removed. The lookup scans that set for the jammer nearest to a drone
 * within range. A helper resolves a drone from its stored UUID string.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A placed jammer covering a sphere of {@link #RADIUS} blocks; loaded jammers are tracked for lookups. */
public class JammerBlockEntity extends BlockEntity {

    public static final double RADIUS = 48.0;
    /**
     * The concurrent set can be iterated while jammers are added or removed.
     */
    private static final Set<JammerBlockEntity> LOADED = ConcurrentHashMap.newKeySet();

    public record JammerInfo(BlockPos pos, double radius, double distance) {}

    public JammerBlockEntity(BlockPos pos, BlockState state) {
        super(SbwEwAddon.JAMMER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        LOADED.add(this);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        LOADED.remove(this);
    }

    /** The nearest loaded jammer in the drone's level whose radius covers it, or null. */
    @Nullable
    public static JammerInfo getClosestJammer(@Nullable DroneEntity drone) {
        if (drone == null) return null;
        Vec3 at = drone.m_20182_();
        JammerInfo best = null;
        for (JammerBlockEntity jammer : LOADED) {
            // Jammers already marked removed, or in a different level from the drone, are skipped.
            if (jammer.m_58901_() || jammer.m_58904_() != drone.m_9236_()) continue;
            BlockPos pos = jammer.m_58899_();
            // Distance is measured to the block's centre, which is the corner plus 0.5 on each
            // axis.
            double distance = at.m_82554_(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
            // Only jammers within 48 blocks count, and a strictly smaller distance replaces the
            // current best. With jammers at 30 and 40 blocks, the one at 30 wins; with one at 50,
            // the result is null.
            if (distance <= RADIUS && (best == null || distance < best.distance())) {
                best = new JammerInfo(pos, RADIUS, distance);
            }
        }
        return best;
    }

    @Nullable
    public static DroneEntity findDroneByUuid(Level level, String uuid) {
        // A null level, a null or empty UUID, or the literal "none" gives null without any search.
        if (level == null || uuid == null || uuid.isEmpty() || "none".equals(uuid)) return null;
        return EntityFindUtil.findDrone(level, uuid);
    }
}
