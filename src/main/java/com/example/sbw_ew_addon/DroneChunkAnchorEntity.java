package com.example.sbw_ew_addon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Keeps a parked drone's chunk loaded (spawned by the server-side FPV code). */
public class DroneChunkAnchorEntity extends Entity {

    public DroneChunkAnchorEntity(EntityType<? extends DroneChunkAnchorEntity> type, Level level) {
        super(type, level);
    }
}
