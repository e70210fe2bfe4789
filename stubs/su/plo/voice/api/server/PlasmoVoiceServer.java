// Stand-in for the host (PlasmoVoice): the voice server: add-ons, activations and source lines, players speaking (speak) and what was heard by whom (heard).
package su.plo.voice.api.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import su.plo.voice.api.addon.AddonInitializer;
import su.plo.voice.api.server.audio.capture.ServerActivation;
import su.plo.voice.api.server.audio.line.ServerSourceLine;
import su.plo.voice.api.server.player.VoiceServerPlayer;
import su.plo.voice.proto.packets.udp.serverbound.PlayerAudioPacket;

public class PlasmoVoiceServer {
    /** A frame played to a listener: from the speaker, on a source line. */
    public record Heard(UUID from, UUID to, String line, byte[] audio) {}

    private static final PlasmoVoiceServer INSTANCE = new PlasmoVoiceServer();
    public static final List<Heard> heard = new ArrayList<>();
    private static final List<ServerActivation> activations = new ArrayList<>();
    private static final Map<UUID, Long> sequence = new HashMap<>();

    /** Loads an add-on (as the add-ons loader does) and initialises it with the server. */
    public static void loadAddon(AddonInitializer addon) {
        addon.onAddonInitialize(INSTANCE);
    }

    /** Host: the player speaks one frame while using every registered activation; true if one handled it. */
    public static boolean speak(UUID player, byte[] audio) {
        Optional<VoiceServerPlayer> voicePlayer = INSTANCE.getPlayerById(player);
        if (voicePlayer.isEmpty()) return false;
        PlayerAudioPacket packet = new PlayerAudioPacket(sequence.merge(player, 1L, Long::sum), audio);
        boolean handled = false;
        for (ServerActivation activation : List.copyOf(activations)) {
            handled |= activation.activate(voicePlayer.get(), packet) == ServerActivation.Result.HANDLED;
        }
        return handled;
    }

    /** Host: forget activations and what was heard. */
    public static void reset() {
        heard.clear();
        activations.clear();
        sequence.clear();
    }

    public ServerActivation createActivation(Object addon, String name) {
        ServerActivation activation = new ServerActivation();
        activations.add(activation);
        return activation;
    }

    public ServerSourceLine createSourceLine(Object addon, String name) {
        return new ServerSourceLine(name);
    }

    public Optional<VoiceServerPlayer> getPlayerById(UUID playerId) {
        Minecraft mc = Minecraft.m_91087_();
        Object player = mc.server == null ? null : mc.server.player(playerId);
        return player == null ? Optional.empty() : Optional.of(new VoiceServerPlayer(player, playerId));
    }
}
