/*
 * Shows the drone interceptor panel through HandPanelScreen with its own accent colour value.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DroneInterceptorScreen extends HandPanelScreen<DroneInterceptorMenu> {

    public DroneInterceptorScreen(DroneInterceptorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, 0xFFFF9800);
    }
}
