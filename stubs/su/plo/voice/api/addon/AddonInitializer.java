// Stand-in for the host (PlasmoVoice): an add-on, initialised with the voice server once it is loaded.
package su.plo.voice.api.addon;

import su.plo.voice.api.server.PlasmoVoiceServer;

public interface AddonInitializer {
    void onAddonInitialize(PlasmoVoiceServer voiceServer);
}
