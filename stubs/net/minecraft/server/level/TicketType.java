// Stand-in for the host (Minecraft): a kind of chunk ticket, with its lifespan in ticks (0: until removed).
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final int timeout;

    private TicketType(int timeout) {
        this.timeout = timeout;
    }

    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(lifespan);
    }

    public int timeout() { return timeout; }
}
