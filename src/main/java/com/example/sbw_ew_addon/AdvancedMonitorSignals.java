package com.example.sbw_ew_addon;

import net.minecraft.util.Mth;

/** Per-mode figures of the advanced monitor (0 eco, 1 normal, 2 max). */
public final class AdvancedMonitorSignals {

    private static final int[] ENERGY_COST = {1, 2, 4};
    private static final double[] LIGHT_INTERFERENCE = {96.0, 160.0, 256.0};
    private static final double[] DISCONNECT_RANGE = {160.0, 256.0, 400.0};

    private AdvancedMonitorSignals() {}

    public static int energyCostPerTick(int mode) {
        return ENERGY_COST[Mth.m_14045_(mode, 0, 2)];
    }

    /** Distance in blocks from which the video starts to show interference. */
    public static double lightInterference(int mode) {
        return LIGHT_INTERFERENCE[Mth.m_14045_(mode, 0, 2)];
    }

    /** Distance in blocks at which the radio link drops. */
    public static double disconnectRange(int mode) {
        return DISCONNECT_RANGE[Mth.m_14045_(mode, 0, 2)];
    }

    public static int distanceHudColor(double distance, int mode) {
        return greenToRed(distance / disconnectRange(mode));
    }

    public static int fiberDistanceHudColor(double remainRatio) {
        return greenToRed(1.0 - remainRatio);
    }

    /** 0 = green, 0.5 = yellow, 1 = red. */
    private static int greenToRed(double t) {
        t = Mth.m_14008_(t, 0.0, 1.0);
        int r = (int) Math.round(255 * Math.min(1.0, 2.0 * t));
        int g = (int) Math.round(255 * Math.min(1.0, 2.0 * (1.0 - t)));
        return 0xFF000000 | r << 16 | g << 8;
    }
}
