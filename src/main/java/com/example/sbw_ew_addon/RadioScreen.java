/*
 * Client-side radio panel where the player powers the radio, picks one of three modes, and turns a
 * frequency dial and a volume dial by dragging or scrolling. Dial edits go straight into the
 * menu's client-side fields. When a clamped value changes, both values are sent to the server in a
 * RadioTunePacket, while power and mode presses go out as button ids 0 to 3 through
 * sendButtonClick. The display helpers prefer the client-side fields over the menu's getters, so
 * an edit shows at once. A per-tick counter runs a short boot animation whenever power comes on.
 * The background pass draws the LCD, signal bars, dials, mode frame, range hint, energy bar and
 * slot frames from the same fixed offsets the input handlers test.
 */
package com.example.sbw_ew_addon;

import com.example.sbw_ew_addon.client.RadioVoiceHudClient;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RadioScreen extends AbstractContainerScreen<RadioMenu> {

    /**
     * Records which dial a left press started on; only FREQ and VOL make the drag handler change a
     * value, and any release resets it to NONE.
     */
    private enum DragTarget { NONE, FREQ, VOL }

    private static final int PURPLE = 0xFF9C27B0;
    private static final int PURPLE_DIM = 0xFF6A1B9A;
    private static final int SCREEN_GREEN = 0xFF33FF66;

    private DragTarget dragging = DragTarget.NONE;
    /**
     * Horizontal drag distance not yet turned into steps; every 2 units becomes one step and the
     * remainder is kept, so slow drags still add up.
     */
    private double dragAccum;
    /**
     * Last clamped frequency that was sent, used so syncFreq only sends on a change; it stays -1
     * until m_7856_ seeds it with the displayed value.
     */
    private int lastSyncedFreq = -1;
    private int lastSyncedVol = -1;

    // Boot animation countdown shown after the radio powers on
    private int bootTicks = -1; // -1 = not powered, otherwise counts down to 0
    /**
     * With the (30 - bootTicks) / 6 % 4 phase used in the background pass, the dots show "", ".",
     * "..", "..." and "" again over these 30 ticks.
     */
    private static final int BOOT_DURATION = 30;

    private Button ecoBtn;
    private Button normalBtn;
    private Button maxBtn;
    private Button powerBtn;

    public RadioScreen(RadioMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // The first two values are the width and height that the background pass uses for the
        // frame and for centring text (176 by 262); the other four are the positions m_280003_
        // draws its two labels at.
        this.f_97726_ = 176;
        this.f_97727_ = 262;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = 168;
    }

    /**
     * Rebuilds the buttons relative to the current panel origin and seeds both sync baselines, so
     * a first drag that leaves a value unchanged sends no packet.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_97735_;
        int y = this.f_97736_;

        powerBtn = Button.m_253074_(Component.m_237115_("gui.sbw_ew_addon.radio.power"), btn -> sendButtonClick(0))
            .m_252987_(x + 8, y + 18, 40, 16)
            .m_253136_();
        this.m_142416_(powerBtn);

        // Mode buttons are 47 wide at a 52-pixel pitch, a 5-pixel gap; the background pass frames
        // the selected one with the same x + 13 + mode * 52 and y + 104, so these numbers must
        // change together.
        int startX = x + 13;
        int btnW = 47;
        int modeY = y + 104;
        ecoBtn = Button.m_253074_(Component.m_237115_("gui.sbw_ew_addon.mode.eco"), btn -> sendButtonClick(1))
            .m_252987_(startX, modeY, btnW, 16)
            .m_253136_();
        normalBtn = Button.m_253074_(Component.m_237115_("gui.sbw_ew_addon.mode.normal"), btn -> sendButtonClick(2))
            .m_252987_(startX + 52, modeY, btnW, 16)
            .m_253136_();
        maxBtn = Button.m_253074_(Component.m_237115_("gui.sbw_ew_addon.mode.max"), btn -> sendButtonClick(3))
            .m_252987_(startX + 104, modeY, btnW, 16)
            .m_253136_();

        this.m_142416_(ecoBtn);
        this.m_142416_(normalBtn);
        this.m_142416_(maxBtn);

        lastSyncedFreq = displayFreq();
        lastSyncedVol = displayVol();
        // Opening the screen on a radio that is already powered plays the boot animation too; -1
        // marks it unpowered so the tick handler can detect a later power-on.
        bootTicks = isRadioPowered() ? BOOT_DURATION : -1;
    }

    private boolean isRadioPowered() {
        return f_97732_.clientActive || f_97732_.isActive();
    }

    private int displayFreq() {
        // A clientFrequency of 0 or less counts as unset and falls back to the getter, but volume
        // and mode count any value of 0 or more as set, so a volume of 0 is kept.
        return f_97732_.clientFrequency > 0 ? f_97732_.clientFrequency : f_97732_.getFrequency();
    }

    private int displayVol() {
        return f_97732_.clientVolume >= 0 ? f_97732_.clientVolume : f_97732_.getVolume();
    }

    private int displayMode() {
        return f_97732_.clientMode >= 0 ? f_97732_.clientMode : f_97732_.getMode();
    }

    private void sendButtonClick(int id) {
        // Does nothing when either reference is null, so a click with no live connection is
        // dropped.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        }
    }

    private void syncFreq(int raw) {
        // The clamped value is stored even when unchanged so the dial keeps following the drag; a
        // packet only goes out when it differs from the last one sent.
        raw = RadioModes.clampFreq(raw);
        f_97732_.clientFrequency = raw;
        if (raw != lastSyncedFreq) {
            lastSyncedFreq = raw;
            sendTune();
        }
    }

    private void syncVol(int raw) {
        raw = RadioModes.clampVolume(raw);
        f_97732_.clientVolume = raw;
        if (raw != lastSyncedVol) {
            lastSyncedVol = raw;
            sendTune();
        }
    }

    private void sendTune() {
        // Frequency and volume always travel together, each clamped again, so a volume change also
        // resends the current frequency.
        SbwEwAddon.CHANNEL.sendToServer(
            new RadioTunePacket(f_97732_.f_38840_,
                RadioModes.clampFreq(f_97732_.clientFrequency),
                RadioModes.clampVolume(f_97732_.clientVolume)));
    }

    /**
     * Power off resets the counter to -1, the first powered tick after that restarts it at
     * BOOT_DURATION, and later powered ticks count it down to 0, where it stays.
     */
    @Override
    protected void m_181908_() {
        super.m_181908_();

        // Boot animation — track power state changes
        boolean powered = isRadioPowered();
        if (!powered) {
            bootTicks = -1;
        } else if (bootTicks < 0) {
            // Radio just powered on — start boot animation
            bootTicks = BOOT_DURATION;
        } else if (bootTicks > 0) {
            bootTicks--;
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);

        // Energy tooltip
        int x = f_97735_, y = f_97736_;
        // The hover area spans x + 20 to x + 156 and y + 134 to y + 142, covering the 136-wide
        // energy bar drawn at y + 136 but starting two pixels higher.
        if (mouseX >= x + 20 && mouseX < x + 156 && mouseY >= y + 134 && mouseY < y + 142) {
            if (isCreative()) {
                g.m_280557_(f_96547_, Component.m_237115_("hud.sbw_ew_addon.monitor.energy_infinite"), mouseX, mouseY);
            } else if (f_97732_.clientMaxEnergy > 0) {
                g.m_280557_(f_96547_, Component.m_237113_(String.format("%,d / %,d FE", f_97732_.clientEnergy, f_97732_.clientMaxEnergy)),
                    mouseX, mouseY);
            }
        }

        if (overFreqControl(mouseX, mouseY)) {
            g.m_280557_(f_96547_, Component.m_237115_("gui.sbw_ew_addon.radio.freq_hint"), mouseX, mouseY);
        } else if (overVolControl(mouseX, mouseY)) {
            g.m_280557_(f_96547_, Component.m_237115_("gui.sbw_ew_addon.radio.vol_hint"), mouseX, mouseY);
        }
    }

    private boolean isCreative() {
        return f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.m_150110_().f_35937_;
    }

    /**
     * Dial origins; each hit area is 48 wide and 62 tall, the 48-pixel face plus the label row
     * drawn at top + 50.
     */
    private int freqDialLeft() { return f_97735_ + 18; }
    private int freqDialTop() { return f_97736_ + 38; }
    private int volDialLeft() { return f_97735_ + 110; }
    private int volDialTop() { return f_97736_ + 38; }

    private boolean overFreqControl(double mx, double my) {
        return mx >= freqDialLeft() && mx < freqDialLeft() + 48 && my >= freqDialTop() && my < freqDialTop() + 62;
    }

    private boolean overVolControl(double mx, double my) {
        return mx >= volDialLeft() && mx < volDialLeft() + 48 && my >= volDialTop() && my < volDialTop() + 62;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;

        // Panel background and a one-pixel border on all four edges, sized by the width and height
        // set in the constructor.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xF2161616);
        g.m_280509_(x, y, x + f_97726_, y + 1, 0xFF353535);
        g.m_280509_(x, y + f_97727_ - 1, x + f_97726_, y + f_97727_, 0xFF353535);
        g.m_280509_(x, y, x + 1, y + f_97727_, 0xFF353535);
        g.m_280509_(x + f_97726_ - 1, y, x + f_97726_, y + f_97727_, 0xFF353535);

        // Frequency LCD
        int lcdX = x + 52, lcdY = y + 18;
        g.m_280509_(lcdX, lcdY, lcdX + 72, lcdY + 18, 0xFF0A1A0A);
        g.m_280509_(lcdX, lcdY, lcdX + 72, lcdY + 1, 0xFF1B3A1B);

        // Boot animation — show the booting text while the countdown runs
        boolean powered = isRadioPowered();
        String freqStr;
        if (!powered) {
            freqStr = Component.m_237115_("gui.sbw_ew_addon.radio.off").getString();
        } else if (bootTicks > 0) {
            // Animate dots
            int phase = (BOOT_DURATION - bootTicks) / 6 % 4;
            String dots = switch (phase) {
                case 1 -> ".";
                case 2 -> "..";
                case 3 -> "...";
                default -> "";
            };
            freqStr = Component.m_237115_("gui.sbw_ew_addon.radio.booting").getString() + dots;
        } else {
            // Four-digit zero padding, so 7 shows as 0007.
            freqStr = String.format("%04d", displayFreq());
        }

        int freqWidth = f_96547_.m_92895_(freqStr);
        int lcdColor = !powered ? 0xFF446644 : (bootTicks > 0 ? 0xFF88FFAA : SCREEN_GREEN);
        // Centres the text in the 72-wide LCD; once tuned, it is pushed to at least lcdX + 24 so
        // it clears the signal bars, which end at lcdX + 2 + 4 * 4 + 3 = lcdX + 21.
        int freqTextX = lcdX + (72 - freqWidth) / 2;
        if (powered && bootTicks <= 0) {
            // Leave room for the signal bars on the left of the LCD
            freqTextX = Math.max(freqTextX, lcdX + 1 + 23);
        }
        g.m_280056_(f_96547_, freqStr, freqTextX, lcdY + 5, lcdColor, false);

        // Signal bars on LCD
        if (powered && bootTicks <= 0) {
            int bars = RadioLink.signalBars(RadioVoiceHudClient.quality);
            // One bar or fewer, two, and three each get their own fill colour; four or more use
            // SCREEN_GREEN.
            int barFill = bars <= 1 ? 0xFFE53935 : (bars <= 2 ? 0xFFFF9800 : (bars <= 3 ? 0xFFC6FF00 : SCREEN_GREEN));
            int barsBase = lcdY + 15;
            // Five columns 3 wide at a 4-pixel pitch, with heights 2 to 6 rising left to right
            // from a shared base; the first `bars` columns are filled and the rest are drawn dim.
            for (int b = 0; b < 5; b++) {
                int barHeight = 2 + b;
                int colX = lcdX + 2 + b * 4;
                int colY = barsBase - barHeight;
                g.m_280509_(colX, colY, colX + 3, barsBase, b < bars ? barFill : 0xFF1B3A1B);
            }
        }

        // Dials
        drawDial(g, freqDialLeft(), freqDialTop(), displayFreq(), 1, 1000, 0xFF4CAF50);
        drawDial(g, volDialLeft(), volDialTop(), displayVol(), 0, 100, PURPLE);

        g.m_280137_(f_96547_, "MHz", freqDialLeft() + 24, freqDialTop() + 50, 0xFF808080);
        g.m_280137_(f_96547_, displayVol() + "%", volDialLeft() + 24, volDialTop() + 50, 0xFF808080);

        // Mode highlight
        int mode = displayMode();
        int btnW = 47;
        // Frames the selected mode one pixel outside its 47 by 16 box; modes 0, 1 and 2 give x
        // offsets 13, 65 and 117.
        int hx = x + 13 + mode * 52, hy = y + 104;
        g.m_280509_(hx - 1, hy - 1, hx + btnW + 1, hy, 0xFF4CAF50);
        g.m_280509_(hx - 1, hy + 16, hx + btnW + 1, hy + 17, 0xFF4CAF50);
        g.m_280509_(hx - 1, hy - 1, hx, hy + 17, 0xFF4CAF50);
        g.m_280509_(hx + btnW, hy - 1, hx + btnW + 1, hy + 17, 0xFF4CAF50);

        // The mode's range is cast to int for the hint, so any fractional part is dropped.
        String rangeStr = Component.m_237110_("gui.sbw_ew_addon.radio.range_hint", (int) RadioModes.range(mode)).getString();
        g.m_280137_(f_96547_, rangeStr, x + f_97726_ / 2, y + 124, 0xFF707070);

        // Energy bar
        int barX = x + 20, barY = y + 136, barW = 136, barH = 8;
        g.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF2A2A2A);
        if (isCreative()) {
            g.m_280509_(barX, barY, barX + barW, barY + barH, PURPLE);
            String inf = Component.m_237115_("hud.sbw_ew_addon.monitor.energy_infinite").getString();
            g.m_280137_(f_96547_, inf, x + f_97726_ / 2, barY + 11, PURPLE);
        } else {
            int energy = f_97732_.clientEnergy;
            int max = f_97732_.clientMaxEnergy;
            if (max > 0) {
                // The fill is proportional and truncated: 3000 of 10000 FE gives 136 * 0.3 = 40.8,
                // drawn as 40 pixels. Below 20 percent, for example 1999 of 10000, the other fill
                // colour is used.
                int filled = (int) (barW * ((double) energy / max));
                int barColor = energy < max * 0.2 ? 0xFFE040FB : PURPLE_DIM;
                g.m_280509_(barX, barY, barX + filled, barY + barH, barColor);
                // The lighter top strip is only added once the fill is wider than 2 pixels.
                if (filled > 2) g.m_280509_(barX, barY, barX + filled, barY + 2, PURPLE);
            }
            Component energyText = max <= 0
                ? Component.m_237115_("gui.sbw_ew_addon.energy.no_battery")
                : Component.m_237113_(String.format("%,d / %,d FE", energy, max));
            g.m_280653_(f_96547_, energyText, x + f_97726_ / 2, barY + 11, 0xFFA0A0A0);
        }

        // Slots
        drawSlot(g, x + 79, y + 157);
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                drawSlot(g, x + 7 + col * 18, y + 179 + row * 18);
            }
        }
        for (int col = 0; col < 9; ++col) {
            drawSlot(g, x + 7 + col * 18, y + 237);
        }
    }

    /**
     * Draws a 48-square face centred at +24, with 12 marks every 30 degrees starting straight up,
     * a ring of 36 dots, and a needle. Screen y grows downward, so the needle sweeps 270 degrees
     * clockwise from -135 degrees (upper left) at min to +135 degrees (lower left) at max. For
     * example, 500 on 1 to 1000 gives frac 499 / 999, about 0.5, and an angle near 0, so the
     * needle points right.
     */
    private void drawDial(GuiGraphics g, int left, int top, int value, int min, int max, int accent) {
        int cx = left + 24, cy = top + 24;
        int r = 22;
        g.m_280509_(left, top, left + 48, top + 48, 0xFF1A1A1A);
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30 - 90);
            int x1 = cx + (int) (Math.cos(a) * (r - 4));
            int y1 = cy + (int) (Math.sin(a) * (r - 4));
            int x2 = cx + (int) (Math.cos(a) * r);
            int y2 = cy + (int) (Math.sin(a) * r);
            g.m_280509_(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, 0xFF555555);
        }
        for (int i = 0; i < 36; i++) {
            double a = Math.toRadians(i * 10);
            int px = cx + (int) (Math.cos(a) * r);
            int py = cy + (int) (Math.sin(a) * r);
            g.m_280509_(px, py, px + 1, py + 1, 0xFF404040);
        }
        // When min equals max, frac becomes 0 instead of dividing by zero.
        double frac = max == min ? 0 : (double) (value - min) / (max - min);
        double angle = Math.toRadians(-135 + frac * 270);
        int lx = cx + (int) (Math.cos(angle) * (r - 6));
        int ly = cy + (int) (Math.sin(angle) * (r - 6));
        // The needle is nine 2-pixel squares stepped from the centre to the tip at radius r - 6 =
        // 16.
        for (int i = 0; i <= 8; i++) {
            int px = cx + (lx - cx) * i / 8;
            int py = cy + (ly - cy) * i / 8;
            g.m_280509_(px, py, px + 2, py + 2, accent);
        }
        g.m_280509_(cx - 2, cy - 2, cx + 3, cy + 3, accent);
    }

    private void drawSlot(GuiGraphics g, int sx, int sy) {
        g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF1B1B1B);
        g.m_280509_(sx, sy, sx + 18, sy + 1, 0xFF121212);
        g.m_280509_(sx, sy, sx + 1, sy + 18, 0xFF121212);
        g.m_280509_(sx + 17, sy, sx + 18, sy + 18, 0xFF2D2D2D);
        g.m_280509_(sx, sy + 17, sx + 18, sy + 18, 0xFF2D2D2D);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (overFreqControl(mouseX, mouseY)) { dragging = DragTarget.FREQ; dragAccum = 0; return true; }
            if (overVolControl(mouseX, mouseY)) { dragging = DragTarget.VOL; dragAccum = 0; return true; }

            // LCD click toggles power
            int lcdX = f_97735_ + 52, lcdY = f_97736_ + 18;
            if (mouseX >= lcdX && mouseX < lcdX + 72 && mouseY >= lcdY && mouseY < lcdY + 18) {
                sendButtonClick(0);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging != DragTarget.NONE && button == 0) {
            dragAccum += dragX;
            // The int cast truncates toward zero. Drags of 3 then 2 give one step, keep 1, then
            // one step, keep 1. A drag of -3 gives -1 step and keeps -1, so leftward drags step
            // down the same way.
            int steps = (int) (dragAccum / 2.0);
            if (steps != 0) {
                dragAccum -= steps * 2.0;
                if (dragging == DragTarget.FREQ) {
                    // One step is 1 on either dial, so volume moves one percent per 2 units of
                    // drag.
                    syncFreq(displayFreq() + steps);
                } else {
                    syncVol(displayVol() + steps);
                }
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends an active drag. The current value is re-synced first, which only
        // sends a packet if it differs from the last one sent.
        if (dragging != DragTarget.NONE) {
            if (dragging == DragTarget.FREQ) {
                syncFreq(displayFreq());
            } else {
                syncVol(displayVol());
            }
            dragging = DragTarget.NONE;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Any delta that is not positive, including 0, counts as one step down.
        int dir = delta > 0 ? 1 : -1;
        if (overFreqControl(mouseX, mouseY)) {
            // When m_96638_() is true the step is 10 on both dials; otherwise frequency moves by 1
            // and volume by 5.
            int step = m_96638_() ? 10 : 1;
            syncFreq(displayFreq() + dir * step);
            return true;
        }
        if (overVolControl(mouseX, mouseY)) {
            int step = m_96638_() ? 10 : 5;
            syncVol(displayVol() + dir * step);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Draws the two labels at the positions set in the constructor.
        g.m_280614_(f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFC0C0C0, false);
        g.m_280614_(f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFC0C0C0, false);
    }
}
