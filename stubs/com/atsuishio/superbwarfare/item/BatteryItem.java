// Stand-in for SBW: a battery pack whose stack offers Forge energy kept in its own NBT ("Energy").
package com.atsuishio.superbwarfare.item;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

public class BatteryItem extends Item {
    private final int capacity;

    public BatteryItem(int capacity) {
        super(new Item.Properties().m_41487_(1));
        this.capacity = capacity;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        IEnergyStorage storage = new IEnergyStorage() {
            public int getEnergyStored() { return stack.m_41784_().m_128451_("Energy"); }
            public int getMaxEnergyStored() { return capacity; }

            public int extractEnergy(int max, boolean simulate) {
                int got = Math.min(max, getEnergyStored());
                if (!simulate) stack.m_41784_().m_128405_("Energy", getEnergyStored() - got);
                return got;
            }
        };
        return new ICapabilityProvider() {
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.ENERGY ? LazyOptional.of(() -> storage).cast() : LazyOptional.empty();
            }
        };
    }
}
