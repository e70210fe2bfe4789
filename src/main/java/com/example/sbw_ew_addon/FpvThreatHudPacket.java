/*
 * Carries a snapshot of the FPV threat state from the server to the client HUD. The public
 * constructor copies the eight values of a FpvThreatWarnings.ThreatSnapshot. encode writes them to
 * the buffer in a fixed order, and decode reads them back in that same order through the private
 * constructor. handle queues work on the network context that, only on the client distribution,
 * passes the decoded message to FpvThreatHudClient.apply.
 */
package com.example.sbw_ew_addon;

import com.example.sbw_ew_addon.client.FpvThreatHudClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Снимок угроз FPV для HUD на клиенте. */
public class FpvThreatHudPacket {

    /**
     * All fields are final, so a packet is an unchanging copy of the values taken at construction.
     */
    private final boolean missile;
    private final int missileEtaSec;
    private final boolean maneuver;
    private final boolean aa;
    private final boolean aaHard;
    private final float aaProgress;
    private final boolean intercept;
    private final float interceptDist;

    public FpvThreatHudPacket(FpvThreatWarnings.ThreatSnapshot snap) {
        this.missile = snap.missile();
        this.missileEtaSec = snap.missileEtaSec();
        this.maneuver = snap.maneuver();
        this.aa = snap.aa();
        this.aaHard = snap.aaHard();
        this.aaProgress = snap.aaProgress();
        this.intercept = snap.intercept();
        this.interceptDist = snap.interceptDist();
    }

    /**
     * Used only by decode; the argument order mirrors the write order in encode.
     */
    private FpvThreatHudPacket(boolean missile, int missileEtaSec, boolean maneuver, boolean aa,
                               boolean aaHard, float aaProgress, boolean intercept, float interceptDist) {
        this.missile = missile;
        this.missileEtaSec = missileEtaSec;
        this.maneuver = maneuver;
        this.aa = aa;
        this.aaHard = aaHard;
        this.aaProgress = aaProgress;
        this.intercept = intercept;
        this.interceptDist = interceptDist;
    }

    public boolean missile() { return missile; }
    public int missileEtaSec() { return missileEtaSec; }
    public boolean maneuver() { return maneuver; }
    public boolean aa() { return aa; }
    public boolean aaHard() { return aaHard; }
    public float aaProgress() { return aaProgress; }
    public boolean intercept() { return intercept; }
    public float interceptDist() { return interceptDist; }

    /**
     * This order is the wire format: boolean, int, three booleans, float, boolean, float. Adding
     * or reordering a field needs the same change in decode, or every later value is read from the
     * wrong bytes.
     */
    public static void encode(FpvThreatHudPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.missile);
        // The int is written with the buffer call whose counterpart in decode reads it back, so
        // the two calls must stay paired.
        buf.m_130130_(msg.missileEtaSec);
        buf.writeBoolean(msg.maneuver);
        buf.writeBoolean(msg.aa);
        buf.writeBoolean(msg.aaHard);
        buf.writeFloat(msg.aaProgress);
        buf.writeBoolean(msg.intercept);
        buf.writeFloat(msg.interceptDist);
    }

    public static FpvThreatHudPacket decode(FriendlyByteBuf buf) {
        return new FpvThreatHudPacket(
                buf.readBoolean(),
                buf.m_130242_(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readFloat()
        );
    }

    public static void handle(FpvThreatHudPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // apply runs inside enqueueWork rather than directly in the handler, and the DistExecutor
        // guard keeps the client-only class from being touched on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> FpvThreatHudClient.apply(msg)));
        // The packet is marked handled at once; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
