/*
 * Tests the `sbw-ew help` and `panel` commands and the `ConfigPanelScreen`: that its nine widgets
 * and hint do not overlap, and that the shader toggle, the density slider and the last button
 * work. The panel is opened over its own parent screen so that closing can be checked. The
 * teardown clears the screen and restores both config values the clicks change.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import com.example.sbw_ew_addon.client.ConfigPanelScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.*;

class EwPanelTest {
    TestGame g;
    Screen s;

    @BeforeEach void up() { g = TestGame.start(); }

    @AfterEach void down() {
        g.mc.m_91152_(null);
        ModConfigs.CLIENT.empShaders.set(true);
        ModConfigs.CLIENT.particleDensity.set(1.0);
    }

    String said() { var m = g.player.messages; return m.get(m.size() - 1).text().getString(); }

    /**
     * Clicks child widget i at fraction `fx` across it, 0 being the left edge and 1 the last pixel
     * (x + width - 1), 10 pixels below its top.
     */
    void click(int i, double fx) {
        AbstractWidget w = s.m_6702_().get(i);
        s.m_6375_(w.m_252754_() + fx * (w.m_5711_() - 1), w.m_252907_() + 10, 0);
    }

    @Test void help() {
        g.server.runCommand(g.player, "sbw-ew help");
        assertTrue(said().startsWith("/sbw-ew panel - open the EW settings panel"));
    }

    @Test void panel() {
        g.server.runCommand(g.player, "sbw-ew panel");
        assertInstanceOf(ConfigPanelScreen.class, g.mc.f_91080_);
        assertEquals("Opened the EW settings panel", said());
    }

    @Test void panelWidgets() {
        Screen parent = new Screen(Component.m_237113_("p")) {};
        g.mc.m_91152_(parent);
        g.mc.m_91152_(s = new ConfigPanelScreen(parent));
        GuiGraphics frame = new GuiGraphics();
        s.m_88315_(frame, -1, -1, 0f);
        String hint = Component.m_237115_("gui.sbw_ew_addon.config.hint").getString();
        // Widgets are found by their 0xFF3C3C3C fill and the hint by its translated text; the
        // pairwise loop then demands that any two boxes are apart on x or on y.
        List<GuiGraphics.Draw> boxes = new ArrayList<>(frame.fills().stream().filter(f -> f.color() == 0xFF3C3C3C).toList());
        boxes.addAll(frame.ofKind("text").stream().filter(d -> d.text().equals(hint)).toList());
        assertEquals(10, boxes.size()); // nine widgets and the hint, none over another
        for (GuiGraphics.Draw a : boxes) for (GuiGraphics.Draw b : boxes)
            assertTrue(a == b || a.x2() <= b.x1() || b.x2() <= a.x1() || a.y2() <= b.y1() || b.y2() <= a.y1());
        click(0, 0.5);
        assertFalse(ModConfigs.CLIENT.empShaders.get());
        // Left edge gives 0.25, middle 0.625, right edge 1.0, within 0.02; 0.625 is halfway
        // between 0.25 and 1.0, so the slider maps linearly over that range.
        double[][] cases = {{0, 0.25}, {0.5, 0.625}, {1, 1.0}};
        for (double[] c : cases) {
            click(7, c[0]);
            assertEquals(c[1], ModConfigs.CLIENT.particleDensity.get(), 0.02);
        }
        // The last widget closes the panel and must return to the parent screen rather than to no
        // screen.
        click(8, 0.5);
        assertSame(parent, g.mc.f_91080_);
    }
}
