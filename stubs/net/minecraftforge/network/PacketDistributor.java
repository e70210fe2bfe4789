// Stand-in for the host (Forge): who a server packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    /**
     * Sends to all players in the entity's server level, not only those tracking it plus itself as
     * in Forge.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(
            e -> e.m_9236_() instanceof ServerLevel sl ? List.copyOf(sl.m_6907_()) : List.of());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(players.apply(input.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
