// Stand-in for the host (Minecraft): a network packet for a listener of type T.
package net.minecraft.network.protocol;

public interface Packet<T> {}
