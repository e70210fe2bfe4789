// Stand-in for the host (Minecraft/Forge): the server's chunk source, keeping the region tickets that hold chunks loaded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value, boolean forceTicks, long created) {}

    public final List<Ticket> tickets = new ArrayList<>();
    private long ticketTicks;

    /** Adding a ticket equal to a held one renews it. */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        removeRegionTicket(type, pos, distance, value, forceTicks);
        tickets.add(new Ticket(type, pos, distance, value, forceTicks, ticketTicks));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        tickets.removeIf(t -> t.type() == type && t.pos().equals(pos) && t.distance() == distance && t.value().equals(value));
    }

    /** One server tick: a timed ticket lapses once it is older than its type's lifespan. */
    public void tick() {
        ticketTicks++;
        tickets.removeIf(t -> t.type().timeout() != 0 && ticketTicks - t.created() > t.type().timeout());
    }
}
