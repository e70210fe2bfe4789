package com.example.sbw_ew_addon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Stands in for an FPV pilot's body (spawned by the server-side FPV code). */
public class PilotDecoyEntity extends Entity {

    public PilotDecoyEntity(EntityType<? extends PilotDecoyEntity> type, Level level) {
        super(type, level);
    }
}
