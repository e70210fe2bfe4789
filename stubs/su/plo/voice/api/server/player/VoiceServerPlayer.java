// Stand-in for the host (PlasmoVoice): the voice server's view of a player.
package su.plo.voice.api.server.player;

import java.util.UUID;

public class VoiceServerPlayer {
    private final Object instance;
    private final UUID uuid;

    public VoiceServerPlayer(Object instance, UUID uuid) {
        this.instance = instance;
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }

    /** The game's own player object (a net.minecraft ServerPlayer). */
    @SuppressWarnings("unchecked")
    public <T> T getInstance() { return (T) instance; }
}
