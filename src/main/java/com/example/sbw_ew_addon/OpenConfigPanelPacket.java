/*
 * An empty server-to-client message whose only effect is to open the settings panel on the client.
 */
package com.example.sbw_ew_addon;

import com.example.sbw_ew_addon.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S -&gt; C: open the settings panel. */
public class OpenConfigPanelPacket {

    /**
     * There is no payload: encode writes nothing and decode returns a fresh instance.
     */
    public static void encode(OpenConfigPanelPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenConfigPanelPacket decode(FriendlyByteBuf buf) {
        return new OpenConfigPanelPacket();
    }

    public static void handle(OpenConfigPanelPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The runnable from the client hook runs only on the client and on the main thread.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ClientHooks::openConfigPanelRunnable));
        ctx.setPacketHandled(true);
    }
}
