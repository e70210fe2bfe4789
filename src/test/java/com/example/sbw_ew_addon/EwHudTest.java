/*
 * Drives the radio and threat HUD overlays by sending packets to the test player over the mod
 * channel and rendering one HUD frame after the hotbar. `FpvThreatHudClient` and
 * `RadioVoiceHudClient` keep their state in static fields. The teardown therefore resets both
 * config toggles and every static field these tests touch, or a later test would start with a
 * stale banner or TX display.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import com.example.sbw_ew_addon.FpvThreatWarnings.ThreatSnapshot;
import com.example.sbw_ew_addon.client.FpvThreatHudClient;
import com.example.sbw_ew_addon.client.RadioVoiceHudClient;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class EwHudTest {
    static final String MI = "MISSILE INBOUND";
    TestGame g;

    @BeforeEach void up() { g = TestGame.start(); }

    @AfterEach void down() {
        ModConfigs.CLIENT.radioHud.set(true);
        ModConfigs.CLIENT.threatHud.set(true);
        FpvThreatHudClient.clear();
        FpvThreatHudClient.lastGameTime = 0;
        RadioVoiceHudClient.transmitting = RadioVoiceHudClient.receiving = RadioVoiceHudClient.dropout = false;
        RadioVoiceHudClient.txUntil = RadioVoiceHudClient.rxUntil = RadioVoiceHudClient.frequency = 0;
        RadioVoiceHudClient.quality = 0;
        RadioVoiceHudClient.mode = -1;
    }

    /**
     * Returns the last message recorded on the channel, which `packetRoundTrips` reads back field
     * by field against the one it built.
     */
    Object send(Object msg) {
        SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> g.player), msg);
        return SbwEwAddon.CHANNEL.sent.get(SbwEwAddon.CHANNEL.sent.size() - 1).message();
    }

    @Test void radioHud() {
        send(new RadioVoiceHudPacket(true, false, 0.8f, 123, 1, false));
        assertTrue(g.renderHud().texts().containsAll(java.util.List.of("TX", "0123")));
        ModConfigs.CLIENT.radioHud.set(false);
        assertTrue(g.renderHud().draws.isEmpty());
        ModConfigs.CLIENT.radioHud.set(true);
        // No check follows the 30 ticks; what is checked is that starting a new `TestGame` right
        // after a fresh TX packet leaves the HUD drawing nothing.
        for (int i = 0; i < 30; i++) g.server.tick();
        send(new RadioVoiceHudPacket(true, false, 0.8f, 123, 1, false));
        g = TestGame.start();
        assertTrue(g.renderHud().draws.isEmpty());
    }

    @Test void threatBanner() {
        // The abilities flag is set again after the restart further down, since `start()` logs in
        // a new player.
        g.player.m_150110_().f_35937_ = true;
        ItemStack mon = new ItemStack(SbwEwAddon.ADVANCED_MONITOR.get());
        mon.m_41784_().m_128379_("Using", true);
        mon.m_41784_().m_128379_("Linked", true);
        g.hold(mon);
        // A missile with ETA 4 and every other threat off, which should show the `MISSILE INBOUND`
        // banner.
        FpvThreatHudPacket mi = new FpvThreatHudPacket(new ThreatSnapshot(true, 4, false, false, false, 0f, false, 0f));
        send(mi);
        assertTrue(g.renderHud().texts().contains(MI));
        ModConfigs.CLIENT.threatHud.set(false);
        assertFalse(g.renderHud().texts().contains(MI));
        ModConfigs.CLIENT.threatHud.set(true);
        // The banner is still drawn after 20 server ticks and gone after the 21st, so it lasts 20
        // ticks from the packet.
        for (int i = 0; i < 20; i++) g.server.tick();
        assertTrue(g.renderHud().texts().contains(MI));
        g.server.tick();
        assertFalse(g.renderHud().texts().contains(MI));
        send(mi);
        // After the restart, a held monitor with `AaLockWarn` draws no missile banner, yet the
        // client has played exactly one more sound than before.
        int heard = g.mc.m_91106_().played.size();
        g = TestGame.start();
        g.player.m_150110_().f_35937_ = true;
        mon.m_41784_().m_128379_("AaLockWarn", true);
        g.hold(mon);
        assertFalse(g.renderHud().texts().contains(MI));
        assertEquals(heard + 1, g.mc.m_91106_().played.size());
    }

    @Test void packetRoundTrips() {
        // All eight `ThreatSnapshot` fields survive the packet, and the client copies
        // `interceptDist` into `FpvThreatHudClient`.
        var t = (FpvThreatHudPacket) send(new FpvThreatHudPacket(new ThreatSnapshot(true, 7, true, true, true, 0.4f, true, 12.5f)));
        assertEquals(new ThreatSnapshot(true, 7, true, true, true, 0.4f, true, 12.5f), new ThreatSnapshot(t.missile(),
                t.missileEtaSec(), t.maneuver(), t.aa(), t.aaHard(), t.aaProgress(), t.intercept(), t.interceptDist()));
        assertEquals(12.5f, FpvThreatHudClient.interceptDist);
        send(new RadioVoiceHudPacket(false, true, 0.3f, 77, 2, true));
        // An RX packet, then a TX packet: the client takes frequency 88 from the TX packet but
        // keeps quality 0.3 and dropout from the RX one, so TX does not overwrite receive quality
        // or dropout.
        var r = (RadioVoiceHudPacket) send(new RadioVoiceHudPacket(true, false, 0.9f, 88, 0, false));
        assertEquals(0.9f, r.quality());
        assertEquals(0.3f, RadioVoiceHudClient.quality);
        assertTrue(RadioVoiceHudClient.dropout);
        assertEquals(88, RadioVoiceHudClient.frequency);
    }
}
