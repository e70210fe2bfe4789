/*
 * Tests three hookups made at mod start. Using the advanced monitor with Alt held opens its panel
 * screen instead of FPV. The client tick moves the camera to third person while the held monitor
 * has `Using` set, and back afterwards. A server stop changes what `JammerScanCache` gives for a
 * drone. Each test starts its own `TestGame` and undoes the static state it changes
 * (`Screen.altDown`, the open screen, the cache) in `finally` blocks, so a failed assertion does
 * not leak into other tests.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Parts that the mod's start joins: the Alt key and the monitor panel, and the server stop. */
class JoinsTest {
    /**
     * Clicks one pixel in from the widget's top-left corner.
     */
    static void click(AbstractWidget w) {
        w.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }

    @Test
    void altUseOpensMonitorPanel() {
        TestGame g = TestGame.start();
        ItemStack mon = g.hold(new ItemStack(SbwEwAddon.ADVANCED_MONITOR.get()));
        ItemStack spool = new ItemStack(SbwEwAddon.FIBER_OPTIC_CABLE.get(), 5);
        g.player.m_150109_().f_35974_.set(9, ItemStack.m_41712_(TestGame.battery(900)));
        g.player.m_150109_().f_35974_.set(10, spool);
        // `altDown` is static, so it is cleared in `finally`; a server tick is needed before the
        // use so the server has stored `AltDown` in the player's persistent data.
        Screen.altDown = true;
        try {
            g.server.tick();
            assertTrue(g.player.getPersistentData().m_128471_("AltDown"));
            g.server.useItem(g.player, InteractionHand.MAIN_HAND);
            AdvancedMonitorScreen s = assertInstanceOf(AdvancedMonitorScreen.class, g.mc.f_91080_);
            // Opening the panel leaves `Using` false, so the Alt use does not start FPV.
            assertFalse(mon.m_41784_().m_128471_("Using"));
            click(s.m_6702_().get(0));
            assertEquals(0, mon.m_41783_().m_128451_("Mode"));
            // After quick-moving menu slots 2 and 3, the monitor must report the battery's 900
            // energy and a fiber range of 50 blocks with the 5-cable spool in the inventory.
            g.player.f_36096_.m_7648_(g.player, 2);
            g.player.f_36096_.m_7648_(g.player, 3);
            assertEquals(900, AdvancedMonitorItem.getEnergyStored(mon));
            assertEquals(50, FiberOpticCable.maxLengthBlocks(mon));
            click(s.m_6702_().get(3));
            assertTrue(FiberOpticCable.isFiberLinkActive(mon));
            // Quick-moving slot 0 takes the battery back out, removing `BatteryItem` from the
            // monitor tag; after a client sync the panel must say `No battery`.
            g.player.f_36096_.m_7648_(g.player, 0);
            assertFalse(mon.m_41783_().m_128441_("BatteryItem"));
            g.server.syncClient();
            GuiGraphics frame = new GuiGraphics();
            s.m_88315_(frame, 0, 0, 0f);
            assertTrue(frame.texts().contains("No battery"), frame.texts().toString());
        } finally {
            Screen.altDown = false;
            g.server.tick();
            g.mc.m_91152_(null);
        }
        assertFalse(g.player.getPersistentData().m_128471_("AltDown"));
        mon.m_41784_().m_128379_("Linked", true); // the battery taken out no longer powers FPV
        // With Alt released, a plain use tries FPV and is refused: `Using` stays false, the
        // `no_power_fpv` tip is sent and `POWER_DEAD` plays in the server level.
        g.server.useItem(g.player, InteractionHand.MAIN_HAND);
        assertFalse(mon.m_41783_().m_128471_("Using"));
        assertEquals("tips.sbw_ew_addon.monitor.no_power_fpv",
                ((MutableComponent) g.player.messages.get(g.player.messages.size() - 1).text()).key());
        assertEquals(ModSounds.POWER_DEAD.get(), g.server.m_129783_().sounds.get(g.server.m_129783_().sounds.size() - 1).sound());
    }

    @Test
    void clientTickHoldsFpvCamera() {
        TestGame g = TestGame.start();
        g.player.m_150110_().f_35937_ = true;
        ItemStack mon = g.hold(new ItemStack(SbwEwAddon.ADVANCED_MONITOR.get()));
        g.mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        mon.m_41784_().m_128379_("Using", true);
        // Two server ticks are run after each change of `Using` before the camera type is read.
        g.server.tick();
        g.server.tick();
        assertEquals(CameraType.THIRD_PERSON_BACK, g.mc.f_91066_.m_92176_());
        mon.m_41784_().m_128379_("Using", false);
        g.server.tick();
        g.server.tick();
        assertEquals(CameraType.FIRST_PERSON, g.mc.f_91066_.m_92176_());
    }

    @Test
    void serverStopClearsJammerCache() {
        TestGame g = TestGame.start();
        DroneEntity d = SbwEwAddon.ADVANCED_DRONE.get().m_20615_(g.server.m_129783_());
        g.server.m_129783_().m_7967_(d);
        // A freshly added drone has no cache entry, and placing a jammer block does not change
        // that; only after the server stop does the cache return a value for it.
        assertNull(JammerScanCache.get(d));
        BlockPos pos = new BlockPos(0, 0, 0);
        g.server.m_129783_().m_46597_(pos, SbwEwAddon.JAMMER_BLOCK.get().m_49966_());
        try {
            assertNull(JammerScanCache.get(d));
            g.server.stop();
            assertNotNull(JammerScanCache.get(d));
        } finally {
            // Restores the block and clears the static cache even when an assertion fails, since
            // `JammerScanCache` outlives this `TestGame`.
            g.server.m_129783_().m_46597_(pos, new BlockState(null));
            JammerScanCache.clear();
        }
    }
}
