// Stand-in for the host (Simple Voice Chat): a player's voice connection.
package de.maxhenkel.voicechat.api;

public class VoicechatConnection {
    private final ServerPlayer player;

    public VoicechatConnection(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
}
