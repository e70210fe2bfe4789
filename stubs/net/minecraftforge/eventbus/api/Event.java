// Stand-in for the host (Forge): an event; nothing the mod does cancels one.
package net.minecraftforge.eventbus.api;

public class Event {
    public boolean isCanceled() { return false; }
}
