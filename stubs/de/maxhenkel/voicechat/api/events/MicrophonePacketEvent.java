// Stand-in for the host (Simple Voice Chat): a player's microphone audio arrived at the server.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

/**
 * A plain class here, while Simple Voice Chat's event is a cancellable interface.
 */
public class MicrophonePacketEvent {
    private final VoicechatServerApi api;
    private final VoicechatConnection sender;
    private final MicrophonePacket packet;

    public MicrophonePacketEvent(VoicechatServerApi api, VoicechatConnection sender, MicrophonePacket packet) {
        this.api = api;
        this.sender = sender;
        this.packet = packet;
    }

    public VoicechatServerApi getVoicechat() { return api; }
    public VoicechatConnection getSenderConnection() { return sender; }
    public MicrophonePacket getPacket() { return packet; }
}
