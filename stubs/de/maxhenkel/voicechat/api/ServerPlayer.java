// Stand-in for the host (Simple Voice Chat): the voice mod's view of a server player.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public class ServerPlayer {
    private final Object player;
    private final UUID uuid;

    public ServerPlayer(Object player, UUID uuid) {
        this.player = player;
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }

    /** The game's own player object (a net.minecraft ServerPlayer). */
    public Object getPlayer() { return player; }
}
