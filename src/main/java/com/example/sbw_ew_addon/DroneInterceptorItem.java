package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The drone interceptor; "Active" while launched, "Observing" while its pilot watches its camera. */
public class DroneInterceptorItem extends Item {

    public DroneInterceptorItem(Properties properties) {
        super(properties);
    }

    /** The interceptor in use in the player's main or off hand, or EMPTY. */
    public static ItemStack findActive(Player player) {
        if (player == null) return ItemStack.f_41583_;
        if (isInUse(player.m_21205_())) return player.m_21205_();
        if (isInUse(player.m_21206_())) return player.m_21206_();
        return ItemStack.f_41583_;
    }

    public static boolean isObserving(ItemStack stack) {
        return stack.m_41720_() instanceof DroneInterceptorItem && stack.m_41782_() && stack.m_41783_().m_128471_("Observing");
    }

    private static boolean isInUse(ItemStack stack) {
        if (!(stack.m_41720_() instanceof DroneInterceptorItem) || !stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        return tag.m_128471_("Active") || tag.m_128471_("Observing");
    }
}
