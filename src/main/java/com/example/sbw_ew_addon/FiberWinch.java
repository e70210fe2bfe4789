package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;

/** The monitor's cable winch state (payout speed and reeled-out length). */
public final class FiberWinch {

    private static final String[] TAGS = {"WinchState", "WinchSpeed", "WinchLength"};

    private FiberWinch() {}

    public static void clear(CompoundTag tag) {
        for (String key : TAGS) {
            tag.m_128473_(key);
        }
    }
}
