/*
 * Tests how the mod picks a voice chat backend from the loaded voice mods and sends that choice to
 * each player at login. It also tests the warnings shown when local and server backends differ,
 * and the routing of radio voice between players. The voice APIs and the mod list are static and
 * shared, so `mods()` resets and rebuilds them before re-running `init()`. The teardown returns to
 * no voice mods and an unsynced server backend of -1. The routing tests speak as the main player
 * and check which listeners get audio and `RadioVoiceHudPacket`s.
 */
package com.example.sbw_ew_addon;

import static com.example.sbw_ew_addon.VoiceIntegrationManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.sbw_ew_addon.client.RadioVoiceHudClient;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import su.plo.voice.api.server.PlasmoVoiceServer;

/** Job 10: voice backend choice, login sync, warnings, radio voice routing. */
class VoiceRadioTest {
    /**
     * The mod list is edited before `init()` runs so that `localBackend()` afterwards follows the
     * chosen set.
     */
    static void mods(boolean plasmo, boolean svc) {
        VoicechatServerApi.reset();
        PlasmoVoiceServer.reset();
        var l = ModList.get().loaded;
        if (plasmo) l.add("plasmovoice"); else l.remove("plasmovoice");
        if (svc) l.add("voicechat"); else l.remove("voicechat");
        init();
    }

    @BeforeAll
    static void load() {
        TestGame.start(); // the mod's setup runs init() once; do it before we pick voice mods
    }

    @AfterEach
    void restore() {
        mods(false, false);
        setServerBackend(-1);
        RadioVoiceHudClient.transmitting = false; // the speaker's TX HUD reached this client
        RadioVoiceHudClient.txUntil = RadioVoiceHudClient.frequency = 0;
        RadioVoiceHudClient.mode = -1;
    }

    static ItemStack radio(boolean on, int freq) {
        ItemStack s = new ItemStack(SbwEwAddon.RADIO_ITEM.get());
        s.m_41784_().m_128379_(RadioModes.ACTIVE, on);
        s.m_41784_().m_128405_(RadioModes.FREQUENCY, freq);
        s.m_41784_().m_128405_(RadioModes.MODE, 0); // eco: 64 blocks
        return s;
    }

    /**
     * Adds a player holding an active radio on `freq` in slot 0, placed at `x` on the x axis; the
     * quality check below treats that `x` as the distance from the speaker.
     */
    static ServerPlayer listener(TestGame g, int freq, double x) {
        ServerPlayer p = g.server.join();
        p.m_150109_().f_35974_.set(0, radio(true, freq));
        p.m_6034_(x, 0, 0);
        return p;
    }

    /**
     * The `RadioVoiceHudPacket`s sent to one player, in send order.
     */
    static List<RadioVoiceHudPacket> hud(ServerPlayer p) {
        return SbwEwAddon.CHANNEL.sent.stream().filter(s -> s.player() == p)
                .map(s -> s.message()).filter(m -> m instanceof RadioVoiceHudPacket).map(m -> (RadioVoiceHudPacket) m).toList();
    }

    @Test
    void backendFollowsVoiceModsAndReachesClientAtLogin() {
        // Each row is plasmo installed, voicechat installed, expected backend; radio is enabled
        // only when exactly one of the two mods is present.
        int[][] cases = {{0, 0, BACKEND_NONE}, {1, 0, BACKEND_PLASMO}, {0, 1, BACKEND_SVC}, {1, 1, BACKEND_BOTH}};
        for (int[] c : cases) {
            mods(c[0] == 1, c[1] == 1);
            assertEquals(c[2], localBackend());
            assertEquals(c[2] == BACKEND_PLASMO || c[2] == BACKEND_SVC, isRadioEnabled());
            // Clears the synced value so that `serverBackend()` afterwards reflects what this
            // login sent, not the previous row.
            setServerBackend(-1);
            TestGame g = TestGame.start();
            assertTrue(SbwEwAddon.CHANNEL.sent.stream().anyMatch(s -> s.player() == g.player && !s.toServer()
                    && s.message() instanceof VoiceStatusPacket p && p.serverBackend == c[2]));
            assertEquals(c[2], serverBackend());
        }
    }

