package com.example.sbw_ew_addon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The shield of an Igla launcher. */
public class IglaGunShieldEntity extends Entity {

    public IglaGunShieldEntity(EntityType<? extends IglaGunShieldEntity> type, Level level) {
        super(type, level);
    }
}
