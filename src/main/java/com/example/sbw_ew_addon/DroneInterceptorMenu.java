/*
 * Ties the shared hand-held panel menu to the drone interceptor's menu type and item.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** Panel of the drone interceptor held in one hand. */
public class DroneInterceptorMenu extends HandPanelMenu {

    public DroneInterceptorMenu(int id, Inventory inv, InteractionHand hand) {
        super(SbwEwAddon.DRONE_INTERCEPTOR_MENU.get(), id, inv, hand, SbwEwAddon.DRONE_INTERCEPTOR);
    }

    public DroneInterceptorMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Reads one boolean, true for the main hand, which must match what the opener writes.
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }
}
