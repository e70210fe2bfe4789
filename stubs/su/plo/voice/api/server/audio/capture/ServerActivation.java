// Stand-in for the host (PlasmoVoice): a voice activation (its own push-to-talk); listeners get the audio sent while it is used.
package su.plo.voice.api.server.audio.capture;

import java.util.ArrayList;
import java.util.List;

import su.plo.voice.api.server.player.VoiceServerPlayer;
import su.plo.voice.proto.packets.udp.serverbound.PlayerAudioPacket;

public class ServerActivation {
    public enum Result { IGNORED, HANDLED }

    @FunctionalInterface
    public interface PlayerActivationListener {
        Result onActivation(VoiceServerPlayer player, PlayerAudioPacket packet);
    }

    private final List<PlayerActivationListener> listeners = new ArrayList<>();

    public void onPlayerActivation(PlayerActivationListener listener) { listeners.add(listener); }

    /** Host: passes the frame to the listeners until one handles it. */
    public Result activate(VoiceServerPlayer player, PlayerAudioPacket packet) {
        for (PlayerActivationListener listener : listeners) {
            if (listener.onActivation(player, packet) == Result.HANDLED) return Result.HANDLED;
        }
        return Result.IGNORED;
    }
}
