/*
 * Drives the `RadioScreen` opened by using the held radio, with clicks, drags and scrolls placed
 * relative to the GUI's left and top. Each change must reach both the radio stack's tag on the
 * server and the client menu fields. Server-bound `RadioTunePacket` messages are counted to see
 * when input is dropped, and the clamping and signal-bar helpers of `RadioModes` and `RadioLink`
 * are checked directly.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import com.example.sbw_ew_addon.client.RadioVoiceHudClient;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 16: the radio screen drives the server radio; then radio rules. */
class RadioScreenTest {
    /**
     * JUnit makes a new instance per test method, so these initializers give each test a fresh
     * game with the radio in hand.
     */
    final TestGame g = TestGame.start();
    final ItemStack radio = g.hold(new ItemStack(SbwEwAddon.RADIO_ITEM.get()));
    RadioScreen s;

    RadioScreen open() {
        g.server.useItem(g.player, InteractionHand.MAIN_HAND);
        return s = assertInstanceOf(RadioScreen.class, g.mc.f_91080_);
    }

    double x(int dx) { return s.getGuiLeft() + dx; }
    double y(int dy) { return s.getGuiTop() + dy; }
    void click(int dx, int dy) { s.m_6375_(x(dx), y(dy), 0); }
    CompoundTag tag() { return radio.m_41783_(); }

    /**
     * `TestGame.start` empties `CHANNEL.sent`, so this count covers the current test alone.
     */
    long tunes() { return SbwEwAddon.CHANNEL.sent.stream().filter(p -> p.toServer() && p.message() instanceof RadioTunePacket).count(); }

    /**
     * Presses the frequency dial at (40, 60), drags it by `dx` pixels and releases; large `dx`
     * values run the dial into its limits.
     */
    void drag(double dx) {
        click(40, 60);
        s.m_7979_(x(40), y(60), 0, dx, 0);
        s.m_6348_(x(40), y(60), 0);
    }

    /**
     * The server tag and the client menu copy must agree on both values.
     */
    void tuned(int f, int v) {
        assertEquals(f, tag().m_128451_(RadioModes.FREQUENCY));
        assertEquals(v, tag().m_128451_(RadioModes.VOLUME));
        assertEquals(f, s.m_6262_().clientFrequency);
        assertEquals(v, s.m_6262_().clientVolume);
    }

    @Test
    void powerAndModeButtons() {
        open();
        click(28, 26); // power button
        assertTrue(tag().m_128471_(RadioModes.ACTIVE));
        assertTrue(s.m_6262_().clientActive);
        // Clicking the LCD also toggles power, turning the radio off again.
        click(88, 27); // LCD
        assertFalse(tag().m_128471_(RadioModes.ACTIVE));
        assertFalse(s.m_6262_().clientActive);
        // Mode buttons sit 52 pixels apart from x = 33; modes 0, 1 and 2 must show ranges of 64,
        // 128 and 256 blocks.
        int[] range = {64, 128, 256};
        for (int m = 0; m < 3; m++) {
            click(33 + 52 * m, 110);
            assertEquals(m, tag().m_128451_(RadioModes.MODE));
            assertEquals(m, s.m_6262_().clientMode);
            GuiGraphics gg = new GuiGraphics();
            s.m_88315_(gg, 0, 0, 0f);
            assertTrue(gg.texts().contains("Range: " + range[m] + " blocks"), gg.texts().toString());
        }
        // Traffic is fed straight to the HUD client; after 13 ticks and another power click the
        // HUD shows `STBY` with 0100, the frequency padded to four digits, and `MAX`, mode 2
        // having been picked last.
        RadioVoiceHudClient.apply(new RadioVoiceHudPacket(false, true, 1f, 150, 0, false)); // traffic on 150, eco
        for (int i = 0; i < 13; i++) g.server.tick();
        click(28, 26);
        assertTrue(g.renderHud().texts().containsAll(List.of("STBY", "0100", "MAX"))); // the radio's own tuning
    }

    @Test
    void dialsTuneServerRadioClamped() {
        open();
        // Dragging far left pins the frequency at 1 and far right at 1000, while volume stays 100.
        drag(-3000);
        tuned(1, 100);
        drag(4000);
        tuned(1000, 100);
        long n = tunes();
        s.m_6050_(x(40), y(60), 1); // past the top: nothing sent
        assertEquals(n, tunes());
        // Scrolling at x = 130 works the volume dial; only scrolls that change a value send a tune
        // packet.
        for (int i = 0; i < 25; i++) s.m_6050_(x(130), y(60), -1);
        assertEquals(n + 20, tunes()); // 100 -> 0 in steps of 5, then held at 0
        tuned(1000, 0);
        RadioTunePacket last = (RadioTunePacket) SbwEwAddon.CHANNEL.sent.stream().map(p -> p.message())
                .filter(m -> m instanceof RadioTunePacket).reduce((a, b) -> b).orElseThrow();
        // The last tune packet must carry the open menu's container id.
        assertEquals(s.m_6262_().f_38840_, last.containerId);
        assertEquals(1000, RadioVoiceHudClient.frequency); // the standby HUD follows the dial
    }

    @Test
    void radioRules() {
        // Out-of-range tags are clamped when read: mode 9 gives 2 and frequency 5000 gives 1000.
        // `range(7)` gives 128, mode 1's range rather than mode 2's 256, so an unknown mode number
        // is not clamped there.
        radio.m_41784_().m_128405_(RadioModes.MODE, 9);
        radio.m_41784_().m_128405_(RadioModes.FREQUENCY, 5000);
        assertEquals(2, RadioModes.readMode(radio));
        assertEquals(1000, RadioModes.readFreq(radio));
        assertEquals(128.0, RadioModes.range(7));
        // Quality maps to 0 to 5 bars: 0 and NaN give none, any small positive value gives at
        // least one, and values of 1 or more are capped at 5.
        assertEquals(0, RadioLink.signalBars(0f));
        assertEquals(0, RadioLink.signalBars(Float.NaN));
        assertEquals(1, RadioLink.signalBars(0.01f));
        assertEquals(5, RadioLink.signalBars(1f));
        assertEquals(5, RadioLink.signalBars(3f));
    }
}
