/*
 * Carries one boolean from client to server; the handler stores it on the server thread as the
 * sender's persistent AltDown flag.
 */
package com.example.sbw_ew_addon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C -&gt; S: the Alt key state, kept as the player's persistent {@code AltDown}. */
public class AltKeyPacket {

    public final boolean down;

    public AltKeyPacket(boolean down) {
        this.down = down;
    }

    public static void encode(AltKeyPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.down);
    }

    public static AltKeyPacket decode(FriendlyByteBuf buf) {
        return new AltKeyPacket(buf.readBoolean());
    }

    public static void handle(AltKeyPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The sender is read before the work is queued, and the write is skipped if there is none.
        ServerPlayer player = ctx.getSender();
        ctx.enqueueWork(() -> {
            if (player != null) player.getPersistentData().m_128379_("AltDown", msg.down);
        });
        // Marked handled at once; the flag is written later, when the queued work runs.
        ctx.setPacketHandled(true);
    }
}
