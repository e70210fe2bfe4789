// Stand-in for the host (Minecraft client): a plain sound with its pitch and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float pitch;
    private final float volume;

    public SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }

    public SoundEvent sound() { return sound; }
    public float pitch() { return pitch; }
    public float volume() { return volume; }

    @Override
    public String toString() { return sound + " pitch " + pitch + " volume " + volume; }
}
