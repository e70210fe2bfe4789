/*
 * Carries a missile effect event from server to client. It holds a kind byte, a position and
 * yaw/pitch, and on arrival hands them to the client effect spawner on the main thread.
 */
package com.example.sbw_ew_addon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S -&gt; C: a manoeuvring AA missile burst (kind 0 launch, 1 sonic barrier) at a position and heading. */
public class ManeuveringAaFxPacket {

    public final byte kind;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    public ManeuveringAaFxPacket(byte kind, Vec3 pos, float yaw, float pitch) {
        this.kind = kind;
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The field order here (byte, three doubles, two floats) must match decode exactly, or the
     * fields will be misread.
     */
    public static void encode(ManeuveringAaFxPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.kind);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.yaw);
        buf.writeFloat(msg.pitch);
    }

    public static ManeuveringAaFxPacket decode(FriendlyByteBuf buf) {
        return new ManeuveringAaFxPacket(buf.readByte(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.readFloat(), buf.readFloat());
    }

    public static void handle(ManeuveringAaFxPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work runs on the main thread, and the client-only spawner is called only when
        // running on the client, so a dedicated server never loads it.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ManeuveringAaClientFx.spawn(msg)));
        ctx.setPacketHandled(true);
    }
}
