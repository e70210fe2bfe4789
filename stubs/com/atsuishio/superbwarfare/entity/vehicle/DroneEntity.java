// Stand-in for SBW: a drone with health, pilot inputs, power, and its controller/linked data.
package com.atsuishio.superbwarfare.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class DroneEntity extends Entity {
    public static final EntityDataAccessor<String> CONTROLLER = new EntityDataAccessor<>("controller");
    public static final EntityDataAccessor<Boolean> LINKED = new EntityDataAccessor<>("linked");

    private float health = 5f;
    private float maxHealth = 5f;
    private float power;
    public boolean leftInputDown, rightInputDown, forwardInputDown, backInputDown, upInputDown, downInputDown;
    public double mouseX, mouseY;

    public DroneEntity(EntityType<? extends DroneEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(CONTROLLER, "none");
        f_19804_.m_135372_(LINKED, false);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public void setHealth(float value) { health = Math.max(0f, Math.min(value, maxHealth)); }
    public float getPower() { return power; }
    public void setPower(float power) { this.power = power; }

    public void setLeftInputDown(boolean down) { leftInputDown = down; }
    public void setRightInputDown(boolean down) { rightInputDown = down; }
    public void setForwardInputDown(boolean down) { forwardInputDown = down; }
    public void setBackInputDown(boolean down) { backInputDown = down; }
    public void setUpInputDown(boolean down) { upInputDown = down; }
    public void setDownInputDown(boolean down) { downInputDown = down; }

    public void mouseInput(double x, double y) {
        mouseX = x;
        mouseY = y;
    }
}
