/*
 * Draws the advanced monitor's panel on the HandPanelScreen base and sends its buttons to the
 * server as menu button clicks, which AdvancedMonitorMenu turns into Mode and LinkMode changes.
 * All shown state is read each frame from the monitor in the menu's hand, so the screen keeps no
 * copy of its own. The background pass draws the mode highlight, battery bar, fiber length left
 * and per-tick drain.
 */
package com.example.sbw_ew_addon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AdvancedMonitorScreen extends HandPanelScreen<AdvancedMonitorMenu> {

    private static final int ACCENT = 0xFF4CAF50;
    private static final int ENERGY = 0xFF29B6F6;
    private static final int FIBER = 0xFF26A69A;

    private Button linkBtn;

    public AdvancedMonitorScreen(AdvancedMonitorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, ACCENT);
        this.f_97727_ = 206;
        this.f_97731_ = 113;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_97735_;
        int y = this.f_97736_;
        String[] modeKeys = {"gui.sbw_ew_addon.mode.eco", "gui.sbw_ew_addon.mode.normal", "gui.sbw_ew_addon.mode.max"};
        // Button i sends ID i, matching the Mode values. The buttons are 47 wide and 52 apart, at
        // x+13, x+65 and x+117.
        for (int i = 0; i < 3; i++) {
            // A copy for the lambda, since the loop variable itself cannot be captured.
            int id = i;
            this.m_142416_(Button.m_253074_(Component.m_237115_(modeKeys[i]), btn -> sendButtonClick(id))
                .m_252987_(x + 13 + i * 52, y + 18, 47, 16)
                .m_253136_());
        }
        // Sends 3 to return to radio while fiber is active, otherwise 4 to request fiber; render
        // updates the label every frame.
        linkBtn = Button.m_253074_(linkLabel(), btn -> sendButtonClick(isFiber() ? 3 : 4))
            .m_252987_(x + 13, y + 38, 151, 16)
            .m_253136_();
        this.m_142416_(linkBtn);
    }

    private boolean isFiber() {
        CompoundTag tag = f_97732_.monitor().m_41783_();
        // A missing tag or LinkMode counts as radio.
        return tag != null && tag.m_128451_("LinkMode") == 1;
    }

    private int displayMode() {
        CompoundTag tag = f_97732_.monitor().m_41783_();
        // A missing Mode is shown as normal (1).
        return tag != null && tag.m_128441_("Mode") ? tag.m_128451_("Mode") : 1;
    }

    private Component linkLabel() {
        return Component.m_237115_(isFiber() ? "gui.sbw_ew_addon.monitor.link_fiber" : "gui.sbw_ew_addon.monitor.link_radio");
    }

    private void sendButtonClick(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            // Only sends the menu ID and button ID; the change appears once the server updates the
            // stack.
            this.f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        linkBtn.m_93666_(linkLabel());
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        ItemStack monitor = f_97732_.monitor();
        drawPanel(g);

        // Mode highlight
        int mode = Math.max(0, Math.min(2, displayMode()));
        // Lines up with mode button i; the clamp above keeps any other stored Mode on an end
        // button.
        int hx = x + 13 + mode * 52, hy = y + 18, btnW = 47;
        // Four 1-pixel lines draw the top, bottom, left and right edges around the selected
        // button.
        g.m_280509_(hx - 1, hy - 1, hx + btnW + 1, hy, ACCENT);
        g.m_280509_(hx - 1, hy + 16, hx + btnW + 1, hy + 17, ACCENT);
        g.m_280509_(hx - 1, hy - 1, hx, hy + 17, ACCENT);
        g.m_280509_(hx + btnW, hy - 1, hx + btnW + 1, hy + 17, ACCENT);

        // Battery
        int energy = AdvancedMonitorItem.getEnergyStored(monitor);
        int max = AdvancedMonitorItem.getMaxEnergyStored(monitor);
        int barX = x + 30, barY = y + 59, barW = 138;
        g.m_280509_(barX, barY, barX + barW, barY + 6, 0xFF2A2A2A);
        if (max > 0) {
            // Width = 138 × min(1, energy/max); for example, 300 of 1000 FE fills 41 pixels. Below
            // 20% the bar uses the low-energy colour.
            g.m_280509_(barX, barY, barX + (int) (barW * Math.min(1.0, (double) energy / max)), barY + 6,
                energy < max * 0.2 ? 0xFFE53935 : ENERGY);
        }
        Component energyText = max <= 0
            ? Component.m_237115_("gui.sbw_ew_addon.energy.no_battery")
            : Component.m_237113_(String.format("%,d / %,d FE", energy, max));
        g.m_280614_(f_96547_, energyText, barX, barY + 8, 0xFFA0A0A0, false);

        // Fiber spool
        CompoundTag tag = monitor.m_41783_();
        int maxLen = FiberOpticCable.maxLengthBlocks(monitor);
        double used = tag != null && tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
        // For example, 3 cables give maxLen 30; with 12.4 used, 17.6 rounds to 18. The result is
        // never negative. The drain line below uses the clamped mode.
        int remain = (int) Math.round(Math.max(0D, maxLen - used));
        g.m_280614_(f_96547_, Component.m_237110_("hud.sbw_ew_addon.fiber.remain", remain, maxLen), barX, y + 85,
            isFiber() ? FIBER : 0xFF707070, false);

        // Draw per tick in this mode
        g.m_280653_(f_96547_, Component.m_237110_("tooltip.sbw_ew_addon.monitor.drain", AdvancedMonitorSignals.energyCostPerTick(mode)),
            x + f_97726_ / 2, y + 101, 0xFF707070);
    }
}
