// Stand-in for the host (PlasmoVoice): one encoded audio frame a player sent while an activation was held.
package su.plo.voice.proto.packets.udp.serverbound;

public class PlayerAudioPacket {
    private final long sequenceNumber;
    private final byte[] data;

    public PlayerAudioPacket(long sequenceNumber, byte[] data) {
        this.sequenceNumber = sequenceNumber;
        this.data = data;
    }

    public long getSequenceNumber() { return sequenceNumber; }
    public byte[] getData() { return data; }
}
