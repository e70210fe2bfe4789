// Stand-in for the host (Simple Voice Chat): the voice server: its plugins, players speaking (speak) and the audio it sent to whom (received).
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public class VoicechatServerApi {
    /** Audio the server sent: from the speaker, to the listener, on a channel. */
    public record Received(UUID from, UUID to, UUID channel, byte[] audio) {}

    private static final VoicechatServerApi INSTANCE = new VoicechatServerApi();
    public static final List<Received> received = new ArrayList<>();
    private static final List<Consumer<MicrophonePacketEvent>> microphoneListeners = new ArrayList<>();

    /** The host loads a plugin (the mod finds @ForgeVoicechatPlugin classes) and lets it register its events. */
    @SuppressWarnings("unchecked")
    public static void registerPlugin(VoicechatPlugin plugin) {
        plugin.registerEvents(new EventRegistration() {
            public <T> void registerEvent(Class<T> eventClass, Consumer<T> onEvent) {
                if (eventClass == MicrophonePacketEvent.class) microphoneListeners.add((Consumer<MicrophonePacketEvent>) onEvent);
            }
        });
    }

    /** Host: the player speaks one audio frame. */
    public static void speak(UUID player, byte[] audio) {
        VoicechatConnection sender = INSTANCE.getConnectionOf(player);
        if (sender == null) return;
        MicrophonePacketEvent event = new MicrophonePacketEvent(INSTANCE, sender, new MicrophonePacket(player, audio));
        for (Consumer<MicrophonePacketEvent> listener : List.copyOf(microphoneListeners)) listener.accept(event);
    }

    /** Host: forget plugins and received audio. */
    public static void reset() {
        received.clear();
        microphoneListeners.clear();
    }

    /** The voice connection of a player on the server, or null. */
    public VoicechatConnection getConnectionOf(UUID playerUuid) {
        Minecraft mc = Minecraft.m_91087_();
        Object player = mc.server == null ? null : mc.server.player(playerUuid);
        return player == null ? null : new VoicechatConnection(new ServerPlayer(player, playerUuid));
    }

    public void sendStaticSoundPacketTo(VoicechatConnection connection, StaticSoundPacket packet) {
        received.add(new Received(packet.getSender(), connection.getPlayer().getUuid(), packet.getChannelId(), packet.getOpusEncodedData()));
    }
}
