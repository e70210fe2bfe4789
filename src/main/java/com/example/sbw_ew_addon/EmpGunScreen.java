/*
 * Shows the EMP gun panel through HandPanelScreen with its own accent colour.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class EmpGunScreen extends HandPanelScreen<EmpGunMenu> {

    public EmpGunScreen(EmpGunMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, 0xFF29B6F6);
    }
}
