package com.example.sbw_ew_addon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

/** Who hears whom on the radio, and how well: the one set of rules both voice integrations use. */
public final class RadioLink {

    /** Below this link quality the received voice breaks up (dropout). */
    public static final float DROPOUT_BELOW = 0.3f;

    /** The same HUD state is re-sent to a player at most once per this many ticks. */
    private static final long HUD_REFRESH_TICKS = 5L;
    private static final Map<UUID, String> LAST_HUD = new ConcurrentHashMap<>();

    public record Link(ServerPlayer listener, ItemStack radio, float quality) {
        public boolean dropout() {
            return quality < DROPOUT_BELOW;
        }
    }

    private RadioLink() {}

    public static int signalBars(float quality) {
        if (!(quality > 0f)) return 0;
        return Mth.m_14045_((int) Math.ceil(Math.min(quality, 1f) * 5f), 1, 5);
    }

    /** The first switched-on radio in the hands, then in the inventory (as the HUD picks it). */
    public static ItemStack findActiveRadio(Player player) {
        return findActiveRadio(player, -1);
    }

    /** As above, restricted to one frequency unless it is negative. */
    public static ItemStack findActiveRadio(Player player, int frequency) {
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(player.m_21205_());
        stacks.add(player.m_21206_());
        stacks.addAll(player.m_150109_().f_35974_);
        for (ItemStack stack : stacks) {
            if (stack.m_41720_() instanceof RadioItem && RadioModes.isActive(stack)
                    && (frequency < 0 || RadioModes.readFreq(stack) == frequency)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /** Link quality 0..1 at a distance from a transmitter of the given range; 0 at or beyond the range. */
    public static float quality(double distance, double range) {
        return range <= 0 ? 0f : Mth.m_14036_((float) (1.0 - distance / range), 0f, 1f);
    }

    /** Quality from one radio to another: both on, same frequency and level, within the transmitter mode's range. */
    public static float quality(Player from, ItemStack txRadio, Player to, ItemStack rxRadio) {
        if (!RadioModes.isActive(txRadio) || !RadioModes.isActive(rxRadio)
                || RadioModes.readFreq(txRadio) != RadioModes.readFreq(rxRadio) || from.m_9236_() != to.m_9236_()) {
            return 0f;
        }
        return quality(from.m_20182_().m_82554_(to.m_20182_()), RadioModes.range(RadioModes.readMode(txRadio)));
    }

    /** The players who hear this speaker's switched-on radio, with their link quality. */
    public static List<Link> listeners(ServerPlayer speaker) {
        List<Link> links = new ArrayList<>();
        ItemStack tx = findActiveRadio(speaker);
        if (tx.m_41619_()) return links;
        for (Player player : speaker.m_9236_().m_6907_()) {
            if (player == speaker || !(player instanceof ServerPlayer listener)) continue;
            ItemStack rx = findActiveRadio(listener, RadioModes.readFreq(tx));
            float quality = quality(speaker, tx, listener, rx);
            if (quality > 0f) links.add(new Link(listener, rx, quality));
        }
        return links;
    }

    /** The speaker talks on the radio: TX to the speaker, RX to each listener; returns who hears it. */
    public static List<Link> transmit(ServerPlayer speaker) {
        ItemStack tx = findActiveRadio(speaker);
        if (tx.m_41619_()) return List.of();
        int frequency = RadioModes.readFreq(tx);
        int mode = RadioModes.readMode(tx);
        List<Link> links = listeners(speaker);
        float best = 0f;
        for (Link link : links) best = Math.max(best, link.quality());
        sendHud(speaker, new RadioVoiceHudPacket(true, false, best, frequency, mode, false));
        for (Link link : links) {
            sendHud(link.listener(), new RadioVoiceHudPacket(false, true, link.quality(), frequency, mode, link.dropout()));
        }
        return links;
    }

    static void sendHud(ServerPlayer player, RadioVoiceHudPacket packet) {
        String state = player.m_9236_().m_46467_() / HUD_REFRESH_TICKS + ":" + packet.transmitting() + packet.receiving()
                + packet.frequency() + ":" + packet.mode() + packet.dropout() + Math.round(packet.quality() * 20f);
        if (state.equals(LAST_HUD.put(player.m_20148_(), state))) return;
        SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void forget(UUID player) {
        LAST_HUD.remove(player);
    }
}
