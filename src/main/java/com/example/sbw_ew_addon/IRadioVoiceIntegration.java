package com.example.sbw_ew_addon;

import java.util.UUID;

/** A voice mod's hookup of the radio; the rules of who hears whom are in {@link RadioLink}. */
public interface IRadioVoiceIntegration {
    void register();

    void onPlayerDisconnect(UUID playerUuid);
}
