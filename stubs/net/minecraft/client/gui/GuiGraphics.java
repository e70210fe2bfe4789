// Stand-in for the host (Minecraft client): the 2D drawing context; records every draw call, placed through its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

public class GuiGraphics {
    public record Draw(String kind, int x1, int y1, int x2, int y2, int color, String text) {}

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        record("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), argb, null);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int width = font.m_92895_(text);
        record("text", x, y, x + width, y + font.f_92242_, (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, text);
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /**
     * Records one box at the +12/-12 offset, with no background and no shift to keep it on screen.
     */
    public void m_280557_(Font font, Component text, int x, int y) {
        String s = text.getString();
        record("tooltip", x + 12, y - 12, x + 12 + font.m_92895_(s), y - 12 + font.f_92242_, 0xFFFFFFFF, s);
    }

    /**
     * Ignores u, v, blit offset and texture size and records only the target box and the shader
     * colour as ARGB; for example, (1,1,1,0.5) gives 0x80FFFFFF.
     */
    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                          int width, int height, int textureWidth, int textureHeight) {
        float[] c = RenderSystem.getShaderColor();
        int argb = Math.round(c[3] * 255) << 24 | Math.round(c[0] * 255) << 16 | Math.round(c[1] * 255) << 8 | Math.round(c[2] * 255);
        record("blit", x, y, x + width, y + height, argb, texture.toString());
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280262_() { draws.add(new Draw("flush", 0, 0, 0, 0, 0, null)); }

    /**
     * Only two corners go through the pose, so a rotated shape is recorded as their bounding box.
     */
    private void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = pose.m_85850_().m_252922_().transformPosition(x2, y2, 0, new Vector3f());
        draws.add(new Draw(kind, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color, text));
    }

    /** Host helpers to read the recorded frame back. */
    public List<Draw> ofKind(String kind) { return draws.stream().filter(d -> d.kind().equals(kind)).toList(); }

    public List<Draw> fills() { return ofKind("fill"); }

    public List<Draw> blits() { return ofKind("blit"); }

    public List<String> texts() { return ofKind("text").stream().map(Draw::text).toList(); }
}
