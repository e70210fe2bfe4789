// Stand-in for the host (Minecraft): a kind of chunk ticket.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;
    private final int timeout;

    private TicketType(String name, int timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, lifespan);
    }

    public int timeout() { return timeout; }

    @Override
    public String toString() { return name; }
}
