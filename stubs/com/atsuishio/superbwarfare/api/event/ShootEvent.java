// Stand-in for SBW: posted on the game bus when a gun fires a projectile entity.
package com.atsuishio.superbwarfare.api.event;

import com.atsuishio.superbwarfare.data.gun.GunData;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class ShootEvent extends Event {
    private final GunData data;
    private final Entity projectile;

    public ShootEvent(GunData data, Entity projectile) {
        this.data = data;
        this.projectile = projectile;
    }

    public GunData getGunData() { return data; }
    public Entity getProjectile() { return projectile; }
}
