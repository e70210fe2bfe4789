// Stand-in for the host (Minecraft): text that can be turned into a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
