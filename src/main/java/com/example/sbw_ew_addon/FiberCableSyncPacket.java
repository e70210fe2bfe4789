/*
 * The server sends one cable message to every player in a level, and each client keeps the latest
 * active message per drone. Encode and decode must keep the same order: UUID, active flag,
 * tension, point count, then three doubles per point. On the client, handle stores an active
 * message in CLIENT_CABLES, replacing the drone's earlier entry, and removes the entry when an
 * inactive message arrives.
 */
package com.example.sbw_ew_addon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** S -&gt; C: a drone's fiber-optic cable (tension and points); inactive drops it on the client. */
public class FiberCableSyncPacket {

    /** Client side: the cable of each drone that has one. */
    public static final Map<UUID, FiberCableSyncPacket> CLIENT_CABLES = new ConcurrentHashMap<>();

    public final UUID drone;
    public final boolean active;
    public final float tension;
    public final List<Vec3> points;

    public FiberCableSyncPacket(UUID drone, boolean active, float tension, List<Vec3> points) {
        this.drone = drone;
        this.active = active;
        this.tension = tension;
        this.points = points;
    }

    public static void broadcast(ServerLevel level, UUID drone, boolean active, float tension, List<Vec3> points) {
        FiberCableSyncPacket msg = new FiberCableSyncPacket(drone, active, tension, points);
        // Only players in this level receive it; a copy goes to each one.
        for (ServerPlayer player : level.m_6907_()) {
            SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
        }
    }

    public static void encode(FiberCableSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.drone);
        buf.writeBoolean(msg.active);
        buf.writeFloat(msg.tension);
        // The count comes first so decode knows how many points to read; an empty list writes only
        // the count 0.
        buf.m_130130_(msg.points.size());
        for (Vec3 p : msg.points) {
            buf.writeDouble(p.f_82479_);
            buf.writeDouble(p.f_82480_);
            buf.writeDouble(p.f_82481_);
        }
    }

    public static FiberCableSyncPacket decode(FriendlyByteBuf buf) {
        UUID drone = buf.m_130259_();
        boolean active = buf.readBoolean();
        float tension = buf.readFloat();
        int n = buf.m_130242_();
        // The list is sized from the count read off the wire.
        List<Vec3> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            points.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
        }
        return new FiberCableSyncPacket(drone, active, tension, points);
    }

    public static void handle(FiberCableSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The map is changed on the main client thread through the queued work.
        ctx.enqueueWork(() -> {
            if (msg.active) {
                CLIENT_CABLES.put(msg.drone, msg);
            } else {
                CLIENT_CABLES.remove(msg.drone);
            }
        });
        ctx.setPacketHandled(true);
    }
}
