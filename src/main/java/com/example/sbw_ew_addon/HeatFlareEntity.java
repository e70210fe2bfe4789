/*
 * Simulates a falling flare. Each tick moves it by its current velocity, then damps that velocity
 * and pulls it down. The client side plays effects through the client hooks, while only the server
 * side checks the burn time and removes the flare. Nothing of its own is saved or synced.
 */
package com.example.sbw_ew_addon;

import com.example.sbw_ew_addon.client.ClientHooks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

/** A heat flare: drifts down, draws heat-seeking missiles and burns out after {@link #BURN_TICKS}. */
public class HeatFlareEntity extends Entity {

    public static final int BURN_TICKS = 100;
    private static final double DRAG = 0.95;
    private static final double GRAVITY = 0.02;

    public HeatFlareEntity(EntityType<? extends HeatFlareEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        // The move uses the velocity from before this tick's damping, so a flare launched at (1,
        // 0, 0) moves a full block first, then 0.95.
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Vertical speed goes from 0 to -0.02, then to -0.039, and tends to -0.4, where v = 0.95v
        // - 0.02 balances.
        m_20256_(new Vec3(v.f_82479_ * DRAG, v.f_82480_ * DRAG - GRAVITY, v.f_82481_ * DRAG));
        if (m_9236_().f_46443_) {
            // DistExecutor keeps the client-only hook class off the server path.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks.heatFlareFx(this));
        } else if (f_19797_ >= BURN_TICKS) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
