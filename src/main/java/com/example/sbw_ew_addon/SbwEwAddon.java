/*
 * Sets up the mod: deferred registers for blocks, items, block entities, menus and entities, plus
 * one network channel, all attached to the mod event bus by the constructor along with sounds,
 * configs and the eight packet types. Nested subscribers then react to game events: common setup
 * starts the voice integration, login and logout keep voice and monitor state per player, server
 * shutdown clears the static caches, and each server level tick passes every missile to the
 * air-intercept logic. On the client, ClientEvents tracks the Alt key in the player's persistent
 * "AltDown" flag and sends an AltKeyPacket on each change. On the server, onRightClickItem reads
 * that same flag to decide whether an advanced monitor opens its menu.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.item.misc.MonitorItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SbwEwAddon.MODID)
public class SbwEwAddon {
    public static final String MODID = "sbw_ew_addon";
    /**
     * The channel accepts a peer only when its reported version equals this string exactly, so a
     * peer without the channel, or with another version, is refused.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Entries are only suppliers until the registers are attached to the bus in the constructor
     * and Forge fires its registry events.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> JAMMER_BLOCK = BLOCKS.register("jammer", () -> new JammerBlock(BlockBehaviour.Properties.m_284310_()));

    public static final RegistryObject<Item> ADVANCED_MONITOR = ITEMS.register("advanced_monitor", () -> new AdvancedMonitorItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PORTABLE_JAMMER = ITEMS.register("portable_jammer", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RADIO_ITEM = ITEMS.register("radio", () -> new RadioItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MANEUVERING_AA_MISSILE = ITEMS.register("maneuvering_aa_missile", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DRONE_INTERCEPTOR = ITEMS.register("drone_interceptor", () -> new DroneInterceptorItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FIBER_OPTIC_CABLE = ITEMS.register("fiber_optic_cable", () -> new FiberOpticCable(new Item.Properties()));
    public static final RegistryObject<Item> EMP_GUN = ITEMS.register("emp_gun", () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * The block is fetched inside the supplier, which Forge runs during item registration after
     * blocks are registered; calling get() when the class loads would fail because the block does
     * not exist yet.
     */
    public static final RegistryObject<Item> JAMMER_BLOCK_ITEM = ITEMS.register("jammer", () -> new BlockItem(JAMMER_BLOCK.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<JammerBlockEntity>> JAMMER_BLOCK_ENTITY = BLOCK_ENTITIES.register("jammer",
            () -> BlockEntityType.Builder.m_155273_(JammerBlockEntity::new, JAMMER_BLOCK.get()).m_58966_(null));

    /**
     * IForgeMenuType.create has the client build each menu from the extra data that
     * NetworkHooks.openScreen sends with the open request.
     */
    public static final RegistryObject<MenuType<JammerMenu>> JAMMER_MENU = MENUS.register("jammer", () -> IForgeMenuType.create(JammerMenu::new));
    public static final RegistryObject<MenuType<RadioMenu>> RADIO_MENU = MENUS.register("radio", () -> IForgeMenuType.create(RadioMenu::new));
    /**
     * The client constructor of this menu reads the hand boolean written in onRightClickItem.
     */
    public static final RegistryObject<MenuType<AdvancedMonitorMenu>> ADVANCED_MONITOR_MENU = MENUS.register("advanced_monitor", () -> IForgeMenuType.create(AdvancedMonitorMenu::new));
    public static final RegistryObject<MenuType<EmpGunMenu>> EMP_GUN_MENU = MENUS.register("emp_gun", () -> IForgeMenuType.create(EmpGunMenu::new));
    public static final RegistryObject<MenuType<DroneInterceptorMenu>> DRONE_INTERCEPTOR_MENU = MENUS.register("drone_interceptor", () -> IForgeMenuType.create(DroneInterceptorMenu::new));

    public static final RegistryObject<EntityType<AdvancedDroneEntity>> ADVANCED_DRONE = ENTITIES.register("advanced_drone",
            () -> EntityType.Builder.<AdvancedDroneEntity>m_20704_(AdvancedDroneEntity::new, MobCategory.MISC).m_20699_(0.6f, 0.2f).m_20712_("advanced_drone"));
    public static final RegistryObject<EntityType<DroneChunkAnchorEntity>> DRONE_CHUNK_ANCHOR = ENTITIES.register("drone_chunk_anchor",
            () -> EntityType.Builder.<DroneChunkAnchorEntity>m_20704_(DroneChunkAnchorEntity::new, MobCategory.MISC).m_20699_(0.1f, 0.1f).m_20712_("drone_chunk_anchor"));
    public static final RegistryObject<EntityType<PilotDecoyEntity>> PILOT_DECOY = ENTITIES.register("pilot_decoy",
            () -> EntityType.Builder.<PilotDecoyEntity>m_20704_(PilotDecoyEntity::new, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20712_("pilot_decoy"));
    public static final RegistryObject<EntityType<HeatFlareEntity>> HEAT_FLARE = ENTITIES.register("heat_flare",
            () -> EntityType.Builder.<HeatFlareEntity>m_20704_(HeatFlareEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("heat_flare"));
    public static final RegistryObject<EntityType<IglaGunShieldEntity>> IGLA_GUN_SHIELD = ENTITIES.register("igla_gun_shield",
            () -> EntityType.Builder.<IglaGunShieldEntity>m_20704_(IglaGunShieldEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20712_("igla_gun_shield"));

    public SbwEwAddon() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        ENTITIES.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModConfigs.register();

        // Each message's wire id is its position in this list, 0 to 7 (RadioTunePacket gets 6),
        // and both sides decode by that index, so reordering these calls while PROTOCOL stays "1"
        // lets peers built with different orders misread each other's packets.
        int id = 0;
        CHANNEL.registerMessage(id++, VoiceStatusPacket.class, VoiceStatusPacket::encode, VoiceStatusPacket::decode, VoiceStatusPacket::handle);
        CHANNEL.registerMessage(id++, RadioVoiceHudPacket.class, RadioVoiceHudPacket::encode, RadioVoiceHudPacket::decode, RadioVoiceHudPacket::handle);
        CHANNEL.registerMessage(id++, FpvThreatHudPacket.class, FpvThreatHudPacket::encode, FpvThreatHudPacket::decode, FpvThreatHudPacket::handle);
        CHANNEL.registerMessage(id++, OpenConfigPanelPacket.class, OpenConfigPanelPacket::encode, OpenConfigPanelPacket::decode, OpenConfigPanelPacket::handle);
        CHANNEL.registerMessage(id++, ManeuveringAaFxPacket.class, ManeuveringAaFxPacket::encode, ManeuveringAaFxPacket::decode, ManeuveringAaFxPacket::handle);
        CHANNEL.registerMessage(id++, FiberCableSyncPacket.class, FiberCableSyncPacket::encode, FiberCableSyncPacket::decode, FiberCableSyncPacket::handle);
        CHANNEL.registerMessage(id++, RadioTunePacket.class, RadioTunePacket::encode, RadioTunePacket::decode, RadioTunePacket::handle);
        CHANNEL.registerMessage(id++, AltKeyPacket.class, AltKeyPacket::encode, AltKeyPacket::decode, AltKeyPacket::handle);
    }

    /** SBW's monitor and its subclasses (the advanced monitor). */
    public static boolean isMonitorItem(ItemStack stack) {
        // A null stack gives false instead of throwing.
        return stack != null && stack.m_41720_() instanceof MonitorItem;
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // Common setup runs on worker threads alongside other mods; enqueueWork defers init to
            // the main thread after that parallel phase.
            event.enqueueWork(VoiceIntegrationManager::init);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static final class ForgeEvents {
        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            // The pattern test also limits the sync to the server-side player object.
            if (event.getEntity() instanceof ServerPlayer sp) VoiceIntegrationManager.syncToPlayer(sp);
        }

        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Both indexes are keyed by the player's id from m_20148_, so each is told which
            // entries belong to the departing player.
            LinkedMonitorIndex.onPlayerLeave(event.getEntity().m_20148_());
            VoiceIntegrationManager.onPlayerDisconnect(event.getEntity().m_20148_());
        }

        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            // These caches are static, so in single-player they would otherwise outlive the server
            // and carry entries into the next world opened in the same game session.
            JammerScanCache.clear();
            LinkedMonitorIndex.clear();
        }

        @SubscribeEvent
        public static void onLevelTick(TickEvent.LevelTickEvent event) {
            // LevelTickEvent fires for client and server levels and in both the START and END
            // phases, so this filter makes the intercept step run once per tick for each server
            // dimension.
            if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
            // Every MissileProjectile in the level is passed on; this handler does no further
            // filtering by owner or kind.
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof MissileProjectile missile) ManeuveringAaMissile.tickAirIntercept(missile);
            }
        }

        @SubscribeEvent
        public static void onShoot(ShootEvent event) {
            // Runs for every ShootEvent; markIfOurs makes the decision from the gun data and the
            // projectile.
            ManeuveringAaMissile.markIfOurs(event.getGunData(), event.getProjectile());
        }

        /** Alt + use of an advanced monitor opens its menu (the item's own use passes while Alt is held). */
        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            // The hand is captured now because the menu lambda below runs later, inside
            // openScreen, and must open the menu for the hand that was clicked.
            InteractionHand hand = event.getHand();
            // Only the server-side player counts, so the client's copy of this event never opens a
            // screen; the event is not cancelled here.
            if (event.getEntity() instanceof ServerPlayer sp && sp.getPersistentData().m_128471_("AltDown")
                    && event.getItemStack().m_41720_() instanceof AdvancedMonitorItem) {
                // The lambda builds the server menu and the buffer writer sends the hand to the
                // client menu: a main-hand click writes true, an off-hand click writes false.
                NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new AdvancedMonitorMenu(id, inv, hand),
                        Component.m_237115_("gui.sbw_ew_addon.advanced_monitor")), buf -> buf.writeBoolean(hand == InteractionHand.MAIN_HAND));
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static final class ClientEvents {
        /**
         * This is the last state sent. It starts false, so the first packet goes out when Alt is
         * first pressed.
         */
        private static boolean altDown;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            // The watchdog runs at the end of every client tick, even when no local player exists.
            AdvancedMonitorItem.clientTickFpvCameraWatchdog();
            Minecraft mc = Minecraft.m_91087_();
            // A packet is sent only when the state changes, so holding or releasing the key costs
            // one packet each instead of one per tick. While there is no local player, altDown
            // keeps its old value, so a change made in that time is sent once a player exists.
            if (mc.f_91074_ != null && Screen.m_96639_() != altDown) {
                altDown = Screen.m_96639_();
                // The flag is stored on the client's own player as well as sent, so client code
                // reading the same key sees the same state.
                mc.f_91074_.getPersistentData().m_128379_("AltDown", altDown);
                CHANNEL.sendToServer(new AltKeyPacket(altDown));
            }
        }
    }
}
