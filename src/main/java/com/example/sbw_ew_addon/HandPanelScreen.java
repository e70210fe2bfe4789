/*
 * Draws a hand-held item's menu entirely with filled rectangles, so no texture is needed: a dark
 * framed panel, a bevelled 18-pixel frame behind every menu slot, and a one-pixel accent line in
 * the subclass's colour. The constructor fixes a 176×166 panel, with labels at (8,6) and (8,72) to
 * match the slot layout of HandPanelMenu. Rendering darkens the world behind, lets the base screen
 * draw the background and slots, and then draws tooltips.
 */
package com.example.sbw_ew_addon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** The panel of a hand-held item's menu, drawn like RadioScreen's: the player's inventory under an accent line. */
public class HandPanelScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {

    private final int accent;

    public HandPanelScreen(T menu, Inventory playerInv, Component title, int accent) {
        super(menu, playerInv, title);
        this.accent = accent;
        // The panel is 176 wide and 166 tall; the title label sits at (8,6) and the inventory
        // label at (8,72), just above the slot row at y 84.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 72;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The screen is dimmed first, the base class then draws the background and items, and
        // tooltips come last so that they sit on top.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        drawPanel(g);
        // The accent is one pixel tall at y+17, inset 8 pixels from each side, so it runs from x+8
        // to x+168.
        g.m_280509_(f_97735_ + 8, f_97736_ + 17, f_97735_ + f_97726_ - 8, f_97736_ + 18, accent);
    }

    /** The framed background and the menu's slots. */
    protected void drawPanel(GuiGraphics g) {
        int x = f_97735_, y = f_97736_;
        // A nearly opaque dark fill comes first, then four one-pixel border strips drawn over its
        // edges.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xF2161616);
        g.m_280509_(x, y, x + f_97726_, y + 1, 0xFF353535);
        g.m_280509_(x, y + f_97727_ - 1, x + f_97726_, y + f_97727_, 0xFF353535);
        g.m_280509_(x, y, x + 1, y + f_97727_, 0xFF353535);
        g.m_280509_(x + f_97726_ - 1, y, x + f_97726_, y + f_97727_, 0xFF353535);
        for (Slot slot : f_97732_.f_38839_) {
            // Slot coordinates mark the 16-pixel item area, so the frame starts one pixel up and
            // to the left and spans 18 pixels.
            drawSlot(g, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1);
        }
    }

    private void drawSlot(GuiGraphics g, int sx, int sy) {
        // The frame is bevelled: dark top and left edges, lighter bottom and right edges, giving a
        // sunken look.
        g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF1B1B1B);
        g.m_280509_(sx, sy, sx + 18, sy + 1, 0xFF121212);
        g.m_280509_(sx, sy, sx + 1, sy + 18, 0xFF121212);
        g.m_280509_(sx + 17, sy, sx + 18, sy + 18, 0xFF2D2D2D);
        g.m_280509_(sx, sy + 17, sx + 18, sy + 18, 0xFF2D2D2D);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Both labels are drawn in light grey without shadow, at the label positions set in the
        // constructor.
        g.m_280614_(f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFC0C0C0, false);
        g.m_280614_(f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFC0C0C0, false);
    }
}
