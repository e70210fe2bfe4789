// Stand-in for the host (Minecraft): text colours.
package net.minecraft;

public enum ChatFormatting { DARK_AQUA, GOLD, GRAY, DARK_GRAY, BLUE, RED, YELLOW }
