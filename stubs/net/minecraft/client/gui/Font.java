// Stand-in for the host (Minecraft client): a fixed-width font (6 px a glyph, 9 px a line) that measures and wraps text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /**
     * Every glyph is 6 px wide here, unlike Minecraft, whose font gives each glyph its own width.
     */
    public static final int GLYPH_WIDTH = 6;

    public final int f_92242_ = 9;

    public int m_92895_(String text) {
        if (text == null) return 0;
        int glyphs = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else if (!Character.isLowSurrogate(c)) {
                glyphs++;
            }
        }
        return glyphs * GLYPH_WIDTH;
    }

    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            // Wrapping here breaks only at spaces and drops runs of spaces. A word wider than
            // maxWidth is cut into pieces of maxWidth / 6 characters, so a maxWidth of 20 gives
            // 3-character pieces.
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) continue;
                if (line.length() > 0 && m_92895_(line + " " + word) <= maxWidth) {
                    line.append(' ').append(word);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(FormattedCharSequence.of(line.toString()));
                    line.setLength(0);
                }
                while (m_92895_(word) > maxWidth && word.length() > 1) {
                    int fit = Math.max(1, maxWidth / GLYPH_WIDTH);
                    lines.add(FormattedCharSequence.of(word.substring(0, fit)));
                    word = word.substring(fit);
                }
                line.append(word);
            }
            lines.add(FormattedCharSequence.of(line.toString()));
        }
        return lines;
    }
}
