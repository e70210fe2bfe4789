/*
 * Draws a held EMP gun's charge: it takes the main-hand stack if that is the gun, else the
 * off-hand stack, and returns if neither matches. Energy is read through AdvancedMonitorItem's
 * helpers, and the label and bar are drawn right of the screen centre, near the bottom.
 */
package com.example.sbw_ew_addon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** HUD of a held EMP gun: its battery charge above the hotbar. */
public final class EmpGunHudOverlay {

    private static final int BAR_W = 80;
    private static final int BAR_H = 5;

    private EmpGunHudOverlay() {}

    public static void render(GuiGraphics g, Player player, int width, int height) {
        ItemStack gun = player.m_21205_();
        if (!gun.m_150930_(SbwEwAddon.EMP_GUN.get())) gun = player.m_21206_();
        if (!gun.m_150930_(SbwEwAddon.EMP_GUN.get())) return;

        Font font = Minecraft.m_91087_().f_91062_;
        int energy = AdvancedMonitorItem.getEnergyStored(gun);
        int max = AdvancedMonitorItem.getMaxEnergyStored(gun);
        int x = width / 2 + 100;
        int y = height - 30;
        String label = max <= 0
                ? Component.m_237115_("gui.sbw_ew_addon.energy.no_battery").getString()
                : String.format("%,d / %,d FE", energy, max);
        // The backdrop fits whichever is wider, the bar or the label, plus 3 pixels of padding.
        g.m_280509_(x - 3, y - font.f_92242_ - 4, x + Math.max(BAR_W, font.m_92895_(label)) + 3, y + BAR_H + 3, 0xA0000000);
        // The label is highlighted when no battery is present.
        g.m_280056_(font, label, x, y - font.f_92242_ - 1, max <= 0 ? 0xFFFF5555 : 0xFFE0E0E0, true);
        g.m_280509_(x, y, x + BAR_W, y + BAR_H, 0xFF2A2A2A);
        if (max > 0) {
            double ratio = Math.min(1.0, (double) energy / max);
            int color = ratio < 0.2 ? 0xFFE53935 : 0xFF29B6F6;
            // For example, 250 of 1000 FE gives ratio 0.25 and a 20-pixel fill; below 0.2 the low
            // colour is used.
            g.m_280509_(x, y, x + (int) Math.round(BAR_W * ratio), y + BAR_H, color);
        }
    }
}
