/*
 * Exercises the advanced monitor end to end through TestGame. Each test starts a fresh game,
 * spawns an advanced drone in the overworld and puts a charged monitor linked to it in the
 * player's main hand. It keeps that stack's tag in t, so tests flip flags directly and observe the
 * item's reaction. Helpers wrap item use, the last message and sound, stored energy, HUD draw
 * calls, tooltip lines and chunk tickets. Teardown resets the static state the tests change, so
 * one test's camera, config, index, cache or jammer block does not carry into the next.
 */
package com.example.sbw_ew_addon;

import static com.example.sbw_ew_addon.AdvancedMonitorSignals.*;
import static net.minecraft.client.CameraType.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.*;

class AdvancedMonitorTest {
    /**
     * Spot where jammer() places the jammer block, which teardown later marks removed.
     */
    static final BlockPos J = new BlockPos(0, 0, 0);
    TestGame g;
    ServerPlayer p;
    ServerLevel lvl;
    AdvancedDroneEntity d;
    ItemStack m;
    CompoundTag t;

    @BeforeEach
    void up() {
        g = TestGame.start();
        p = g.player;
        lvl = g.server.m_129783_();
        d = SbwEwAddon.ADVANCED_DRONE.get().m_20615_(lvl);
        lvl.m_7967_(d);
        // t is taken from the stack hold returned, so writes to t change the monitor being used.
        m = g.hold(mon());
        t = m.m_41783_();
    }

    @AfterEach
    void down() {
        AdvancedMonitorItem.endFpvCameraIfNeeded();
        g.mc.f_91066_.m_92157_(FIRST_PERSON);
        ClientEventHandler.lastCameraType = null;
        g.mc.m_91152_(null);
        ModConfigs.COMMON.serverOptimizations.set(true);
        ModConfigs.COMMON.jammerCacheTicks.set(ModConfigs.COMMON.jammerCacheTicks.getDefault());
        LinkedMonitorIndex.clear();
        JammerScanCache.clear();
        if (lvl.m_7702_(J) != null) lvl.m_7702_(J).m_7651_();
    }

    ItemStack mon() {
        ItemStack s = new ItemStack(SbwEwAddon.ADVANCED_MONITOR.get());
        // A 24000 FE battery is the full charge that the HUD tests read back as 24.000/24.000 FE.
        s.m_41784_().m_128365_("BatteryItem", TestGame.battery(24000));
        relink(s.m_41783_());
        return s;
    }

    /**
     * Links a monitor to the current d by its string UUID. Tests call it again after d is replaced
     * or after an unlink has cleared Linked.
     */
    void relink(CompoundTag c) {
        c.m_128379_("Linked", true);
        c.m_128359_("LinkedDrone", d.m_20149_());
    }

    /**
     * Syncing first lets the client copy reflect the tag edits a test has just made before the
     * item is used.
     */
    void use() {
        g.server.syncClient();
        g.server.useItem(p, MAIN_HAND);
    }

    boolean using() { return t.m_128471_("Using"); }

    Player.Message msg() { return p.messages.get(p.messages.size() - 1); }

    /**
     * Assumes the last message is a translatable MutableComponent.
     */
    String key() { return ((MutableComponent) msg().text()).key(); }

    Object sound() { return lvl.sounds.get(lvl.sounds.size() - 1).sound(); }

    int en() { return AdvancedMonitorItem.getEnergyStored(m); }

    void jammer() { lvl.m_46597_(J, SbwEwAddon.JAMMER_BLOCK.get().m_49966_()); }

    /**
     * AltDown is set on both the server and client player objects, so a check on either side sees
     * it.
     */
    void alt(boolean b) {
        p.getPersistentData().m_128379_("AltDown", b);
        g.mc.f_91074_.getPersistentData().m_128379_("AltDown", b);
    }

    /**
     * Each cable item counts for 10 m: spool(5) is shown on the HUD as Fiber 50/50m.
     */
    void spool(int n) {
        FiberOpticCable.set(m, new ItemStack(SbwEwAddon.FIBER_OPTIC_CABLE.get(), n));
        FiberOpticCable.setLinkMode(m, 1);
    }

