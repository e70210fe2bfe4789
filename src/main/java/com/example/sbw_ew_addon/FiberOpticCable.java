/*
 * Stores a monitor's spool as a saved stack under FiberSpool and its link mode under LinkMode in
 * the monitor's tag. The fiber link counts as active only when LinkMode is 1 and a spool is
 * loaded.
 */
package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The fiber-optic cable; a stack of it loaded into a monitor is its spool. */
public class FiberOpticCable extends Item {

    public static final int BLOCKS_PER_CABLE = 10;
    private static final String SPOOL = "FiberSpool";
    private static final String LINK_MODE = "LinkMode";

    public FiberOpticCable(Properties properties) {
        super(properties);
    }

    public static ItemStack get(ItemStack monitor) {
        CompoundTag tag = monitor.m_41783_();
        if (tag == null || !tag.m_128441_(SPOOL)) return ItemStack.f_41583_;
        // Each call builds a new stack from the tag, so changes must go back through set.
        return ItemStack.m_41712_(tag.m_128469_(SPOOL));
    }

    public static void set(ItemStack monitor, ItemStack spool) {
        if (spool.m_41619_()) {
            monitor.m_41784_().m_128473_(SPOOL);
        } else {
            monitor.m_41784_().m_128365_(SPOOL, spool.m_41739_(new CompoundTag()));
        }
    }

    /** 0 radio, 1 fiber. */
    public static void setLinkMode(ItemStack monitor, int mode) {
        // Any mode other than 1 is stored as 0.
        monitor.m_41784_().m_128405_(LINK_MODE, mode == 1 ? 1 : 0);
    }

    public static boolean isFiberLinkActive(ItemStack monitor) {
        CompoundTag tag = monitor.m_41783_();
        return tag != null && tag.m_128451_(LINK_MODE) == 1 && !get(monitor).m_41619_();
    }

    public static int maxLengthBlocks(ItemStack monitor) {
        // For example, 5 cables give 50 blocks; with no spool the count is 0, so the result is 0.
        return get(monitor).m_41613_() * BLOCKS_PER_CABLE;
    }
}
