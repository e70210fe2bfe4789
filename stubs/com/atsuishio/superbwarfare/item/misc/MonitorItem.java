// Stand-in for SBW: the drone monitor; it keeps the linked drone and its last position in NBT.
package com.atsuishio.superbwarfare.item.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class MonitorItem extends Item {
    public MonitorItem(Item.Properties properties) { super(properties); }

    public static void getDronePos(ItemStack stack, Vec3 pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128347_("PosX", pos.f_82479_);
        tag.m_128347_("PosY", pos.f_82480_);
        tag.m_128347_("PosZ", pos.f_82481_);
    }

    public static void disLink(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_("Linked", false);
        stack.m_41784_().m_128359_("LinkedDrone", "none");
    }
}
