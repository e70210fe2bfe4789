/*
 * Carries the container id, frequency and volume dialled on a client's radio screen to the server,
 * which applies them to that player's open RadioMenu on the main thread.
 */
package com.example.sbw_ew_addon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C -&gt; S: the frequency and volume dialled on the open radio screen. */
public class RadioTunePacket {

    public final int containerId;
    public final int frequency;
    public final int volume;

    public RadioTunePacket(int containerId, int frequency, int volume) {
        this.containerId = containerId;
        this.frequency = frequency;
        this.volume = volume;
    }

    public static void encode(RadioTunePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.frequency);
        buf.m_130130_(msg.volume);
    }

    public static RadioTunePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the three values are read in the same order
        // encode wrote them.
        return new RadioTunePacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(RadioTunePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The handler is called off the server thread, so the menu is only touched inside the
        // queued work.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The packet is dropped unless the sender's open menu is a RadioMenu with the same
            // container id that still passes m_6875_, so a tune meant for a closed or replaced
            // screen changes nothing.
            if (player != null && player.f_36096_ instanceof RadioMenu menu
                    && menu.f_38840_ == msg.containerId && menu.m_6875_(player)) {
                menu.setTune(msg.frequency, msg.volume);
                menu.m_38946_();
            }
        });
        ctx.setPacketHandled(true);
    }
}
