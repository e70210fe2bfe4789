// Stand-in for the host (Minecraft client): a sound to be played by the sound manager.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
