/*
 * Keeps a region ticket on the chunk of a drone being piloted and stores the pilot's body position
 * in the tag of the advanced monitor in use. Each tickPilot call writes the body position, then
 * adds a ticket on the drone's current chunk and records that chunk as ParkChunkX/Z. When the
 * drone enters another chunk or endFpvPark runs, releaseTicket removes the ticket using that
 * stored chunk. getBodyPos reads the stored position back.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

/** Keeps an FPV drone's chunk loaded while its pilot flies it, and remembers where the pilot's body stands. */
public final class AdvancedDroneChunkLoader {

    /**
     * Used by both the add and the remove below, so both refer to the same ticket.
     */
    public static final TicketType<Integer> DRONE_TICKET = TicketType.m_9465_("sbw_ew_addon_drone", Integer::compareTo, 100);
    /**
     * The distance and value are passed unchanged to both addRegionTicket and removeRegionTicket;
     * changing them for only one call would leave tickets that are never removed.
     */
    private static final int TICKET_DISTANCE = 6;
    private static final int TICKET_VALUE = 1;

    private AdvancedDroneChunkLoader() {}

    public static void tickPilot(ServerPlayer player, DroneEntity drone) {
        ItemStack monitor = findActiveAdvancedMonitor(player);
        // Without an in-use advanced monitor or a drone, nothing is written and no ticket is
        // added.
        if (monitor.m_41619_() || drone == null) return;
        CompoundTag tag = monitor.m_41784_();
        tag.m_128347_("PilotBodyX", player.m_20185_());
        tag.m_128347_("PilotBodyY", player.m_20186_());
        tag.m_128347_("PilotBodyZ", player.m_20189_());

        // Only X and Z decide the chunk. For example, a drone at x=35.7, z=-1.2 gives block (35,
        // 0, -2) and chunk (2, -1).
        ChunkPos chunk = new ChunkPos(BlockPos.m_274561_(drone.m_20185_(), 0, drone.m_20189_()));
        // The old ticket is removed only when a chunk was stored and the drone is now in a
        // different one; in the same chunk the removal is skipped.
        if (tag.m_128441_("ParkChunkX")
                && (tag.m_128451_("ParkChunkX") != chunk.f_45578_ || tag.m_128451_("ParkChunkZ") != chunk.f_45579_)) {
            releaseTicket(player, tag);
        }
        // Added on every tick, even when the chunk is unchanged.
        player.m_284548_().m_7726_().addRegionTicket(DRONE_TICKET, chunk, TICKET_DISTANCE, TICKET_VALUE, true);
        tag.m_128405_("ParkChunkX", chunk.f_45578_);
        tag.m_128405_("ParkChunkZ", chunk.f_45579_);
    }

    public static void endFpvPark(ServerPlayer player, CompoundTag tag) {
        if (tag == null) return;
        // Without a player or a stored chunk no ticket is removed, but the tags below are cleared
        // in every case.
        if (player != null && tag.m_128441_("ParkChunkX")) {
            releaseTicket(player, tag);
        }
        clearLegacyParkTags(tag);
    }

    public static void clearLegacyParkTags(CompoundTag tag) {
        if (tag == null) return;
        tag.m_128473_("ParkChunkX");
        tag.m_128473_("ParkChunkZ");
        tag.m_128473_("PilotBodyX");
        tag.m_128473_("PilotBodyY");
        tag.m_128473_("PilotBodyZ");
    }

    public static ItemStack findActiveAdvancedMonitor(Player player) {
        if (player == null) return ItemStack.f_41583_;
        ItemStack main = player.m_21205_();
        // The main hand is checked first, so when both hands hold an in-use monitor the main-hand
        // one is returned.
        if (main.m_41720_() instanceof AdvancedMonitorItem && main.m_41784_().m_128471_("Using")) return main;
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof AdvancedMonitorItem && off.m_41784_().m_128471_("Using")) return off;
        return ItemStack.f_41583_;
    }

    public static Vec3 getBodyPos(Player player, CompoundTag tag) {
        if (tag != null && tag.m_128441_("PilotBodyX")) {
            return new Vec3(tag.m_128459_("PilotBodyX"), tag.m_128459_("PilotBodyY"), tag.m_128459_("PilotBodyZ"));
        }
        // Falls back to the player's current position when no body position is stored.
        return player.m_20182_();
    }

    private static void releaseTicket(ServerPlayer player, CompoundTag tag) {
        // Rebuilt from the stored coordinates rather than the drone's current chunk, so it matches
        // the ticket that was added earlier.
        ChunkPos parked = new ChunkPos(tag.m_128451_("ParkChunkX"), tag.m_128451_("ParkChunkZ"));
        player.m_284548_().m_7726_().removeRegionTicket(DRONE_TICKET, parked, TICKET_DISTANCE, TICKET_VALUE, true);
    }
}
