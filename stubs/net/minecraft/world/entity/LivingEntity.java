// Stand-in for the host (Minecraft): an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float maxHealth = 20f;
    private float health = 20f;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }
    public void m_21153_(float value) { health = Math.max(0f, Math.min(value, maxHealth)); }
    public void setMaxHealth(float value) { maxHealth = value; health = Math.min(health, value); }
}
