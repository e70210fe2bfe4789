/*
 * Finds the monitor item stack linked to a given drone by looking through each player's inventory
 * items and one further slot. With server optimizations on, find rebuilds a drone-UUID map from
 * one level's players, then checks that the cached stack still has a present player, is still a
 * monitor and still names that drone. Any failed check sets the shared dirty flag, so the next
 * find rebuilds. With optimizations off, scanFallback walks the players on every call. markDirty,
 * clear and onPlayerLeave all force a rebuild.
 */
package com.example.sbw_ew_addon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class LinkedMonitorIndex {

    private LinkedMonitorIndex() {}

    public record Entry(UUID playerId, ItemStack stack) {}

    private static final Map<UUID, Entry> BY_DRONE = new ConcurrentHashMap<>();
    /**
     * Starts true, so the first find always builds the map.
     */
    private static volatile boolean dirty = true;
    private static long lastBuildGameTime = Long.MIN_VALUE;
    private static ServerLevel lastBuildLevel;

    public static void markDirty() {
        dirty = true;
    }

    public static void clear() {
        BY_DRONE.clear();
        dirty = true;
        lastBuildLevel = null;
    }

    public static ItemStack find(ServerLevel level, UUID droneUuid) {
        if (droneUuid == null) return ItemStack.f_41583_;
        if (!ModConfigs.COMMON.serverOptimizations.get()) {
            return scanFallback(level, droneUuid.toString());
        }

        maybeRebuild(level);
        Entry e = BY_DRONE.get(droneUuid);
        if (e == null) return ItemStack.f_41583_;

        // The stored stack is a reference captured at build time, so it is checked again here
        // before being returned.
        Player player = level.m_46003_(e.playerId());
        if (player == null || !player.m_6084_()) {
            dirty = true;
            return ItemStack.f_41583_;
        }
        ItemStack stack = e.stack();
        if (stack.m_41619_() || !SbwEwAddon.isMonitorItem(stack)) {
            dirty = true;
            return ItemStack.f_41583_;
        }
        CompoundTag tag = stack.m_41783_();
        // The tag must still say Linked and name this exact drone; relinking the item to another
        // drone fails this check.
        if (tag == null || !tag.m_128471_("Linked") || !droneUuid.toString().equals(tag.m_128461_("LinkedDrone"))) {
            dirty = true;
            return ItemStack.f_41583_;
        }
        return stack;
    }

    private static void maybeRebuild(ServerLevel level) {
        long time = level.m_46467_();
        // The rebuild is skipped only when nothing marked the index dirty and both game time and
        // level match the last build. Two finds in the same tick on the same level share one scan,
        // while a new tick or another level rebuilds.
        if (!dirty && time == lastBuildGameTime && level == lastBuildLevel) return;

        BY_DRONE.clear();
        for (Player player : level.m_6907_()) {
            indexPlayer(player);
        }
        dirty = false;
        lastBuildGameTime = time;
        lastBuildLevel = level;
    }

    private static void indexPlayer(Player player) {
        UUID pid = player.m_20148_();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            putIfLinked(pid, stack);
        }
        putIfLinked(pid, player.m_21206_());
    }

    private static void putIfLinked(UUID playerId, ItemStack stack) {
        if (!SbwEwAddon.isMonitorItem(stack)) return;
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128471_("Linked")) return;
        String id = tag.m_128461_("LinkedDrone");
        // Empty ids and the literal "none" are treated as unlinked.
        if (id == null || id.isEmpty() || "none".equals(id)) return;
        try {
            // putIfAbsent keeps the first stack found for a drone, so inventory items win over the
            // extra slot and earlier players win over later ones; a malformed UUID string is
            // skipped.
            BY_DRONE.putIfAbsent(UUID.fromString(id), new Entry(playerId, stack));
        } catch (IllegalArgumentException ignored) {}
    }

    /**
     * Returns the first match, checking in the same order as indexPlayer, or the empty stack when
     * nothing matches.
     */
    private static ItemStack scanFallback(ServerLevel level, String droneUuid) {
        for (Player player : level.m_6907_()) {
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (SbwEwAddon.isMonitorItem(stack)) {
                    CompoundTag tag = stack.m_41784_();
                    if (tag.m_128471_("Linked") && droneUuid.equals(tag.m_128461_("LinkedDrone"))) {
                        return stack;
                    }
                }
            }
            ItemStack off = player.m_21206_();
            if (SbwEwAddon.isMonitorItem(off)) {
                CompoundTag tag = off.m_41784_();
                if (tag.m_128471_("Linked") && droneUuid.equals(tag.m_128461_("LinkedDrone"))) {
                    return off;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    public static void onPlayerLeave(UUID playerId) {
        // The leaving player's entries are removed at once and the map is marked dirty, so find
        // cannot return their stacks before the next rebuild.
        BY_DRONE.entrySet().removeIf(e -> e.getValue().playerId().equals(playerId));
        dirty = true;
    }
}
