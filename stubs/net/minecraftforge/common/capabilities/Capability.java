// Stand-in for the host (Forge): a capability key.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
