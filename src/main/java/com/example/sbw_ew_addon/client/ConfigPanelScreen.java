/*
 * A centred 280x270 settings panel with seven toggles, a particle-density slider and a Done
 * button. The first four toggles edit CLIENT config and the last three edit COMMON config. Each
 * widget writes its config value as soon as it changes, so closing needs no save step. m_7856_
 * lays widgets out top to bottom from panelLeft and panelTop, and m_88315_ paints the panel behind
 * them. m_7379_ returns to the screen that opened the panel.
 */
package com.example.sbw_ew_addon.client;

import com.example.sbw_ew_addon.ModConfigs;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ConfigPanelScreen extends Screen {

    private final Screen parent;
    private int panelLeft;
    private int panelTop;
    private int panelWidth = 280;
    private int panelHeight = 270;

    public ConfigPanelScreen(Screen parent) {
        super(Component.m_237115_("gui.sbw_ew_addon.config.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Centres the panel; for example, with f_96543_ at 480, panelLeft is (480 - 280) / 2 =
        // 100.
        this.panelLeft = (this.f_96543_ - this.panelWidth) / 2;
        this.panelTop = (this.f_96544_ - this.panelHeight) / 2;
        int cx = this.panelLeft + 16;
        int y = this.panelTop + 28;
        // A 16-pixel margin on each side leaves widgets 248 wide.
        int w = this.panelWidth - 32;

        this.m_142416_(CycleButton.m_168916_(ModConfigs.CLIENT.empShaders.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.emp_shaders"),
                        (b, v) -> ModConfigs.CLIENT.empShaders.set(v)));
        // Rows are 24 apart, a 20-high button plus a 4-pixel gap, so the seventh toggle sits at
        // panelTop + 172.
        y += 24;
        this.m_142416_(CycleButton.m_168916_(ModConfigs.CLIENT.fiberFx.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.fiber_fx"),
                        (b, v) -> ModConfigs.CLIENT.fiberFx.set(v)));
        y += 24;
        this.m_142416_(CycleButton.m_168916_(ModConfigs.CLIENT.radioHud.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.radio_hud"),
                        (b, v) -> ModConfigs.CLIENT.radioHud.set(v)));
        y += 24;
        this.m_142416_(CycleButton.m_168916_(ModConfigs.CLIENT.threatHud.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.threat_hud"),
                        (b, v) -> ModConfigs.CLIENT.threatHud.set(v)));
        y += 24;
        // From here on, the rows write COMMON values rather than CLIENT ones.
        this.m_142416_(CycleButton.m_168916_(ModConfigs.COMMON.actionBarTips.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.action_tips"),
                        (b, v) -> ModConfigs.COMMON.actionBarTips.set(v)));
        y += 24;
        this.m_142416_(CycleButton.m_168916_(ModConfigs.COMMON.jamAmbientSounds.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.jam_sounds"),
                        (b, v) -> ModConfigs.COMMON.jamAmbientSounds.set(v)));
        y += 24;
        this.m_142416_(CycleButton.m_168916_(ModConfigs.COMMON.serverOptimizations.get())
                .m_168936_(cx, y, w, 20,
                        Component.m_237115_("gui.sbw_ew_addon.config.server_opt"),
                        (b, v) -> ModConfigs.COMMON.serverOptimizations.set(v)));
        // The wider 28 step puts the slider at panelTop + 200, ending at 220. The hint text sits
        // at panelTop + 226 and Done at panelTop + 242, all within the 270-high panel.
        y += 28;

        double dens = ModConfigs.CLIENT.particleDensity.get();
        // Slider maps 0..1 onto a density of 0.25..1.0
        double slider = (dens - 0.25) / 0.75;
        this.m_142416_(new AbstractSliderButton(
                cx, y, w, 20,
                Component.m_237110_("gui.sbw_ew_addon.config.particles", (int) Math.round(dens * 100)),
                Mth.m_14008_(slider, 0.0, 1.0)) {
            {
                // The initializer runs after the super constructor. The label shown is therefore
                // recomputed from the slider position f_93577_, not taken from dens.
                m_5695_();
            }

            @Override
            protected void m_5695_() {
                this.m_93666_(Component.m_237110_(
                        "gui.sbw_ew_addon.config.particles",
                        (int) Math.round((0.25 + this.f_93577_ * 0.75) * 100)));
            }

            @Override
            protected void m_5697_() {
                // Uses the same mapping as the label, so the saved density always matches the
                // number displayed.
                double v = 0.25 + this.f_93577_ * 0.75;
                ModConfigs.CLIENT.particleDensity.set(v);
            }
        });

        // Centres a 100-wide Done button 28 pixels above the panel's bottom edge.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(this.panelLeft + (this.panelWidth - 100) / 2, this.panelTop + this.panelHeight - 28, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        // The full panel is filled first, then a 22-high header strip is drawn over its top for
        // the title at panelTop + 7.
        g.m_280509_(this.panelLeft, this.panelTop, this.panelLeft + this.panelWidth, this.panelTop + this.panelHeight, 0xE0101218);
        g.m_280509_(this.panelLeft, this.panelTop, this.panelLeft + this.panelWidth, this.panelTop + 22, 0xFF1A2330);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.panelTop + 7, 0xFFE8F0FF);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.sbw_ew_addon.config.hint"),
                this.panelLeft + 16, this.panelTop + this.panelHeight - 44, 0xFF8A9BB0, false);
        // Called last, so the widgets are drawn on top of the panel background.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            // parent is whatever Minecraft.m_91087_().f_91080_ held when the panel was opened.
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
