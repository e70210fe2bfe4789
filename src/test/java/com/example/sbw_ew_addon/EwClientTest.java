/*
 * Checks the mod's client setup once `TestGame.start` has loaded it. It checks that five shaders
 * load with the uniforms the effects set, that item property functions read link and active state
 * from stack tags, and that each listed menu has a screen and each listed entity a renderer. It
 * also checks that heat flare particles scale with the client density setting.
 */
package com.example.sbw_ew_addon;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;

class EwClientTest {
    TestGame g;

    @BeforeEach void up() { g = TestGame.start(); }

    /**
     * `particleDensity` is a shared config value that outlives each test instance, so it is put
     * back to 1.0 for later tests.
     */
    @AfterEach void down() { ModConfigs.CLIENT.particleDensity.set(1.0); }

    /**
     * The property is called with null level and entity and seed 0, so the properties checked here
     * must work from the stack alone.
     */
    float prop(Item item, String name, ItemStack s) {
        return ItemProperties.m_117829_(item, new ResourceLocation("sbw_ew_addon", name)).unclampedCall(s, null, null, 0);
    }

    @Test void shaders() {
        assertEquals(5, TestGame.loaded.shaders().shaders().size());
        for (ShaderInstance s : List.of(EmpShaders.empWave(), EmpShaders.fiberOptic(), EmpShaders.demolishPlume(),
                EmpShaders.heatFlare(), EmpShaders.sonicBoom())) assertNotNull(s.m_173348_("GameTime"));
        // Every shader must expose `GameTime`; only the sonic boom shader is also required to have
        // `WaveProgress` and `BarrierMode`.
        assertNotNull(EmpShaders.sonicBoom().m_173348_("WaveProgress"));
        assertNotNull(EmpShaders.sonicBoom().m_173348_("BarrierMode"));
    }

    @Test void clientSetup() {
        Item mon = SbwEwAddon.ADVANCED_MONITOR.get();
        ItemStack s = new ItemStack(mon);
        assertEquals(0f, prop(mon, "linked", s));
        s.m_41784_().m_128379_("Linked", true);
        // `Linked` true is not enough: a `LinkedDrone` of "none" still reads 0, and only a UUID
        // string turns the property to 1.
        s.m_41784_().m_128359_("LinkedDrone", "none");
        assertEquals(0f, prop(mon, "linked", s));
        s.m_41784_().m_128359_("LinkedDrone", java.util.UUID.randomUUID().toString());
        assertEquals(1f, prop(mon, "linked", s));
        // The radio and the portable jammer share one rule: `active` mirrors the `Active` tag, 0
        // when it is absent.
        for (Item it : List.of(SbwEwAddon.RADIO_ITEM.get(), SbwEwAddon.PORTABLE_JAMMER.get())) {
            ItemStack a = new ItemStack(it);
            assertEquals(0f, prop(it, "active", a));
            a.m_41784_().m_128379_("Active", true);
            assertEquals(1f, prop(it, "active", a));
        }
        for (var m : List.of(SbwEwAddon.JAMMER_MENU, SbwEwAddon.RADIO_MENU, SbwEwAddon.ADVANCED_MONITOR_MENU,
                SbwEwAddon.EMP_GUN_MENU, SbwEwAddon.DRONE_INTERCEPTOR_MENU))
            assertTrue(MenuScreens.getScreenFactory(m.get(), g.mc, 0, Component.m_237113_("")).isPresent());
        assertTrue(TestGame.loaded.renderers().renderers().keySet().containsAll(List.of(SbwEwAddon.ADVANCED_DRONE.get(),
                SbwEwAddon.DRONE_CHUNK_ANCHOR.get(), SbwEwAddon.PILOT_DECOY.get(), SbwEwAddon.HEAT_FLARE.get(),
                SbwEwAddon.IGLA_GUN_SHIELD.get())));
    }

    /**
     * Empties the client level's particle list, then creates one heat flare and runs one tick of
     * it, so the return is the particles that single tick added.
     */
    int flareParticles(double density) {
        ModConfigs.CLIENT.particleDensity.set(density);
        g.mc.f_91073_.particles.clear();
        SbwEwAddon.HEAT_FLARE.get().m_20615_(g.mc.f_91073_).m_8119_();
        return g.mc.f_91073_.particles.size();
    }

    @Test void flareDensity() {
        // 6 at full density and 2 at 0.25; 6 × 0.25 is 1.5, so the expected 2 rules out plain
        // truncation of the scaled count.
        assertEquals(6, flareParticles(1.0));
        assertEquals(2, flareParticles(0.25));
    }
}
