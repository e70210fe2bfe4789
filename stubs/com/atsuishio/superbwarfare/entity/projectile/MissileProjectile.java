// Stand-in for SBW: a missile with a target, a distracted flag, and a heading that turns by at most a given angle.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class MissileProjectile extends Entity {
    public boolean distracted;
    private String targetUuid = "none";

    public MissileProjectile(EntityType<? extends MissileProjectile> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public String getTargetUUID() { return targetUuid; }
    public void setTargetUuid(String uuid) { this.targetUuid = uuid; }

    /** Turns the heading towards dir by at most maxDeg degrees. */
    public void turn(Vec3 dir, float maxDeg) {
        Vec3 from = m_20154_();
        Vec3 to = dir.m_82541_();
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, from.m_82526_(to))));
        double max = Math.toRadians(maxDeg);
        Vec3 heading = to;
        if (angle > max && angle > 1.0E-6) {
            double t = max / angle;
            heading = from.m_82490_(Math.sin((1 - t) * angle) / Math.sin(angle)).m_82549_(to.m_82490_(Math.sin(t * angle) / Math.sin(angle)));
        }
        m_146922_((float) Math.toDegrees(Math.atan2(-heading.f_82479_, heading.f_82481_)));
        m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, heading.m_82541_().f_82480_)))));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 p = m_20182_().m_82549_(m_20184_());
        m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
    }
}
