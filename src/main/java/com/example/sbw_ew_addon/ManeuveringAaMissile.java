package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Maneuvering air-defense missile round: tracks its bound aerial target with a lead-pursuit
 * guidance law and a boosted turn rate, and broadcasts launch and sonic-barrier FX to nearby
 * players.
 */
public final class ManeuveringAaMissile {
  public static final String TAG_MANEUVER = "SbwEwManeuver";
  public static final String TAG_BARRIER = "SbwEwSonicBarrier";

  /** Speed at which a marked missile triggers its one-time sonic-barrier FX. */
  private static final double BARRIER_SPEED = 6.4D;

  private ManeuveringAaMissile() {
  }

  /** True for the two air-defense complex launchers that carry this guidance law. */
  public static boolean isAaComplex(String gunId) {
    return "sbw_ew_addon:ew_igla".equals(gunId) || "sbw_ew_addon:ew_javelin".equals(gunId);
  }

  public static boolean isOurAmmo(GunData data) {
    if (data == null) {
      return false;
    }
    // Any failure while reading the selected ammo counts as not ours.
    try {
      ItemStack stack = data.selectedAmmoConsumer().stack();
      // An empty stack is never ours.
      return !stack.m_41619_() && stack.m_150930_(SbwEwAddon.MANEUVERING_AA_MISSILE.get());
    } catch (Throwable ignored) {
      return false;
    }
  }

  /** Mark a freshly fired missile entity as the EW maneuvering-AA round. */
  public static void markIfOurs(GunData data, Entity projectile) {
    if (projectile == null || !isOurAmmo(data)) {
      return;
    }
    // The tag is written before the launch FX, so isMarked is already true for this entity.
    projectile.getPersistentData().m_128379_(TAG_MANEUVER, true);
    // FX kind 0: launch
    broadcastFx(projectile, (byte) 0);
  }

  public static boolean isMarked(Entity projectile) {
    return projectile != null && projectile.getPersistentData().m_128471_(TAG_MANEUVER);
  }

  /** Push a visual burst to players tracking this missile (server-side only). */
  public static void broadcastFx(Entity projectile, byte kind) {
    if (projectile == null || !(projectile.m_9236_() instanceof ServerLevel)) {
      return;
    }
    ManeuveringAaFxPacket pkt =
        new ManeuveringAaFxPacket(
            kind,
            projectile.m_20182_(),
            projectile.m_146908_(),
            projectile.m_146909_());
    SbwEwAddon.CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> projectile), pkt);
  }

  /**
   * Lead pursuit: aims at the target position plus target velocity times the estimated
   * time-to-go (capped), then turns by up to {@code turnDeg} and sets the missile speed.
   */
  public static void guideOntoAirTarget(
      MissileProjectile self, Entity target, float turnDeg, double speed) {
    if (self == null || target == null || !target.m_6084_()) {
      return;
    }
    // Aims at 45% of the target's height rather than its feet.
    Vec3 aim = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.45, target.m_20189_());
    Vec3 vel = target.m_20184_();
    double dist = self.m_20182_().m_82554_(aim);
    // The 0.1 floor keeps the divisor positive even when speed is zero and the missile is at rest.
    double missileSpeed = Math.max(0.1D, self.m_20184_().m_82553_());
    double t = dist / Math.max(missileSpeed, speed * 0.5D);
    Vec3 lead = aim.m_82549_(vel.m_82490_(Math.min(t, 1.25D)));
    Vec3 to = self.m_20182_().m_82505_(lead);
    // A near-zero offset has no usable direction to normalize, so the missile keeps its current
    // heading.
    if (to.m_82556_() < 1.0E-8D) {
      return;
    }
    self.turn(to.m_82541_(), turnDeg);
    self.m_20256_(self.m_20154_().m_82490_(speed));
  }

  /** Per-tick sonic-barrier check and air-target guidance (server-side only). */
  public static void tickAirIntercept(MissileProjectile self) {
    // Runs only on the server, and not while f_19797_ is at most 1.
    if (self.m_9236_().m_5776_() || self.f_19797_ <= 1) {
      return;
    }
    boolean ours = isMarked(self);

    // One-time sonic-barrier FX once a marked missile is fast enough (FX kind 1).
    if (ours
        && !self.getPersistentData().m_128471_(TAG_BARRIER)
        && self.m_20184_().m_82556_() >= BARRIER_SPEED * BARRIER_SPEED) {
      // The flag is set before broadcasting and stays in the entity's persistent data, so the
      // burst fires only once per missile.
      self.getPersistentData().m_128379_(TAG_BARRIER, true);
      broadcastFx(self, (byte) 1);
    }

    String uuid = self.getTargetUUID();
    // An empty id or "none" means no target is bound.
    if (uuid == null || uuid.isEmpty() || "none".equals(uuid)) {
      return;
    }
    Entity target = EntityFindUtil.findEntity(self.m_9236_(), uuid);
    if (target == null || !target.m_6084_()) {
      return;
    }

    boolean onFlare = target instanceof HeatFlareEntity;
    // Heat flares and distracted missiles fall through to the flare branch below.
    if (!self.distracted && !onFlare) {
      // Undistracted: other missiles are only guided onto drones, ours onto any target.
      boolean drone = target instanceof DroneEntity;
      if (!drone && !ours) {
        return;
      }

      float turn = ours ? 180F : 120F;
      double speed = ours ? 9.0D : 8.0D;
      guideOntoAirTarget(self, target, turn, speed);
      return;
    }

    // Locked onto a heat flare: keep homing on it; distracted missiles otherwise get no guidance.
    if (onFlare) {
      float turn = ours ? 180F : 140F;
      double speed = ours ? 9.0D : 8.0D;
      guideOntoAirTarget(self, target, turn, speed);
    }
  }
}
