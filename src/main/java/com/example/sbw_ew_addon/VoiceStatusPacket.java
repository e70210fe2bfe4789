/*
 * Carries the server's voice backend id (one of the VoiceIntegrationManager BACKEND_* values) to a
 * client. encode and decode move the single int field through the buffer, and handle applies it
 * through VoiceIntegrationManager.setServerBackend. That replaces the -1 "not yet synced" value
 * that voiceWarningComponent checks before it compares client and server.
 */
package com.example.sbw_ew_addon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S -&gt; C: the server's voice-integration backend id (see {@link VoiceIntegrationManager}), so the
 * client can show a client-missing / server-missing / mismatch warning.
 */
public class VoiceStatusPacket {

    public final int serverBackend;

    public VoiceStatusPacket(int serverBackend) {
        this.serverBackend = serverBackend;
    }

    public static void encode(VoiceStatusPacket msg, FriendlyByteBuf buf) {
        // The write here and the read in decode must stay a matching pair, or the client decodes a
        // wrong backend id.
        buf.m_130130_(msg.serverBackend);
    }

    public static VoiceStatusPacket decode(FriendlyByteBuf buf) {
        return new VoiceStatusPacket(buf.m_130242_());
    }

    public static void handle(VoiceStatusPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The update runs on the main thread via enqueueWork, and only on the client dist, so a
        // server receiving this packet never touches the client-side state.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VoiceIntegrationManager.setServerBackend(msg.serverBackend)));
        ctx.setPacketHandled(true);
    }
}
