/*
 * The hand-panel menu bound to the portable jammer item.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** Panel of the portable jammer held in one hand. */
public class JammerMenu extends HandPanelMenu {

    public JammerMenu(int id, Inventory inv, InteractionHand hand) {
        super(SbwEwAddon.JAMMER_MENU.get(), id, inv, hand, SbwEwAddon.PORTABLE_JAMMER);
    }

    public JammerMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Network constructor: a leading true selects the main hand and false selects the off
        // hand.
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }
}
