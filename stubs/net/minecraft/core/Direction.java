// Stand-in for the host (Minecraft): a block face.
package net.minecraft.core;

public enum Direction {}
