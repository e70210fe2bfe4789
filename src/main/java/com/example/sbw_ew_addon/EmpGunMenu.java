/*
 * Ties the shared hand-held panel menu to the EMP gun's menu type and item.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** Panel of the EMP gun held in one hand. */
public class EmpGunMenu extends HandPanelMenu {

    public EmpGunMenu(int id, Inventory inv, InteractionHand hand) {
        super(SbwEwAddon.EMP_GUN_MENU.get(), id, inv, hand, SbwEwAddon.EMP_GUN);
    }

    public EmpGunMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // One boolean selects the hand, true for the main hand.
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }
}
