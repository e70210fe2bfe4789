/*
 * Wires the addon's client-side visuals on the mod event bus when running on the client. During
 * client setup it registers item-model property predicates and binds each menu type to its screen.
 * That work is deferred through enqueueWork so it runs on the main thread rather than during
 * parallel setup. Entity renderers are registered directly in their own event, one per entity
 * type, each built from the renderer context the event supplies.
 */
package com.example.sbw_ew_addon.client;

import com.example.sbw_ew_addon.AdvancedDroneRenderer;
import com.example.sbw_ew_addon.AdvancedMonitorScreen;
import com.example.sbw_ew_addon.DroneChunkAnchorRenderer;
import com.example.sbw_ew_addon.DroneInterceptorScreen;
import com.example.sbw_ew_addon.EmpGunScreen;
import com.example.sbw_ew_addon.HeatFlareRenderer;
import com.example.sbw_ew_addon.JammerScreen;
import com.example.sbw_ew_addon.PilotDecoyRenderer;
import com.example.sbw_ew_addon.RadioScreen;
import com.example.sbw_ew_addon.SbwEwAddon;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "sbw_ew_addon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // "linked" is 1.0 only when the tag has "Linked" true and a "LinkedDrone" value that
            // is non-empty and not "none". For example, Linked true with LinkedDrone "none" gives
            // 0.0.
            ItemProperties.register(
                    SbwEwAddon.ADVANCED_MONITOR.get(),
                    new ResourceLocation("sbw_ew_addon", "linked"),
                    (stack, level, entity, seed) -> {
                        CompoundTag tag = stack.m_41783_();
                        // A missing tag and a false "Linked" flag both give 0.0, so an unused
                        // monitor shows its unlinked model.
                        if (tag == null || !tag.m_128471_("Linked")) return 0.0F;

                        String linked = tag.m_128461_("LinkedDrone");
                        return (linked != null && !linked.isEmpty() && !"none".equals(linked)) ? 1.0F : 0.0F;
                    }
            );
            // The jammer and the radio register the same "active" property name separately; each
            // predicate reads only its own stack's "Active" flag.
            ItemProperties.register(
                    SbwEwAddon.PORTABLE_JAMMER.get(),
                    new ResourceLocation("sbw_ew_addon", "active"),
                    (stack, level, entity, seed) -> stack.m_41784_().m_128471_("Active") ? 1.0F : 0.0F
            );
            ItemProperties.register(
                    SbwEwAddon.RADIO_ITEM.get(),
                    new ResourceLocation("sbw_ew_addon", "active"),
                    (stack, level, entity, seed) -> stack.m_41784_().m_128471_("Active") ? 1.0F : 0.0F
            );
            // Each menu type must be bound to a screen here, or opening that menu shows nothing on
            // the client.
            MenuScreens.m_96206_(SbwEwAddon.JAMMER_MENU.get(), (menu, inventory, title) -> new JammerScreen(menu, inventory, title));
            MenuScreens.m_96206_(SbwEwAddon.RADIO_MENU.get(), (menu, inventory, title) -> new RadioScreen(menu, inventory, title));
            MenuScreens.m_96206_(SbwEwAddon.ADVANCED_MONITOR_MENU.get(), (menu, inventory, title) -> new AdvancedMonitorScreen(menu, inventory, title));
            MenuScreens.m_96206_(SbwEwAddon.EMP_GUN_MENU.get(), (menu, inventory, title) -> new EmpGunScreen(menu, inventory, title));
            MenuScreens.m_96206_(SbwEwAddon.DRONE_INTERCEPTOR_MENU.get(), (menu, inventory, title) -> new DroneInterceptorScreen(menu, inventory, title));
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SbwEwAddon.ADVANCED_DRONE.get(), AdvancedDroneRenderer::new);
        event.registerEntityRenderer(SbwEwAddon.DRONE_CHUNK_ANCHOR.get(), DroneChunkAnchorRenderer::new);
        event.registerEntityRenderer(SbwEwAddon.PILOT_DECOY.get(), PilotDecoyRenderer::new);
        event.registerEntityRenderer(SbwEwAddon.HEAT_FLARE.get(), HeatFlareRenderer::new);
        // The gun shield entity gets a renderer that draws nothing, so it stays invisible while
        // still having a renderer bound.
        event.registerEntityRenderer(SbwEwAddon.IGLA_GUN_SHIELD.get(), ctx -> new NoopRenderer<>(ctx));
    }
}
