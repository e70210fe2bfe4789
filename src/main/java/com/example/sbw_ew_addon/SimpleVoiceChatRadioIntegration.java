/*
 * Relays a speaker's microphone frames, while RadioLink finds them holding an active radio, as
 * static sound to each listener that RadioLink.transmit links them to. Each speaker keeps one
 * stable channel id for this. register hands the plugin to Simple Voice Chat, which then calls
 * registerEvents to hook the microphone event. onPlayerDisconnect drops the speaker's channel and
 * RadioLink's state for them.
 */
package com.example.sbw_ew_addon;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** Simple Voice Chat: a speaker's microphone audio, while their radio is on, also goes to the radios that hear it. */
public class SimpleVoiceChatRadioIntegration implements IRadioVoiceIntegration, VoicechatPlugin {

    // One static audio channel per talking player (kept while they fly FPV and their body is a decoy).
    private static final Map<UUID, UUID> CHANNELS = new ConcurrentHashMap<>();

    public SimpleVoiceChatRadioIntegration() {
    }

    @Override
    public String getPluginId() {
        return SbwEwAddon.MODID;
    }

    @Override
    public void register() {
        VoicechatServerApi.registerPlugin(this);
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophone);
    }

    private void onMicrophone(MicrophonePacketEvent event) {
        VoicechatConnection sender = event.getSenderConnection();
        // The frame is skipped when there is no sender connection, when the sender is not a
        // ServerPlayer, or when findActiveRadio returns a stack for which m_41619_ is true.
        if (sender == null || !(sender.getPlayer().getPlayer() instanceof ServerPlayer player)
                || RadioLink.findActiveRadio(player).m_41619_()) {
            return;
        }
        VoicechatServerApi api = event.getVoicechat();
        StaticSoundPacket packet = event.getPacket().staticSoundPacketBuilder()
                .channelId(CHANNELS.computeIfAbsent(player.m_20148_(), id -> UUID.randomUUID()))
                .build();
        for (RadioLink.Link link : RadioLink.transmit(player)) {
            // A linked listener with no voice connection is skipped rather than failing the whole
            // loop.
            VoicechatConnection listener = api.getConnectionOf(link.listener().m_20148_());
            if (listener != null) api.sendStaticSoundPacketTo(listener, packet);
        }
    }

    @Override
    public void onPlayerDisconnect(UUID playerUuid) {
        closeFpvDecoyChannel(playerUuid);
        RadioLink.forget(playerUuid);
    }

    public static void closeFpvDecoyChannel(UUID playerUuid) {
        CHANNELS.remove(playerUuid);
    }
}
