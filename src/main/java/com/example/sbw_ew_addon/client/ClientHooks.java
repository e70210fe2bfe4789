/*
 * Client-only entry points that open the config panel and spawn heat-flare effects, each also
 * available wrapped as a Runnable. The config panel gets whatever screen was open at that moment
 * as its parent, so Done returns there.
 */
package com.example.sbw_ew_addon.client;

import com.example.sbw_ew_addon.HeatFlareClientFx;
import com.example.sbw_ew_addon.HeatFlareEntity;
import com.example.sbw_ew_addon.ModConfigs;

import net.minecraft.client.Minecraft;

public final class ClientHooks {

    private ClientHooks() {}

    public static void openConfigPanel() {
        Minecraft.m_91087_().m_91152_(new ConfigPanelScreen(Minecraft.m_91087_().f_91080_));
    }

    public static void spawnHeatFlareFx(HeatFlareEntity entity) {
        // The config panel's slider never writes a density below 0.25, so this skip only applies
        // to values set outside that slider.
        if (ModConfigs.CLIENT.particleDensity.get() <= 0.01) {
            return;
        }
        HeatFlareClientFx.spawn(entity);
    }

    public static Runnable openConfigPanelRunnable() {
        return ClientHooks::openConfigPanel;
    }

    public static Runnable heatFlareFx(HeatFlareEntity entity) {
        return () -> spawnHeatFlareFx(entity);
    }
}
