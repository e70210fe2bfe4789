// Stand-in for the host (Simple Voice Chat): audio played to a listener without position, on an audio channel.
package de.maxhenkel.voicechat.api.packets;

import java.util.UUID;

public record StaticSoundPacket(UUID getSender, UUID getChannelId, byte[] getOpusEncodedData) {
    public static class Builder {
        private final UUID sender;
        private final byte[] data;
        private UUID channelId = UUID.randomUUID();

        Builder(UUID sender, byte[] data) {
            this.sender = sender;
            this.data = data;
        }

        public Builder channelId(UUID channelId) {
            this.channelId = channelId;
            return this;
        }

        public StaticSoundPacket build() { return new StaticSoundPacket(sender, channelId, data); }
    }
}