    ItemStack interceptor(String state) {
        ItemStack i = new ItemStack(SbwEwAddon.DRONE_INTERCEPTOR.get());
        i.m_41784_().m_128379_(state, true);
        return i;
    }

    /**
     * Syncs before rendering so the HUD reads the tag state the test just set.
     */
    GuiGraphics hud() {
        g.server.syncClient();
        return g.renderHud();
    }

    List<String> texts() { return hud().texts(); }

    List<String> tip() {
        List<Component> l = new ArrayList<>();
        m.m_41720_().m_7373_(m, lvl, l, TooltipFlag.f_256752_);
        return l.stream().map(Component::getString).toList();
    }

    List<ChunkPos> tickets() { return lvl.m_7726_().tickets.stream().map(ServerChunkCache.Ticket::pos).toList(); }

    /**
     * One use starts FPV on both sides and switches to the third-person back camera. A second use
     * ends it and restores first person.
     */
    @Test
    void fpvStartsAndStops() {
        d = SbwEwAddon.ADVANCED_DRONE.get().m_20615_(g.mc.f_91073_); // the client's drone plays its engine
        g.mc.f_91073_.m_7967_(d);
        relink(t);
        use();
        assertTrue(using());
        assertTrue(g.clientHeld().m_41783_().m_128471_("Using"));
        assertEquals(THIRD_PERSON_BACK, g.mc.f_91066_.m_92176_());
        // A server tick lets the client-level drone play its engine buzz.
        g.server.tick();
        assertEquals(ModSounds.DRONE_ENGINE_BUZZ.get(), g.mc.f_91073_.sounds.get(0).sound());
        use();
        assertFalse(using());
        assertEquals(FIRST_PERSON, g.mc.f_91066_.m_92176_());
    }

    /**
     * Each refusal is tried after the previous cause is removed: Alt held, not linked, link
     * cooldown, an active interceptor in the off hand, then a dead battery. The dead-battery case
     * must also give a red action-bar tip, the power-dead sound and an unchanged first-person
     * camera.
     */
    @Test
    void useRefusals() {
        alt(true);
        use();
        assertFalse(using());
        alt(false);
        t.m_128379_("Linked", false);
        use();
        assertFalse(using());
        t.m_128379_("Linked", true);
        t.m_128405_("LinkCooldown", 5);
        use();
        assertFalse(using());
        t.m_128473_("LinkCooldown");
        p.m_21008_(OFF_HAND, interceptor("Active"));
        use();
        assertFalse(using());
        assertEquals("tips.sbw_ew_addon.interceptor.busy_fpv", key());
        p.m_21008_(OFF_HAND, ItemStack.f_41583_);
        t.m_128365_("BatteryItem", TestGame.battery(0));
        use();
        assertFalse(using());
        assertEquals("tips.sbw_ew_addon.monitor.no_power_fpv", key());
        assertTrue(msg().actionBar() && ((MutableComponent) msg().text()).style().contains(ChatFormatting.RED));
        assertEquals(ModSounds.POWER_DEAD.get(), sound());
        assertEquals(FIRST_PERSON, g.mc.f_91066_.m_92176_());
    }

