// Stand-in for the host (Simple Voice Chat): a plugin of the voice mod, which hands it its event registration.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
    String getPluginId();

    default void registerEvents(EventRegistration registration) {}
}
