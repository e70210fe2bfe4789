/*
 * An FPV drone with damage and repair HUD state, a client engine-sound replay and a server-side
 * soft landing. Each tick it runs the base drone logic, then compares health with the previous
 * tick to time the repair HUD. On the client it only replays the engine sound when requested. On
 * the server it drives the soft landing from persistent tags: SoftLandSpin decays each tick while
 * the drone sinks slowly, and when the spin reaches zero the tags are removed and motion stops.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** SBW's drone with the add-on's soft landing, damage/repair HUD state and engine sound restart. */
public class AdvancedDroneEntity extends DroneEntity {

    /**
     * Subtracted from the spin every tick; a spin of 1.0 lasts 250 ticks.
     */
    private static final float SPIN_DECAY = 0.004f;
    private static final double SOFT_LAND_SINK = -0.1;
    private static final int REPAIR_HUD_TICKS = 40;

    private float lastHealth;
    private int repairHudTicks;
    private boolean engineSoundRestart;

    public AdvancedDroneEntity(EntityType<? extends AdvancedDroneEntity> type, Level level) {
        super(type, level);
        this.lastHealth = getHealth();
    }

    public void setSoftLandSpin(float spin) {
        // A negative spin is stored and applied as 0.
        getPersistentData().m_128350_("SoftLandSpin", Math.max(0f, spin));
        setPower(Math.max(0f, spin));
    }

    /** Client: play the engine sound again on the next tick (the FPV feed was just opened). */
    public void requestClientEngineSoundRestart() {
        engineSoundRestart = true;
    }

    /** 0 none, 1 damaged, 2 critical. */
    public int getDamageHudState() {
        // A max health of zero or less counts as ratio 0, which is critical. For example, 12 of 20
        // health gives 0.6, which returns 1.
        float ratio = getMaxHealth() <= 0f ? 0f : getHealth() / getMaxHealth();
        if (ratio <= 0.3f) return 2;
        if (ratio <= 0.7f) return 1;
        return 0;
    }

    public boolean isRepairHudActive() {
        return repairHudTicks > 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        float health = getHealth();
        // Any rise in health restarts the 40-tick repair display; otherwise the count runs down to
        // 0.
        if (health > lastHealth) {
            repairHudTicks = REPAIR_HUD_TICKS;
        } else if (repairHudTicks > 0) {
            repairHudTicks--;
        }
        lastHealth = health;

        Level level = m_9236_();
        if (level.f_46443_) {
            if (engineSoundRestart) {
                engineSoundRestart = false;
                level.m_7785_(m_20185_(), m_20186_(), m_20189_(), ModSounds.DRONE_ENGINE_BUZZ.get(), SoundSource.NEUTRAL, 1.0f, 1.0f, false);
            }
            return;
        }

        CompoundTag data = getPersistentData();
        if (!data.m_128471_("SoftLanding")) return;
        // Plays the beep once, when the tick counter reaches the stored tick; removing the tag
        // stops it from repeating.
        if (data.m_128441_("SoftLandBeepAt") && f_19797_ >= data.m_128451_("SoftLandBeepAt")) {
            data.m_128473_("SoftLandBeepAt");
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.POWER_DEAD.get(), SoundSource.NEUTRAL, 0.6f, 1.4f);
        }
        float spin = Math.max(0f, data.m_128457_("SoftLandSpin") - SPIN_DECAY);
        setSoftLandSpin(spin);
        Vec3 v = m_20184_();
        // Each tick scales X and Z by 0.8 and fixes the vertical speed at -0.1.
        m_20256_(new Vec3(v.f_82479_ * 0.8, SOFT_LAND_SINK, v.f_82481_ * 0.8));
        if (spin <= 0f) {
            data.m_128473_("SoftLanding");
            data.m_128473_("SoftLandSpin");
            data.m_128473_("SoftLandBeepAt");
            m_20256_(Vec3.f_82478_);
        }
    }
}