    @Test
    void inventoryTick() {
        // LinkCooldown counts down one per tick and the tag goes away at zero: 2 becomes 1, then
        // it is removed.
        t.m_128405_("LinkCooldown", 2);
        g.server.tick();
        assertEquals(1, t.m_128451_("LinkCooldown"));
        g.server.tick();
        assertFalse(t.m_128441_("LinkCooldown"));
        use();
        // Per-tick drain follows the mode: 1, 2 and 4 FE for eco, normal and max.
        for (int mode = 0; mode < 3; mode++) {
            t.m_128405_("Mode", mode);
            int e = en();
            g.server.tick();
            assertEquals(energyCostPerTick(mode), e - en());
        }
        // A battery holding 1 FE cannot pay a tick, so FPV ends with the discharged tip.
        t.m_128365_("BatteryItem", TestGame.battery(1));
        g.server.tick();
        assertFalse(using());
        assertEquals("tips.sbw_ew_addon.monitor.discharged", key());
        assertEquals(ModSounds.POWER_DEAD.get(), sound());
        t.m_128365_("BatteryItem", TestGame.battery(24000));
        use();
        d.m_6034_(300, 0, 300);
        g.server.tick();
        // The drone at (300, 300) lies in chunk (18, 18) because 300 / 16 rounds down to 18. At
        // (200, 200) it lies in chunk (12, 12).
        assertEquals(List.of(new ChunkPos(18, 18)), tickets()); // the ticket follows the flown drone
        use();
        d.m_6034_(200, 0, 200);
        use(); // FPV again with the drone moved: its last known chunk gets a ticket too, which lapses
        // Within 101 ticks the old chunk's ticket lapses, leaving only the current chunk.
        for (int i = 0; i < 101; i++) g.server.tick();
        assertEquals(List.of(new ChunkPos(12, 12)), tickets());
        // Once the drone is removed, FPV holds for 40 ticks and ends on the 41st. The last ticket
        // lapses within 101 more ticks.
        d.m_146870_();
        for (int i = 0; i < 40; i++) g.server.tick();
        assertTrue(using());
        g.server.tick();
        assertFalse(using());
        for (int i = 0; i < 101; i++) g.server.tick();
        assertTrue(tickets().isEmpty());
    }

    /**
     * Mode 0 shows the eco figures 96, 160 and 1 from AdvancedMonitorSignals. The battery line
     * uses the same %,d format, so its separators follow the default locale.
     */
    @Test
    void tooltip() {
        t.m_128405_("Mode", 0);
        String alt = "Alt + use: open the monitor panel";
        assertEquals(List.of("Mode: Eco", "Interference from 96 blocks, link lost at 160 blocks", "Draw: 1 FE/tick",
                "\u0411\u0430\u0442\u0430\u0440\u0435\u044f: " + String.format("%,d / %,d FE", 24000, 24000), alt), tip());
        // With Mode removed, the tooltip falls back to Normal, and with no battery tag it shows No
        // battery.
        t.m_128473_("Mode");
        t.m_128473_("BatteryItem");
        assertEquals(List.of("Mode: Normal", "Interference from 160 blocks, link lost at 256 blocks", "Draw: 2 FE/tick",
                "No battery", alt), tip());
    }

    /**
     * A fiber snap costs cable: 25 items become 22. It clears the link, Using, JamTime and
     * MissileWarn, and sets the drone's controller to none and LINKED to false. It also flags
     * SoftLanding and sends an inactive FiberCableSyncPacket for that drone.
     */
    @Test
    void fiberSnapAndSoftUnlink() {
        d.m_20088_().m_135381_(DroneEntity.CONTROLLER, p.m_20149_());
        d.m_20088_().m_135381_(DroneEntity.LINKED, true);
        spool(25);
        t.m_128405_("JamTime", 3);
        t.m_128379_("MissileWarn", true);
        t.m_128379_("Using", true);
        AdvancedMonitorItem.unlinkAfterFiberSnap(p, m, d);
        assertEquals(22, FiberOpticCable.get(m).m_41613_());
        assertFalse(t.m_128471_("Linked") || using() || t.m_128441_("JamTime") || t.m_128441_("MissileWarn"));
        assertFalse(FiberOpticCable.isFiberLinkActive(m));
        assertTrue(d.getPersistentData().m_128471_("SoftLanding"));
        assertEquals("none", d.m_20088_().m_135370_(DroneEntity.CONTROLLER));
        assertFalse(d.m_20088_().m_135370_(DroneEntity.LINKED));
        var sent = SbwEwAddon.CHANNEL.sent;
        FiberCableSyncPacket pk = (FiberCableSyncPacket) sent.get(sent.size() - 1).message();
        assertTrue(d.m_20148_().equals(pk.drone) && !pk.active);
        relink(t);
        // With one item left, the snap empties the spool rather than going below zero.
        spool(1);
        AdvancedMonitorItem.unlinkAfterFiberSnap(p, m, d);
        assertTrue(FiberOpticCable.get(m).m_41619_());
        relink(t);
        spool(5);
        d.getPersistentData().m_128473_("SoftLanding");
        // The soft unlink drops the link and flags SoftLanding but keeps all 5 cable items.
        AdvancedMonitorItem.softUnlinkKeepSpool(p, m, d);
        assertEquals(5, FiberOpticCable.get(m).m_41613_());
        assertFalse(t.m_128471_("Linked"));
        assertTrue(d.getPersistentData().m_128471_("SoftLanding"));
    }

