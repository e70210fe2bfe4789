/*
 * Holds radio voice HUD state in static fields. apply stores frequency and mode, may update
 * quality and dropout, and pushes the transmit and receive deadlines forward. The transmitting and
 * receiving queries drop each flag once its deadline has passed.
 */
package com.example.sbw_ew_addon.client;

import com.example.sbw_ew_addon.RadioVoiceHudPacket;

import net.minecraft.client.Minecraft;

public final class RadioVoiceHudClient {
    public static boolean transmitting;
    public static boolean receiving;
    public static boolean dropout;
    public static float quality;
    public static int frequency;
    /**
     * Stays -1 until the first packet arrives.
     */
    public static int mode = -1;

    public static long txUntil;
    public static long rxUntil;

    private RadioVoiceHudClient() {
    }

    public static void apply(RadioVoiceHudPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        long now = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;

        frequency = msg.frequency();
        mode = msg.mode();

        // A transmit-only packet leaves the last received quality untouched.
        if (msg.receiving() || !msg.transmitting()) {
            quality = msg.quality();
            dropout = msg.receiving() && msg.dropout();
        }

        // Each packet keeps the indicator lit for 12 more ticks.
        if (msg.transmitting()) {
            transmitting = true;
            txUntil = now + 12L;
        }

        if (msg.receiving()) {
            receiving = true;
            rxUntil = now + 12L;
        }
    }

    public static boolean transmitting(long now) {
        // A packet at tick 100 sets txUntil to 112. Now 112 stays lit, while 113 or 99 clears the
        // flag, and it stays false until another transmitting packet arrives.
        if (now > txUntil || now < txUntil - 12L) transmitting = false;
        return transmitting;
    }

    public static boolean receiving(long now) {
        if (now > rxUntil || now < rxUntil - 12L) receiving = false;
        return receiving;
    }
}
