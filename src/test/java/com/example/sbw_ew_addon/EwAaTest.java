/*
 * Tests the maneuvering anti-air missile and its client effects. fire() spawns a missile and posts
 * the shoot event with the chosen ammo. fx() counts effect packets of one kind sent on the mod
 * channel, and guided() measures one guided tick toward a target 20 blocks along x. render() posts
 * an after-particles render event and returns how many tesselator batches it drew. Setup and
 * teardown both render once with EMP shaders off, which the last test shows clears queued bursts,
 * so each test starts with none drawn.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.Camera;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class EwAaTest {
    TestGame g;
    ServerLevel sl;
    final Tesselator tess = Tesselator.m_85913_();

    @BeforeEach void up() {
        g = TestGame.start();
        sl = g.server.m_129783_();
        flush();
    }

    @AfterEach void flush() {
        ModConfigs.CLIENT.empShaders.set(false);
        render();
        ModConfigs.CLIENT.empShaders.set(true);
    }

    MissileProjectile fire(Item ammo) {
        MissileProjectile m = new MissileProjectile(null, sl);
        m.m_20256_(new Vec3(0, 0, 1));
        sl.m_7967_(m);
        // The gun stack is empty: only the ammo item in GunData varies between calls.
        MinecraftForge.EVENT_BUS.post(new ShootEvent(new GunData(ItemStack.f_41583_, new ItemStack(ammo)), m));
        return m;
    }

    long fx(int kind) {
        return SbwEwAddon.CHANNEL.sent.stream().filter(s -> s.message() instanceof ManeuveringAaFxPacket p && p.kind == kind).count();
    }

    /** Velocity after one guided tick of a missile fired with ammo, aimed at a target 20 blocks along x. */
    Vec3 guided(Item ammo, Entity target, boolean distracted) {
        MissileProjectile m = fire(ammo);
        m.distracted = distracted;
        m.f_19797_ = 5;
        target.m_6034_(20, 0, 0);
        sl.m_7967_(target);
        m.setTargetUuid(target.m_20149_());
        g.server.tick();
        return m.m_20184_();
    }

    int render() {
        int b = tess.batches();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), new Camera(), 0f));
        return tess.batches() - b;
    }

    /**
     * Only maneuvering ammo marks the missile and sends one kind-0 packet. Ordinary ammo leaves
     * the count at 1.
     */
    @Test void marking() {
        MissileProjectile ours = fire(SbwEwAddon.MANEUVERING_AA_MISSILE.get());
        assertTrue(ManeuveringAaMissile.isMarked(ours));
        assertEquals(1, fx(0));
        assertFalse(ManeuveringAaMissile.isMarked(fire(ModItems.MONITOR)));
        assertEquals(1, fx(0));
    }

    /**
     * At speed 6, no kind-1 packet is sent in three ticks. At speed 7, exactly one is sent in
     * three ticks, so the barrier fires once and its threshold lies between 6 and 7.
     */
    @Test void barrierOnceWhenFast() {
        MissileProjectile m = fire(SbwEwAddon.MANEUVERING_AA_MISSILE.get());
        m.m_20256_(new Vec3(0, 0, 6));
        for (int i = 0; i < 3; i++) g.server.tick();
        assertEquals(0, fx(1));
        m.m_20256_(new Vec3(0, 0, 7));
        for (int i = 0; i < 3; i++) g.server.tick();
        assertEquals(1, fx(1));
    }

    /**
     * Toward a drone, ordinary guidance gives an x speed of 8 and the marked missile 9. A pilot
     * decoy draws no steering, and a distracted marked missile keeps its velocity. A distracted
     * ordinary missile still turns toward a heat flare at 8.
     */
    @Test void guidanceRules() {
        Item other = ModItems.MONITOR;
        assertEquals(8.0, guided(other, new DroneEntity(null, sl), false).f_82479_, 0.1);
        assertEquals(9.0, guided(SbwEwAddon.MANEUVERING_AA_MISSILE.get(), new DroneEntity(null, sl), false).f_82479_, 0.1);
        assertEquals(new Vec3(0, 0, 1), guided(other, SbwEwAddon.PILOT_DECOY.get().m_20615_(sl), false));
        assertEquals(new Vec3(0, 0, 1), guided(SbwEwAddon.MANEUVERING_AA_MISSILE.get(), new DroneEntity(null, sl), true));
        assertEquals(8.0, guided(other, SbwEwAddon.HEAT_FLARE.get().m_20615_(sl), true).f_82479_, 0.1);
    }

    /**
     * A kind-0 packet plays the EMP fire sound and draws a four-entry batch. After 750 ms the
     * burst draws nothing.
     */
    @Test void burstDrawnAndExpires() throws InterruptedException {
        SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> g.player), new ManeuveringAaFxPacket((byte) 0, new Vec3(1, 2, 3), 0f, 0f));
        assertTrue(g.mc.f_91073_.sounds.stream().anyMatch(s -> s.sound() == ModSounds.EMP_FIRE.get()));
        assertTrue(render() > 0);
        assertEquals(4, tess.lastBatch().size());
        Thread.sleep(750);
        assertEquals(0, render());
    }

    /**
     * Turning shaders off drops the queued burst, so turning them back on draws nothing.
     */
    @Test void shadersOffClearsBursts() {
        SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> g.player), new ManeuveringAaFxPacket((byte) 1, Vec3.f_82478_, 0f, 0f));
        ModConfigs.CLIENT.empShaders.set(false);
        assertEquals(0, render());
        ModConfigs.CLIENT.empShaders.set(true);
        assertEquals(0, render());
    }
}
