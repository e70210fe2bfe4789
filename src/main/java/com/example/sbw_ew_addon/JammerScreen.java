package com.example.sbw_ew_addon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The jammer's panel: the shared hand-panel layout with an opaque red accent line.
 */
public class JammerScreen extends HandPanelScreen<JammerMenu> {

    public JammerScreen(JammerMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, 0xFFE53935);
    }
}
