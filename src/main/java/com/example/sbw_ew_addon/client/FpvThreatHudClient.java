/*
 * Keeps the latest threat HUD state in public static fields. apply overwrites each threat value
 * and stamps the tick it arrived, fresh judges staleness against that stamp, and clear zeroes the
 * values.
 */
package com.example.sbw_ew_addon.client;

import com.example.sbw_ew_addon.FpvThreatHudPacket;

import net.minecraft.client.Minecraft;

public final class FpvThreatHudClient {
    public static boolean missile;
    public static int missileEtaSec;

    public static boolean maneuver;

    public static boolean aa;
    public static boolean aaHard;
    public static float aaProgress = 0.0F;

    public static boolean intercept;
    public static float interceptDist = 0.0F;

    public static long lastGameTime = 0L;

    private FpvThreatHudClient() {
    }

    public static void apply(FpvThreatHudPacket msg) {
        missile = msg.missile();
        missileEtaSec = msg.missileEtaSec();
        maneuver = msg.maneuver();
        aa = msg.aa();
        aaHard = msg.aaHard();
        aaProgress = msg.aaProgress();
        intercept = msg.intercept();
        interceptDist = msg.interceptDist();

        Minecraft mc = Minecraft.m_91087_();
        // Uses 0 when f_91073_ is null, so no world time is available.
        lastGameTime = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
    }

    // Data counts as current for 20 ticks after the last packet.
    public static boolean fresh(long now) {
        // With lastGameTime 100, now 120 is fresh and 121 is stale. Now 90 is also stale, because
        // time behind the stamp fails the first test.
        return now >= lastGameTime && now - lastGameTime <= 20L;
    }

    /**
     * Leaves lastGameTime unchanged, so fresh can still return true while every value is zeroed.
     */
    public static void clear() {
        missile = false;
        missileEtaSec = 0;
        maneuver = false;
        aa = false;
        aaHard = false;
        aaProgress = 0.0F;
        intercept = false;
        interceptDist = 0.0F;
    }
}
