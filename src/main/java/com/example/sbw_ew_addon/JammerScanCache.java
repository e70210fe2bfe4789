/*
 * Memoizes the closest-jammer lookup per drone UUID for a configurable number of ticks. It calls
 * JammerBlockEntity.getClosestJammer directly, without touching the map, when the drone is null,
 * when the flag checked on the drone's world is set, or when server optimizations are off.
 * invalidate drops one drone's entry and clear empties the map.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class JammerScanCache {

    private JammerScanCache() {}

    private static final Map<UUID, Cached> CACHE = new ConcurrentHashMap<>();

    private record Cached(long untilTick, JammerBlockEntity.JammerInfo info) {}

    public static JammerBlockEntity.JammerInfo get(DroneEntity drone) {
        if (drone == null || drone.m_9236_().f_46443_) {
            return JammerBlockEntity.getClosestJammer(drone);
        }
        if (!ModConfigs.COMMON.serverOptimizations.get()) {
            return JammerBlockEntity.getClosestJammer(drone);
        }

        int ttl = ModConfigs.COMMON.jammerCacheTicks.get();
        long now = drone.f_19797_;
        Cached hit = CACHE.get(drone.m_20148_());
        // An entry is reused while now is at most untilTick: with a ttl of 20 and a lookup at 100,
        // calls from 100 through 120 get the stored info, and 121 recomputes and stores a new
        // entry.
        if (hit != null && now <= hit.untilTick()) {
            return hit.info();
        }

        JammerBlockEntity.JammerInfo info = JammerBlockEntity.getClosestJammer(drone);
        CACHE.put(drone.m_20148_(), new Cached(now + ttl, info));
        return info;
    }

    public static void invalidate(UUID droneId) {
        if (droneId != null) {
            CACHE.remove(droneId);
        }
    }

    public static void clear() {
        CACHE.clear();
    }
}
