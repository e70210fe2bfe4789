// Stand-in for the host (Minecraft client): a laid-out run of text; carries its plain text so the font can measure it.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence of(String text) { return () -> text; }
}
