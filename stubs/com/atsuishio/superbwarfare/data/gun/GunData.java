// Stand-in for SBW: a gun's data, here the ammo it has selected.
package com.atsuishio.superbwarfare.data.gun;

import net.minecraft.world.item.ItemStack;

public class GunData {
    public record AmmoConsumer(ItemStack stack) {}

    private final AmmoConsumer ammo;

    public GunData(ItemStack gun, ItemStack selectedAmmo) {
        this.ammo = new AmmoConsumer(selectedAmmo);
    }

    public AmmoConsumer selectedAmmoConsumer() { return ammo; }
}
