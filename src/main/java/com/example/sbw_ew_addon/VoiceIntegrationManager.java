package com.example.sbw_ew_addon;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Manages voice chat integrations. The radio works with exactly one of PlasmoVoice or
 * SimpleVoiceChat; when both are installed no integration is registered.
 *
 * <p>The concrete integration classes are created reflectively, so they are only resolved when
 * their voice mod is actually present.
 */
public class VoiceIntegrationManager {
    // Backend ids for the voice-sync network packet + UI helpers.
    public static final int BACKEND_NONE = 0; // no compatible voice mod installed
    public static final int BACKEND_PLASMO = 1; // PlasmoVoice loaded
    public static final int BACKEND_SVC = 2; // SimpleVoiceChat loaded (no PlasmoVoice)
    public static final int BACKEND_BOTH = 3; // both loaded (explicit conflict state)

    // Referenced through the interface; the concrete instance is created via reflection.
    private static IRadioVoiceIntegration activeIntegration = null;

    // This side's loaded backend (sent to players in syncToPlayer).
    private static int localBackend = BACKEND_NONE;

    // The SERVER's backend as reported to this client; -1 until the first VoiceStatusPacket arrives.
    private static volatile int serverBackend = -1;

    /**
     * Decides localBackend and activeIntegration from which voice mods are loaded. Until this
     * runs, localBackend stays BACKEND_NONE and isRadioEnabled() is false, so syncToPlayer would
     * report no backend.
     */
    public static void init() {
        boolean hasPlasmo = ModList.get().isLoaded("plasmovoice");
        boolean hasSvc = ModList.get().isLoaded("voicechat");

        System.out.println("[SbwEwAddon-VoiceIntegration] Checking voice chats... PlasmoVoice: " + hasPlasmo
                + ", SimpleVoiceChat: " + hasSvc);

        // The conflict check must come first: with both mods present, neither integration is
        // loaded.
        if (hasPlasmo && hasSvc) {
            // Both mods loaded - Advanced radio requires exactly one voice mod, so do NOT register
            // any integration. BACKEND_BOTH is the explicit conflict state shown to the player.
            localBackend = BACKEND_BOTH;
            activeIntegration = null;
            System.err.println(
                    "[SbwEwAddon-VoiceIntegration] CONFLICT: Both PlasmoVoice and SimpleVoiceChat are installed. Radio functionality is disabled!");
        } else if (hasPlasmo) {
            // localBackend is set before the load attempt, and the catch below puts it back to
            // BACKEND_NONE.
            localBackend = BACKEND_PLASMO;
            try {
                // Reflective load: the integration class is only resolved when PlasmoVoice is present.
                activeIntegration = (IRadioVoiceIntegration) Class
                        .forName("com.example.sbw_ew_addon.PlasmoVoiceIntegration")
                        .getDeclaredConstructor().newInstance();
                activeIntegration.register();
                System.out.println("[SbwEwAddon-VoiceIntegration] Successfully initialized PlasmoVoice integration.");
            } catch (Exception e) {
                // Clients then see a missing-backend warning. activeIntegration is cleared even
                // when the instance was created and only register() threw.
                localBackend = BACKEND_NONE;
                activeIntegration = null;
                System.err.println("[SbwEwAddon-VoiceIntegration] Failed to load PlasmoVoice integration: " + e.getMessage());
                e.printStackTrace();
            }
        } else if (hasSvc) {
            localBackend = BACKEND_SVC;
            try {
                // Reflective load of the SVC integration.
                activeIntegration = (IRadioVoiceIntegration) Class
                        .forName("com.example.sbw_ew_addon.SimpleVoiceChatRadioIntegration")
                        .getDeclaredConstructor().newInstance();
                activeIntegration.register();
                System.out.println("[SbwEwAddon-VoiceIntegration] Successfully initialized SimpleVoiceChat integration.");
            } catch (Exception e) {
                localBackend = BACKEND_NONE;
                activeIntegration = null;
                System.err.println("[SbwEwAddon-VoiceIntegration] Failed to load SimpleVoiceChat integration: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            localBackend = BACKEND_NONE;
            activeIntegration = null;
            System.out.println(
                    "[SbwEwAddon-VoiceIntegration] No voice chat mod found. Radio functionality is disabled.");
        }
    }

    /** This side's backend (see BACKEND_* constants). */
    public static int localBackend() {
        return localBackend;
    }

    /** The server's backend as last reported to this client, or -1 if no sync has arrived yet. */
    public static int serverBackend() {
        return serverBackend;
    }

    /** Called from the voice-status packet (client main thread) with the server's backend id. */
    public static void setServerBackend(int backend) {
        serverBackend = backend;
    }

    /** Server side: push the authoritative backend to the player. */
    public static void syncToPlayer(ServerPlayer player) {
        if (player == null) {
            return;
        }
        // This sends this side's localBackend, and the receiving client stores it as
        // serverBackend, not as its own localBackend.
        SbwEwAddon.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new VoiceStatusPacket(localBackend));
    }

    /**
     * True only when exactly one voice mod is loaded and its integration was created and
     * registered without throwing.
     */
    public static boolean isRadioEnabled() {
        return activeIntegration != null;
    }

    /**
     * Shows the reason the tactical voice radio is unavailable in the action bar.
     */
    public static void showVoiceChatWarning(Player player) {
        Component msg = voiceWarningComponent();
        // A null msg means there is nothing to warn about. A null player is ignored as well.
        if (msg != null && player != null) {
            ActionBarTips.show(player, msg, 70, 2500, "voice.warn");
        }
    }

    /**
     * Reason the tactical voice radio is unavailable right now, or {@code null} if it works (single
     * matching backend installed on client AND server).
     */
    @Nullable
    public static Component voiceWarningComponent() {
        // The volatile serverBackend is read once into a local, so every check below sees the same
        // value even if a sync arrives mid-evaluation.
        int client = localBackend;
        int server = serverBackend; // -1 until synced

        if (client == BACKEND_BOTH) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.both_installed")
                    .m_130940_(ChatFormatting.RED);
        }
        if (server < 0) {
            // No data from the server yet: only a definite local problem is reportable here.
            return client == BACKEND_NONE
                    ? Component.m_237115_("tips.sbw_ew_addon.voicechat.client_missing")
                            .m_130940_(ChatFormatting.RED)
                    : null;
        }
        // Ordered by severity: server conflict and "nobody has it" trump client-missing,
        // which in turn trumps server-missing / mismatch.
        if (server == BACKEND_BOTH) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.server_conflict")
                    .m_130940_(ChatFormatting.RED);
        }
        if (client == BACKEND_NONE && server == BACKEND_NONE) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.none_installed")
                    .m_130940_(ChatFormatting.RED);
        }
        if (client == BACKEND_NONE) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.client_missing")
                    .m_130940_(ChatFormatting.RED);
        }
        if (server == BACKEND_NONE) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.server_missing")
                    .m_130940_(ChatFormatting.RED);
        }
        // Each side has a single backend but they differ, e.g. client 1 (PlasmoVoice) and server 2
        // (SVC). This case is shown in gold instead of red.
        if (client != server) {
            return Component.m_237115_("tips.sbw_ew_addon.voicechat.mismatch")
                    .m_130940_(ChatFormatting.GOLD);
        }
        return null; // both OK, same backend -> no warning
    }

    /** True if the tactical voice radio must not be used (no single matching backend on both sides). */
    public static boolean needsVoiceWarning() {
        // Before the first sync this is true only when the client has BACKEND_NONE or
        // BACKEND_BOTH. A client with 1 or 2 gets no warning yet.
        return voiceWarningComponent() != null;
    }

    public static void onPlayerDisconnect(UUID playerUuid) {
        if (activeIntegration != null) {
            activeIntegration.onPlayerDisconnect(playerUuid);
        }
        // Independent of the chosen voice mod: drop any FPV-decoy voice channel for this pilot.
        onFpvDecoyRemoved(playerUuid);
    }

    /** FPV-decoy voice cleanup - forwards to SVC integration if present. */
    public static void onFpvDecoyRemoved(UUID playerUuid) {
        // This checks the mod directly instead of activeIntegration, so cleanup still runs with
        // BACKEND_BOTH or after a failed load.
        if (!ModList.get().isLoaded("voicechat")) return;
        try {
            // invoke with a null target needs closeFpvDecoyChannel to be a static method taking a
            // UUID. Any failure here is swallowed.
            Class.forName("com.example.sbw_ew_addon.SimpleVoiceChatRadioIntegration")
                    .getMethod("closeFpvDecoyChannel", UUID.class)
                    .invoke(null, playerUuid);
        } catch (Throwable ignored) {
            // integration class not loadable - no SVC channel to close
        }
    }
}
