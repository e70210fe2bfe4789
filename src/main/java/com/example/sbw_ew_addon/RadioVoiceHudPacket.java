/*
 * Carries the radio voice HUD state to the client: transmit and receive flags, signal quality,
 * frequency, mode, and a dropout flag. decode reads fields by position, so it must match encode's
 * order exactly. handle queues the work and only calls RadioVoiceHudClient.apply when running on
 * the client dist.
 */
package com.example.sbw_ew_addon;

import com.example.sbw_ew_addon.client.RadioVoiceHudClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class RadioVoiceHudPacket {

    private final boolean transmitting;
    private final boolean receiving;
    private final float quality;
    private final int frequency;
    private final int mode;
    // Dropout indicator
    private final boolean dropout;

    public RadioVoiceHudPacket(boolean transmitting, boolean receiving, float quality, int frequency, int mode,
                               boolean dropout) {
        this.transmitting = transmitting;
        this.receiving = receiving;
        this.quality = quality;
        this.frequency = frequency;
        this.mode = mode;
        this.dropout = dropout;
    }

    public boolean transmitting() { return transmitting; }
    public boolean receiving() { return receiving; }
    public float quality() { return quality; }
    public int frequency() { return frequency; }
    public int mode() { return mode; }
    public boolean dropout() { return dropout; }

    /**
     * Write order is boolean, boolean, float, int, int, boolean, which decode reads back in the
     * same sequence; changing one side alone shifts every later field.
     */
    public static void encode(RadioVoiceHudPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.transmitting);
        buf.writeBoolean(msg.receiving);
        buf.writeFloat(msg.quality);
        buf.m_130130_(msg.frequency);
        buf.m_130130_(msg.mode);
        buf.writeBoolean(msg.dropout);
    }

    public static RadioVoiceHudPacket decode(FriendlyByteBuf buf) {
        return new RadioVoiceHudPacket(buf.readBoolean(), buf.readBoolean(), buf.readFloat(),
            buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(RadioVoiceHudPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs apply on the main thread, and the nested supplier keeps the client
        // class reference inside the CLIENT-only branch.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RadioVoiceHudClient.apply(msg)));
        ctx.setPacketHandled(true);
    }
}
