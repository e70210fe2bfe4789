/*
 * Connects radio voice to PlasmoVoice. register() loads this addon, and on initialisation a
 * "radio" source line and a "radio" activation are created. Each audio frame from the activation
 * goes through RadioLink.transmit, which decides the listeners and sends HUD updates, and is then
 * relayed on the line. On disconnect, RadioLink's cached HUD state for that player is dropped.
 */
package com.example.sbw_ew_addon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import su.plo.voice.api.addon.AddonInitializer;
import su.plo.voice.api.server.PlasmoVoiceServer;
import su.plo.voice.api.server.audio.capture.ServerActivation;
import su.plo.voice.api.server.audio.line.ServerSourceLine;
import su.plo.voice.api.server.player.VoiceServerPlayer;
import su.plo.voice.proto.packets.udp.serverbound.PlayerAudioPacket;

/** PlasmoVoice: a "radio" activation whose audio goes out on a "radio" source line to the radios that hear it. */
public class PlasmoVoiceIntegration implements IRadioVoiceIntegration, AddonInitializer {

    private PlasmoVoiceServer voiceServer;
    private ServerSourceLine line;

    public PlasmoVoiceIntegration() {
    }

    @Override
    public void register() {
        // Loading the addon makes PlasmoVoice call onAddonInitialize, which fills the server and
        // line fields used by onRadioAudio.
        PlasmoVoiceServer.loadAddon(this);
    }

    @Override
    public void onAddonInitialize(PlasmoVoiceServer voiceServer) {
        this.voiceServer = voiceServer;
        this.line = voiceServer.createSourceLine(this, "radio");
        voiceServer.createActivation(this, "radio").onPlayerActivation(this::onRadioAudio);
    }

    private ServerActivation.Result onRadioAudio(VoiceServerPlayer speaker, PlayerAudioPacket packet) {
        // Audio from a non-player instance, or from a player without a switched-on radio, is
        // ignored, so it is not handled as radio audio.
        if (!(speaker.getInstance() instanceof ServerPlayer player) || RadioLink.findActiveRadio(player).m_41619_()) {
            return ServerActivation.Result.IGNORED;
        }
        // transmit also pushes the TX and RX HUD packets. Listeners with no voice-player
        // counterpart are skipped by the Optional.
        for (RadioLink.Link link : RadioLink.transmit(player)) {
            voiceServer.getPlayerById(link.listener().m_20148_())
                    .ifPresent(listener -> line.sendAudioFrame(listener, speaker, packet.getData(), packet.getSequenceNumber()));
        }
        // HANDLED tells PlasmoVoice that this activation consumed the frame.
        return ServerActivation.Result.HANDLED;
    }

    @Override
    public void onPlayerDisconnect(UUID playerUuid) {
        RadioLink.forget(playerUuid);
    }
}
