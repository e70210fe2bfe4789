/*
 * Reads the radio's state from its item NBT, clamping each stored value and falling back to
 * defaults when a tag is missing. Also clamps new frequency and volume values and maps each mode
 * to its transmit range.
 */
package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** The radio's NBT state and its per-mode figures (modes: 0 eco, 1 normal, 2 max). */
public final class RadioModes {
    public static final String ACTIVE = "Active";
    public static final String FREQUENCY = "Frequency";
    public static final String VOLUME = "Volume";
    public static final String MODE = "Mode";
    public static final String BATTERY = "BatteryItem";

    public static final int DEFAULT_FREQUENCY = 100;
    public static final int DEFAULT_VOLUME = 100;
    public static final int DEFAULT_MODE = 1;

    private RadioModes() {}

    public static int clampFreq(int frequency) {
        // Frequencies are limited to 1..1000 and volumes to 0..100.
        return Mth.m_14045_(frequency, 1, 1000);
    }

    public static int clampVolume(int volume) {
        return Mth.m_14045_(volume, 0, 100);
    }

    /** Transmit range in blocks. */
    public static double range(int mode) {
        // Mode 0 gives 64 blocks and mode 2 gives 256; mode 1 or any other value gives 128.
        return switch (mode) {
            case 0 -> 64.0;
            case 2 -> 256.0;
            default -> 128.0;
        };
    }

    public static boolean isActive(ItemStack radio) {
        CompoundTag tag = radio.m_41783_();
        // A stack with no tag, or with no active flag, counts as switched off.
        return tag != null && tag.m_128471_(ACTIVE);
    }

    public static int readFreq(ItemStack radio) {
        CompoundTag tag = radio.m_41783_();
        // Stored values are clamped again on read, so out-of-range NBT still yields values within
        // the limits; a missing key gives the default of 100.
        return tag != null && tag.m_128441_(FREQUENCY) ? clampFreq(tag.m_128451_(FREQUENCY)) : DEFAULT_FREQUENCY;
    }

    public static int readVolume(ItemStack radio) {
        CompoundTag tag = radio.m_41783_();
        return tag != null && tag.m_128441_(VOLUME) ? clampVolume(tag.m_128451_(VOLUME)) : DEFAULT_VOLUME;
    }

    public static int readMode(ItemStack radio) {
        CompoundTag tag = radio.m_41783_();
        // Mode is clamped to 0..2, so a stored 7 reads as 2 (max), and a missing tag reads as mode
        // 1 (normal).
        return tag != null && tag.m_128441_(MODE) ? Mth.m_14045_(tag.m_128451_(MODE), 0, 2) : DEFAULT_MODE;
    }
}
