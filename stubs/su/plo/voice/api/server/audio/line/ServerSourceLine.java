// Stand-in for the host (PlasmoVoice): a source line (a named audio line with its own volume slider) that plays frames to players.
package su.plo.voice.api.server.audio.line;

import su.plo.voice.api.server.PlasmoVoiceServer;
import su.plo.voice.api.server.player.VoiceServerPlayer;

public class ServerSourceLine {
    private final String name;

    public ServerSourceLine(String name) { this.name = name; }

    /** Plays the speaker's frame to one listener on this line. */
    public void sendAudioFrame(VoiceServerPlayer listener, VoiceServerPlayer speaker, byte[] frame, long sequenceNumber) {
        PlasmoVoiceServer.heard.add(new PlasmoVoiceServer.Heard(speaker.getUuid(), listener.getUuid(), name, frame));
    }
}