    /**
     * With a 3-tick lifetime, the miss cached before the jammer was placed still answers for three
     * ticks. The jammer is seen on the fourth.
     */
    @Test
    void jammerCacheTtl() {
        ModConfigs.COMMON.jammerCacheTicks.set(3);
        assertNull(JammerScanCache.get(d));
        jammer();
        for (int i = 0; i < 3; i++) {
            g.server.tick();
            assertNull(JammerScanCache.get(d));
        }
        g.server.tick();
        assertEquals(J, JammerScanCache.get(d).pos());
    }

    /**
     * The index finds the held monitor by drone UUID and follows a live Linked flag. It also finds
     * a new stack held by a player who rejoins with the same UUID, and looks per level, as the
     * second level shows.
     */
    @Test
    void monitorIndex() {
        UUID id = d.m_20148_();
        assertSame(m, LinkedMonitorIndex.find(lvl, id));
        t.m_128379_("Linked", false);
        assertTrue(LinkedMonitorIndex.find(lvl, id).m_41619_());
        t.m_128379_("Linked", true);
        assertSame(m, LinkedMonitorIndex.find(lvl, id));
        g.server.logout(p);
        ServerPlayer back = g.server.join();
        back.m_20084_(p.m_20148_());
        ItemStack m2 = mon();
        back.m_21008_(MAIN_HAND, m2);
        assertSame(m2, LinkedMonitorIndex.find(lvl, id));
        ServerLevel nether = new ServerLevel();
        ServerPlayer q = new ServerPlayer(nether);
        nether.m_6907_().add(q);
        ItemStack m3 = mon();
        UUID far = UUID.randomUUID();
        m3.m_41783_().m_128359_("LinkedDrone", far.toString());
        q.m_21008_(MAIN_HAND, m3);
        assertSame(m3, LinkedMonitorIndex.find(nether, far));
    }

    /**
     * With optimizations on, the first miss is cached and the first monitor indexed. Turned off, a
     * newly placed jammer is seen at once and the newly held copy is found.
     */
    @Test
    void optimizationsOffLookDirectly() {
        assertNull(JammerScanCache.get(d));
        assertSame(m, LinkedMonitorIndex.find(lvl, d.m_20148_()));
        ModConfigs.COMMON.serverOptimizations.set(false);
        jammer();
        assertNotNull(JammerScanCache.get(d));
        ItemStack m2 = g.hold(m.m_41777_());
        assertSame(m2, LinkedMonitorIndex.find(lvl, d.m_20148_()));
    }

