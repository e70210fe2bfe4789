// Stand-in for the host (Minecraft): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * Drops the location; the game's event keeps it as its id.
     */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(); }
}
