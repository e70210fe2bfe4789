// Stand-in for SBW: finds an entity or a drone of a level by its UUID string.
package com.atsuishio.superbwarfare.tools;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class EntityFindUtil {
    public static Entity findEntity(Level level, String uuid) {
        if (level == null || uuid == null) return null;
        try {
            return level.findEntity(UUID.fromString(uuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static DroneEntity findDrone(Level level, String uuid) {
        return findEntity(level, uuid) instanceof DroneEntity drone ? drone : null;
    }
}
