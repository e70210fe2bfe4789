/*
 * On the client, spawns a small burst of particles at a heat flare's position, scaled by the
 * client particle-density setting.
 */
package com.example.sbw_ew_addon;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** Client: the burning flare's sparks and smoke trail. */
public final class HeatFlareClientFx {

    private static final int BASE_COUNT = 4;

    private HeatFlareClientFx() {}

    public static void spawn(HeatFlareEntity flare) {
        Level level = flare.m_9236_();
        RandomSource random = level.f_46441_;
        double density = ModConfigs.CLIENT.particleDensity.get();
        // The count is rounded from 4 × density and never drops below 1: density 0.5 gives 2,
        // density 0 gives 1, and density 2 gives 8.
        int count = Math.max(1, (int) Math.round(BASE_COUNT * density));
        double x = flare.m_20185_();
        double y = flare.m_20186_();
        double z = flare.m_20189_();
        for (int i = 0; i < count; i++) {
            // Horizontal drift is random within ±0.03 on each axis, with a small fixed upward
            // speed.
            double dx = (random.m_188501_() - 0.5) * 0.06;
            double dz = (random.m_188501_() - 0.5) * 0.06;
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, dx, 0.02, dz);
            // The second particle type spawns only on even iterations and 0.1 higher, so a count
            // of 4 produces two of them.
            if (i % 2 == 0) {
                level.m_7106_(ParticleTypes.f_123762_, x, y + 0.1, z, dx * 0.5, 0.05, dz * 0.5);
            }
        }
    }
}
