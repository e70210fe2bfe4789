package com.example.sbw_ew_addon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Rate-limited action-bar tips. */
public final class ActionBarTips {

    private static final Map<UUID, Map<String, Long>> LAST_SHOWN = new ConcurrentHashMap<>();
    private static final Map<UUID, Hold> HELD = new ConcurrentHashMap<>();

    private record Hold(String key, long untilMs) {}

    private ActionBarTips() {}

    /**
     * Shows {@code message} on the player's action bar, at most once per {@code cooldownMs} for the same key.
     * A shown tip holds the bar for {@code holdTicks} game ticks: tips with other keys wait until then.
     */
    public static void show(Player player, Component message, int holdTicks, int cooldownMs, String key) {
        if (player == null || message == null || !ModConfigs.COMMON.actionBarTips.get()) return;
        long now = System.currentTimeMillis();
        UUID id = player.m_20148_();
        Map<String, Long> shown = LAST_SHOWN.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        Long last = shown.get(key);
        if (last != null && now - last < cooldownMs) return;
        Hold hold = HELD.get(id);
        if (hold != null && now < hold.untilMs() && !hold.key().equals(key)) return;
        shown.put(key, now);
        HELD.put(id, new Hold(key, now + holdTicks * 50L));
        player.m_5661_(message, true);
    }
}
