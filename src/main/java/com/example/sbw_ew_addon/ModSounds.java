/*
 * Holds the deferred register of this mod's sound events, and declares each sound through one
 * helper that builds its id from the mod id and the sound's name.
 */
package com.example.sbw_ew_addon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * The entries are created only when this register fires, so they must not be read before sound
     * registration has run.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SbwEwAddon.MODID);

    public static final RegistryObject<SoundEvent> POWER_DEAD = register("power_dead");
    public static final RegistryObject<SoundEvent> UNLINK = register("unlink");
    public static final RegistryObject<SoundEvent> FIBER_SNAP = register("fiber_snap");
    public static final RegistryObject<SoundEvent> EMP_FIRE = register("emp_fire");
    public static final RegistryObject<SoundEvent> RADIO_TX_START = register("radio_tx_start");
    public static final RegistryObject<SoundEvent> RADIO_RX_START = register("radio_rx_start");
    public static final RegistryObject<SoundEvent> RADIO_DROPOUT = register("radio_dropout");
    public static final RegistryObject<SoundEvent> RADIO_LOST = register("radio_lost");
    public static final RegistryObject<SoundEvent> RADIO_CRACKLE = register("radio_crackle");
    public static final RegistryObject<SoundEvent> JAM_WARNING = register("jam_warning");
    public static final RegistryObject<SoundEvent> FIBER_TENSION = register("fiber_tension");
    public static final RegistryObject<SoundEvent> DRONE_ENGINE_BUZZ = register("drone_engine_buzz");

    private ModSounds() {}

    private static RegistryObject<SoundEvent> register(String name) {
        // Each sound is a variable-range event, so its audible range depends on playback volume.
        // The id is modid:name, so the name must match the sound's entry in the mod's sound
        // definitions.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(SbwEwAddon.MODID, name)));
    }
}