    static void warns(String key) {
        // Checks both the warning text and `needsVoiceWarning`; a null key means no component and
        // no warning.
        Component c = voiceWarningComponent();
        assertEquals(key == null ? null : Component.m_237115_("tips.sbw_ew_addon.voicechat." + key).getString(),
                c == null ? null : c.getString());
        assertEquals(key != null, needsVoiceWarning());
    }

    @Test
    void warningMatrix() {
        // Each step changes only the local mods or the synced server backend, so the order
        // matters. With both mods local the warning is `both_installed`. With none local it is
        // `client_missing`, becoming `none_installed` once the server reports none. With only
        // voicechat local, a server of both, none or plasmo gives `server_conflict`,
        // `server_missing` and `mismatch`, and an unsynced or svc server gives no warning.
        mods(true, true);
        setServerBackend(BACKEND_SVC);
        warns("both_installed");
        mods(false, false);
        setServerBackend(-1);
        warns("client_missing");
        mods(false, true);
        warns(null); // server not synced yet, local fine
        setServerBackend(BACKEND_BOTH);
        warns("server_conflict");
        setServerBackend(BACKEND_NONE);
        warns("server_missing");
        setServerBackend(BACKEND_PLASMO);
        warns("mismatch");
        setServerBackend(BACKEND_SVC);
        warns(null);
        mods(false, false);
        warns("client_missing");
        setServerBackend(BACKEND_NONE);
        warns("none_installed");
    }

    @Test
    void svcRoutesByFrequencyAndRange() {
        mods(false, true);
        TestGame g = TestGame.start();
        ItemStack tx = g.hold(radio(true, 42));
        // `near` is on 42 at 30 blocks, inside eco's 64; `other` is close but on 43; `far` is on
        // 42 at 70 blocks, out of range.
        ServerPlayer near = listener(g, 42, 30), other = listener(g, 43, 5), far = listener(g, 42, 70);
        VoicechatServerApi.speak(g.player.m_20148_(), new byte[] {7});
        VoicechatServerApi.speak(g.player.m_20148_(), new byte[] {7}); // same tick: HUD not re-sent
        // Both speak calls deliver audio, and only to the near listener, so two entries arrive.
        assertEquals(2, VoicechatServerApi.received.size());
        for (var r : VoicechatServerApi.received) {
            assertEquals(near.m_20148_(), r.to());
            assertEquals(g.player.m_20148_(), r.from());
            assertArrayEquals(new byte[] {7}, r.audio());
        }
        RadioVoiceHudPacket rx = hud(near).get(0), txHud = hud(g.player).get(0);
        assertEquals(1, hud(near).size());
        assertTrue(rx.receiving() && !rx.transmitting());
        assertEquals(42, rx.frequency());
        // Quality falls linearly with distance over the 64-block range: 1 - 30/64 ≈ 0.531.
        assertEquals(1 - 30 / 64.0, rx.quality(), 1e-4);
        assertEquals(1, hud(g.player).size());
        assertTrue(txHud.transmitting() && !txHud.receiving());
        assertTrue(hud(other).isEmpty() && hud(far).isEmpty());

        // With the speaker's radio switched off, speaking sends neither audio nor any packet.
        tx.m_41784_().m_128379_(RadioModes.ACTIVE, false);
        VoicechatServerApi.received.clear();
        SbwEwAddon.CHANNEL.sent.clear();
        VoicechatServerApi.speak(g.player.m_20148_(), new byte[] {7});
        assertTrue(VoicechatServerApi.received.isEmpty() && SbwEwAddon.CHANNEL.sent.isEmpty());
    }

    @Test
    void plasmoRoutesToo() {
        mods(true, false);
        TestGame g = TestGame.start();
        g.hold(radio(true, 5));
        ServerPlayer near = listener(g, 5, 10);
        listener(g, 6, 10);
        // Plasmo speak returns true and only the listener on the same frequency hears it; the one
        // on 6 at the same distance does not.
        assertTrue(PlasmoVoiceServer.speak(g.player.m_20148_(), new byte[] {1}));
        assertEquals(List.of(near.m_20148_()), PlasmoVoiceServer.heard.stream().map(h -> h.to()).toList());
    }
}
