// Stand-in for the host (Simple Voice Chat): one Opus frame from a player's microphone.
package de.maxhenkel.voicechat.api.packets;

import java.util.UUID;

public class MicrophonePacket {
    private final UUID sender;
    private final byte[] opusEncodedData;

    public MicrophonePacket(UUID sender, byte[] opusEncodedData) {
        this.sender = sender;
        this.opusEncodedData = opusEncodedData;
    }

    public StaticSoundPacket.Builder staticSoundPacketBuilder() { return new StaticSoundPacket.Builder(sender, opusEncodedData); }
}