    @Test
    void fpvHud() {
        for (int i = 0; i < 21; i++) g.server.tick();
        t.m_128379_("Using", true);
        t.m_128365_("BatteryItem", TestGame.battery(12000));
        // Half charge reads 12.000/24.000 FE, with a green 0xFF4CAF50 fill and no images.
        GuiGraphics h = hud();
        assertTrue(h.texts().contains("12.000/24.000 FE") && h.blits().isEmpty());
        assertTrue(h.fills().stream().anyMatch(f -> f.color() == 0xFF4CAF50));
        t.m_128350_("JamIntensity", 0.5f);
        assertTrue(hud().blits().get(0).text().endsWith("static_noise.png"));
        t.m_128473_("JamIntensity");
        // JamTime 10 shows CONNECTION LOST. JamTime 3 hides both that text and the energy readout
        // and draws black with images.
        t.m_128405_("JamTime", 10);
        assertTrue(texts().contains("CONNECTION LOST"));
        t.m_128405_("JamTime", 3);
        h = hud();
        assertFalse(h.texts().contains("CONNECTION LOST") || h.texts().contains("12.000/24.000 FE"));
        assertTrue(h.fills().stream().anyMatch(f -> f.color() == 0xFF000000) && !h.blits().isEmpty());
        t.m_128473_("JamTime");
        // A fiber link shows the cable length in place of the green energy fill.
        spool(5);
        h = hud();
        assertTrue(h.texts().contains("Fiber 50/50m"));
        assertFalse(h.fills().stream().anyMatch(f -> f.color() == 0xFF4CAF50));
        // Warnings are checked by precedence: EMP over missile over AA radar, each one showing
        // only once those above it are cleared.
        for (String w : List.of("EmpLockWarn", "MissileWarn", "AaLockWarn")) t.m_128379_(w, true);
        assertTrue(texts().contains("EMP CHARGING") && !texts().contains("MISSILE INBOUND"));
        t.m_128473_("EmpLockWarn");
        assertTrue(texts().contains("MISSILE INBOUND") && !texts().contains("AA RADAR LOCKING"));
        t.m_128473_("MissileWarn");
        assertTrue(texts().contains("AA RADAR LOCKING"));
        t.m_128473_("AaLockWarn");
        // Drone health 3 shows DRONE DAMAGED and health 1 shows CRITICAL DAMAGE.
        d.setHealth(3f);
        assertTrue(texts().contains("DRONE DAMAGED"));
        d.setHealth(1f);
        assertTrue(texts().contains("CRITICAL DAMAGE"));
    }

    /**
     * An observing interceptor in the off hand replaces the monitor HUD with the interceptor
     * camera label. A radio there draws the missing-voice-mod warning in 0xFFFF6A5A.
     */
    @Test
    void hudOverlays() {
        t.m_128379_("Using", true);
        p.m_21008_(OFF_HAND, interceptor("Observing"));
        List<String> s = texts();
        assertTrue(s.contains("INTERCEPTOR CAMERA") && !s.contains("24.000/24.000 FE"));
        p.m_21008_(OFF_HAND, new ItemStack(SbwEwAddon.RADIO_ITEM.get()));
        String warn = Component.m_237115_("tips.sbw_ew_addon.voicechat.none_installed").getString();
        assertTrue(hud().ofKind("text").stream().anyMatch(x -> x.text().equals(warn) && x.color() == 0xFFFF6A5A));
    }

    /**
     * Each mode's figures must rise above the previous mode's. Distance 0 is pure green and the
     * disconnect range pure red. For fiber, t = 0.5 gives r = 255 and g = 255, so the colour is
     * 0xFFFFFF00.
     */
    @Test
    void signalRules() {
        for (int k = 0; k < 3; k++) {
            if (k < 2) assertTrue(lightInterference(k) < lightInterference(k + 1)
                    && disconnectRange(k) < disconnectRange(k + 1) && energyCostPerTick(k) < energyCostPerTick(k + 1));
            assertEquals(0xFF00FF00, distanceHudColor(0, k));
            assertEquals(0xFFFF0000, distanceHudColor(disconnectRange(k), k));
        }
        assertEquals(0xFF00FF00, fiberDistanceHudColor(1));
        assertEquals(0xFFFFFF00, fiberDistanceHudColor(0.5));
        assertEquals(0xFFFF0000, fiberDistanceHudColor(0));
    }

    /**
     * A null drone gives null. A jammer at the origin is found at 40 blocks but not at 60, so the
     * search radius lies between those.
     */
    @Test
    void closestJammerRadius() {
        assertNull(JammerScanCache.get(null));
        jammer();
        d.m_6034_(60, 0, 0);
        assertNull(JammerBlockEntity.getClosestJammer(d));
        d.m_6034_(40, 0, 0);
        assertEquals(J, JammerBlockEntity.getClosestJammer(d).pos());
    }
}
