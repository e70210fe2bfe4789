// Stand-in for SBW: a gun's data, here the ammo it has selected.
package com.atsuishio.superbwarfare.data.gun;

import net.minecraft.world.item.ItemStack;

public class GunData {
    public record AmmoConsumer(ItemStack stack) {}

    private final ItemStack gun;
    private final AmmoConsumer ammo;

    public GunData(ItemStack gun, ItemStack selectedAmmo) {
        this.gun = gun;
        this.ammo = new AmmoConsumer(selectedAmmo);
    }

    public ItemStack stack() { return gun; }

    public AmmoConsumer selectedAmmoConsumer() { return ammo; }
}
