// Stand-in for the host (Minecraft): a random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { this.random = new Random(seed); }

    public float m_188501_() { return random.nextFloat(); }
}
