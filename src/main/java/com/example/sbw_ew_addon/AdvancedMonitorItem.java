/*
 * Lets a linked monitor item switch a first-person drone observation session on and off, with the
 * session kept in the stack's "Using" tag. The use handler checks the link, the cooldown, battery
 * power and any busy interceptor before it flips the flag. The per-tick handler then keeps the
 * session alive or ends it. On the side where level.f_46443_ is false it drains battery energy per
 * mode, mirrors the charge into HUD tags and tracks the drone through chunk tickets and a miss
 * counter. The static helpers cover battery access, the two unlink paths that put the drone into a
 * soft landing, and a camera latch. The latch is shared through fpvCameraLatched and
 * ClientEventHandler.lastCameraType: beginFpvCamera records the previous view before it forces
 * third person, and restoreCameraType reads that value back and clears both.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.item.misc.MonitorItem;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;
import com.example.sbw_ew_addon.client.ClientMonitorHooks;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.Nullable;

/**
 * Наблюдение расширенным монитором так же, как SBW {@link MonitorItem}.
 */
public class AdvancedMonitorItem extends MonitorItem {

    /** Пока true — держим {@link CameraType#THIRD_PERSON_BACK}. */
    private static boolean fpvCameraLatched = false;

    public AdvancedMonitorItem(Properties properties) {
        super(properties);
    }

    /** Нет модификаторов атрибутов. */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    /**
     * The checks run in a fixed order. AltDown, or no Linked tag, returns m_19098_ and changes
     * nothing. A positive LinkCooldown returns m_19100_. The power and interceptor checks apply
     * only while Using is false, so stopping a session is never blocked by a dead battery or a
     * busy interceptor.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        CompoundTag tag = itemstack.m_41784_();
        if (player.getPersistentData().m_128471_("AltDown")) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else if (!tag.m_128471_("Linked")) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else if (tag.m_128451_("LinkCooldown") > 0) {
            // LinkCooldown is counted down and finally removed by m_6883_, so use is refused until
            // that countdown finishes.
            return InteractionResultHolder.m_19100_(itemstack);
        } else if (!tag.m_128471_("Using")
                && !player.m_150110_().f_35937_
                && !hasPower(itemstack)) {
            // The message and the sound are sent only where f_46443_ is false, so each plays once
            // rather than once per side.
            if (!level.f_46443_) {
                player.m_5661_(
                        Component.m_237115_("tips.sbw_ew_addon.monitor.no_power_fpv")
                                .m_130940_(ChatFormatting.RED),
                        true);
                level.m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.POWER_DEAD.get(),
                        SoundSource.PLAYERS,
                        0.7f,
                        1.0f
                );
            }
            return InteractionResultHolder.m_19100_(itemstack);
        } else if (!tag.m_128471_("Using")
                && !DroneInterceptorItem.findActive(player).m_41619_()) {
            if (!level.f_46443_) {
                player.m_5661_(
                        Component.m_237115_("tips.sbw_ew_addon.interceptor.busy_fpv")
                                .m_130940_(ChatFormatting.RED),
                        true);
            }
            return InteractionResultHolder.m_19100_(itemstack);
        } else {
            // Chunk tickets are taken before Using flips, and only when starting, so the findDrone
            // lookup further down has a chance to see the drone.
            if (!level.f_46443_ && !tag.m_128471_("Using") && level instanceof ServerLevel sl) {
                ensureDroneLoaded(sl, tag);
            }
            // Using already set means this use stops the session. A ServerPlayer ends the chunk
            // parking; any other case only clears the old park tags.
            if (tag.m_128471_("Using")) {
                tag.m_128379_("Using", false);
                if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                    AdvancedDroneChunkLoader.endFpvPark(sp, tag);
                } else {
                    AdvancedDroneChunkLoader.clearLegacyParkTags(tag);
                }
                // The camera is restored directly here, even when the latch is not set, so the
                // view falls back to lastCameraType or first person.
                if (level.f_46443_) restoreCameraType();
            } else {
                tag.m_128379_("Using", true);
                if (!level.f_46443_) {
                    // The battery charge is copied into HudEnergy and HudMaxEnergy as soon as the
                    // session starts, so the HUD shows it before the first drained tick.
                    syncHudEnergy(itemstack);
                }
                if (level.f_46443_ && FMLEnvironment.dist == Dist.CLIENT) {
                    beginFpvCamera();
                    armEngineBuzzForLinked(level, tag);
                    // Gives the engine-sound restart 40 ticks of retries. m_6883_ calls
                    // armEngineBuzzForLinked each tick until it returns true or the counter
                    // reaches 1.
                    tag.m_128405_("EngineBuzzArmTicks", 40);
                }
                if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                    // When the drone is not found, the chunk is loaded and the lookup is tried
                    // once more in the same call. A drone that is still missing is left to the
                    // DroneMissTicks counter in m_6883_.
                    DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
                    if (drone == null && level instanceof ServerLevel sl) {
                        ensureDroneLoaded(sl, tag);
                        drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
                    }
                    if (drone != null) {
                        MonitorItem.getDronePos(itemstack, drone.m_20182_());
                        AdvancedDroneChunkLoader.tickPilot(sp, drone);
                    }
                }
            }

            // Inputs are reset in both directions and on both sides, so no movement key stays held
            // across a start or a stop.
            DroneEntity drone = EntityFindUtil.findDrone(player.m_9236_(), tag.m_128461_("LinkedDrone"));
            resetDroneInputs(drone);
            return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
        }
    }

    /**
     * The order matters. First the cooldown ticks down, then an idle monitor is cleaned up, then
     * the held check can end the session. The f_46443_ side only retries the engine buzz. Energy
     * drain and drone tracking run only on a ServerLevel.
     */
    @Override
    public void m_6883_(ItemStack itemStack, Level level, Entity entity, int slot, boolean selected) {
        CompoundTag tag = itemStack.m_41784_();
        // The cooldown falls by one each tick and the key is removed at zero. A value of 3 becomes
        // 2, then 1, then is removed on the third tick.
        if (tag.m_128451_("LinkCooldown") > 0) {
            tag.m_128405_("LinkCooldown", tag.m_128451_("LinkCooldown") - 1);
            if (tag.m_128451_("LinkCooldown") <= 0) {
                tag.m_128473_("LinkCooldown");
            }
        }

        // This runs every tick for each monitor that is not in use. endFpvCameraIfNeeded does
        // nothing unless the latch is set.
        if (!tag.m_128471_("Using")) {
            if (level.f_46443_) {
                tag.m_128473_("EngineBuzzArmTicks");
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientMonitorHooks::clearThreatHud);
                endFpvCameraIfNeeded();
            }
            return;
        }

        // Besides selected, the stack counts as held when the player's m_21206_ or m_21205_
        // returns this exact instance. The test is by reference, so an equal copy does not count.
        boolean active = selected;
        if (!active && entity instanceof Player p) {
            active = p.m_21206_() == itemStack || p.m_21205_() == itemStack;
        }
        // Moving the monitor out of hand ends the session just as a second use would, including
        // the park cleanup and the input reset.
        if (!active) {
            tag.m_128379_("Using", false);
            tag.m_128473_("EngineBuzzArmTicks");
            if (entity instanceof ServerPlayer sp) {
                AdvancedDroneChunkLoader.endFpvPark(sp, tag);
            } else {
                AdvancedDroneChunkLoader.clearLegacyParkTags(tag);
            }
            if (level.f_46443_) {
                restoreCameraType();
            }
            DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
            resetDroneInputs(drone);
            return;
        }

        // Engine buzz retry countdown. From 40, a drone that is never found takes the counter down
        // by one per tick until left is 1, and then the key is removed.
        if (level.f_46443_) {
            int left = tag.m_128451_("EngineBuzzArmTicks");
            if (left > 0) {
                if (armEngineBuzzForLinked(level, tag) || left <= 1) {
                    tag.m_128473_("EngineBuzzArmTicks");
                } else {
                    tag.m_128405_("EngineBuzzArmTicks", left - 1);
                }
            }
            return;
        }

        if (!(level instanceof ServerLevel sl)) return;
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            // A missing Mode tag counts as 1. Energy is not drained when the player's f_35937_
            // ability flag is set.
            int mode = tag.m_128441_("Mode") ? tag.m_128451_("Mode") : 1;
            int cost = AdvancedMonitorSignals.energyCostPerTick(mode);
            // consumeEnergy fails when there is no BatteryItem tag, when the battery is empty or
            // has no energy capability, or when less than cost could be taken. Any of these ends
            // the session.
            if (!consumeEnergy(itemStack, cost)) {
                tag.m_128379_("Using", false);
                if (player instanceof ServerPlayer sp) {
                    AdvancedDroneChunkLoader.endFpvPark(sp, tag);
                }
                DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
                resetDroneInputs(drone);
                player.m_5661_(
                        Component.m_237115_("tips.sbw_ew_addon.monitor.discharged")
                                .m_130940_(ChatFormatting.RED),
                        true);
                level.m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.POWER_DEAD.get(),
                        SoundSource.PLAYERS,
                        0.8f,
                        0.8f
                );
                // The HUD mirror is refreshed even after a failure, so it shows the drained
                // charge.
                syncHudEnergy(itemStack);
                return;
            }
        }
        syncHudEnergy(itemStack);

        // The drone's chunk is reloaded each tick while it is missing. Once DroneMissTicks passes
        // 40 (the 41st straight miss), Using is cleared. A single hit resets the counter.
        DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
        if (drone == null) {
            ensureDroneLoaded(sl, tag);
            int miss = tag.m_128451_("DroneMissTicks") + 1;
            tag.m_128405_("DroneMissTicks", miss);
            if (miss > 40) {
                tag.m_128379_("Using", false);
                tag.m_128473_("DroneMissTicks");
                if (entity instanceof ServerPlayer sp) {
                    AdvancedDroneChunkLoader.endFpvPark(sp, tag);
                }
            }
        } else {
            tag.m_128473_("DroneMissTicks");
            MonitorItem.getDronePos(itemStack, drone.m_20182_());
            if (entity instanceof ServerPlayer sp) {
                AdvancedDroneChunkLoader.tickPilot(sp, drone);
            }
        }
    }

    // --- Батарея / HUD-энергия ---

    public static boolean hasPower(ItemStack itemStack) {
        // Without a BatteryItem tag this reads the HudEnergy mirror, so it reflects the last value
        // that syncHudEnergy wrote.
        return getEnergyStored(itemStack) > 0;
    }

    /**
     * Three cases. With no BatteryItem tag it returns the HudEnergy mirror. A stored battery stack
     * that decodes as empty gives 0. Otherwise it returns the battery's ENERGY capability value,
     * or 0 when the battery has no such capability.
     */
    public static int getEnergyStored(ItemStack itemStack) {
        if (!itemStack.m_41784_().m_128441_("BatteryItem")) {
            return itemStack.m_41784_().m_128451_("HudEnergy");
        }
        ItemStack battery = ItemStack.m_41712_(itemStack.m_41784_().m_128469_("BatteryItem"));
        if (battery.m_41619_()) {
            return 0;
        }
        return battery.getCapability(ForgeCapabilities.ENERGY)
                .map(IEnergyStorage::getEnergyStored)
                .orElse(0);
    }

    /**
     * Works like getEnergyStored but reads the maximum, falling back to HudMaxEnergy.
     */
    public static int getMaxEnergyStored(ItemStack itemStack) {
        if (!itemStack.m_41784_().m_128441_("BatteryItem")) {
            return itemStack.m_41784_().m_128451_("HudMaxEnergy");
        }
        ItemStack battery = ItemStack.m_41712_(itemStack.m_41784_().m_128469_("BatteryItem"));
        if (battery.m_41619_()) {
            return 0;
        }
        return battery.getCapability(ForgeCapabilities.ENERGY)
                .map(IEnergyStorage::getMaxEnergyStored)
                .orElse(0);
    }

    /**
     * When BatteryItem is absent, both getters read back these same two keys, so the write leaves
     * them unchanged.
     */
    public static void syncHudEnergy(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41784_();
        int stored = getEnergyStored(itemStack);
        int max = getMaxEnergyStored(itemStack);
        tag.m_128405_("HudEnergy", stored);
        tag.m_128405_("HudMaxEnergy", max);
    }

    /**
     * The battery is rebuilt from the tag on each call and written back only on success. A partial
     * extraction changes only that temporary copy, so a failed call leaves BatteryItem as it was.
     * An amount of 0 always succeeds and rewrites the tag.
     */
    public static boolean consumeEnergy(ItemStack itemStack, int amount) {
        if (!itemStack.m_41784_().m_128441_("BatteryItem")) {
            return false;
        }
        ItemStack battery = ItemStack.m_41712_(itemStack.m_41784_().m_128469_("BatteryItem"));
        if (battery.m_41619_()) {
            return false;
        }
        Optional<IEnergyStorage> cap = battery.getCapability(ForgeCapabilities.ENERGY).resolve();
        if (cap.isPresent()) {
            IEnergyStorage energy = cap.get();
            int extracted = energy.extractEnergy(amount, false);
            if (extracted >= amount) {
                itemStack.m_41784_().m_128365_("BatteryItem", battery.m_41739_(new CompoundTag()));
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 0 and 2 pick their own labels. Every other value, including 1 and out-of-range ones,
     * shows the normal label, while AdvancedMonitorSignals still receives the raw mode. The ranges
     * are cut to int by the cast.
     */
    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> components, TooltipFlag isAdvanced) {
        super.m_7373_(itemStack, level, components, isAdvanced);
        int mode = itemStack.m_41784_().m_128441_("Mode") ? itemStack.m_41784_().m_128451_("Mode") : 1;
        String modeKey = switch (mode) {
            case 0 -> "gui.sbw_ew_addon.mode.eco";
            case 2 -> "gui.sbw_ew_addon.mode.max";
            default -> "gui.sbw_ew_addon.mode.normal";
        };
        components.add(Component.m_237110_("tooltip.sbw_ew_addon.monitor.mode", Component.m_237115_(modeKey))
                .m_130940_(ChatFormatting.BLUE));
        int lightR = (int) AdvancedMonitorSignals.lightInterference(mode);
        int cutR = (int) AdvancedMonitorSignals.disconnectRange(mode);
        int draw = AdvancedMonitorSignals.energyCostPerTick(mode);
        components.add(Component.m_237110_("tooltip.sbw_ew_addon.monitor.range", lightR, cutR)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.sbw_ew_addon.monitor.drain", draw)
                .m_130940_(ChatFormatting.DARK_AQUA));

        // The battery line is built from a fixed literal prefix and FE values with grouping
        // separators. No line is added when the battery decodes as empty or lacks an energy
        // capability.
        if (itemStack.m_41784_().m_128441_("BatteryItem")) {
            ItemStack battery = ItemStack.m_41712_(itemStack.m_41784_().m_128469_("BatteryItem"));
            if (!battery.m_41619_()) {
                battery.getCapability(ForgeCapabilities.ENERGY).ifPresent(e -> {
                    components.add(Component.m_237113_(
                            "\u0411\u0430\u0442\u0430\u0440\u0435\u044f: " + String.format("%,d", e.getEnergyStored())
                                    + " / " + String.format("%,d", e.getMaxEnergyStored()) + " FE")
                            .m_130940_(ChatFormatting.YELLOW));
                });
            }
        } else {
            components.add(Component.m_237115_("gui.sbw_ew_addon.energy.no_battery")
                    .m_130940_(ChatFormatting.GRAY));
        }
        components.add(Component.m_237115_("tooltip.sbw_ew_addon.monitor.alt_gui")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    /** Сброс эфемерных состояний HUD (помехи, повреждения дрона, угрозы, таймеры). */
    public static void clearTransientHudEffects(CompoundTag tag) {
        // A null tag is ignored. Each removal makes the key absent, so code reading it sees its
        // default again.
        if (tag == null) return;
        // Радиопомехи
        tag.m_128473_("JamTime");
        tag.m_128473_("JamIntensity");
        tag.m_128473_("JamState");
        tag.m_128473_("DistSignal");
        tag.m_128473_("SignalBars");
        tag.m_128473_("JamStaticPlayed");
        tag.m_128473_("DistRangeCut");
        // Повреждения дрона
        tag.m_128473_("DroneDamageState");
        tag.m_128473_("DroneHealthRatio");
        tag.m_128473_("DamageLagTicks");
        tag.m_128473_("DroneRepairingTicks");
        // Ракеты / ЗРК на дроне
        tag.m_128473_("MissileWarn");
        tag.m_128473_("MissileEtaSec");
        tag.m_128473_("MissileManeuver");
        tag.m_128473_("AaLockWarn");
        tag.m_128473_("AaLockHard");
        tag.m_128473_("AaLockAge");
        tag.m_128473_("AaLockProgress");
        tag.m_128473_("InterceptWarn");
        tag.m_128473_("InterceptWarnDist");
        tag.m_128473_("InterceptWarnAge");
        tag.m_128473_("ThreatAlarmCool");
        // ЭМИ
        tag.m_128473_("EmpForced");
        tag.m_128473_("EmpStrikePhase");
        tag.m_128473_("EmpStrikeTicks");
        tag.m_128473_("EmpLockWarn");
        tag.m_128473_("EmpLockCharge");
        tag.m_128473_("EmpLockAge");
        tag.m_128473_("HudEffectDrone");
    }

    public static void clearTransientHudEffects(ItemStack itemStack) {
        // Acts only on a non-empty AdvancedMonitorItem stack for which m_41782_ holds, and then
        // clears the tag from m_41783_.
        if (itemStack.m_41619_() || !(itemStack.m_41720_() instanceof AdvancedMonitorItem) || !itemStack.m_41782_()) return;
        clearTransientHudEffects(itemStack.m_41783_());
    }

    /** Сброс состояния оптической нити. */
    public static void clearFiberState(ItemStack itemStack, @Nullable Level level) {
        if (itemStack.m_41619_() || !(itemStack.m_41720_() instanceof AdvancedMonitorItem)) return;
        CompoundTag tag = itemStack.m_41784_();
        // A missing LinkedDrone becomes the empty string, which skips the cable broadcast in the
        // overload.
        String droneUuid = tag.m_128441_("LinkedDrone") ? tag.m_128461_("LinkedDrone") : "";
        clearFiberState(tag, level, droneUuid);
    }

    /**
     * Clears the fiber keys and the winch state on any side. The cable-removal broadcast is sent
     * only on a ServerLevel, and only for a UUID that is non-empty, not "none" and parseable. A
     * malformed UUID is swallowed without a broadcast.
     */
    public static void clearFiberState(CompoundTag tag, @Nullable Level level, @Nullable String droneUuid) {
        if (tag == null) return;
        // Длину катушки здесь не трогаем.
        tag.m_128473_("FiberUsed");
        tag.m_128473_("FiberMax");
        tag.m_128473_("FiberTension");
        tag.m_128473_("FiberTipX");
        tag.m_128473_("FiberTipY");
        tag.m_128473_("FiberTipZ");
        FiberWinch.clear(tag);
        if (level instanceof ServerLevel sl && droneUuid != null && !droneUuid.isEmpty() && !"none".equals(droneUuid)) {
            try {
                UUID u = UUID.fromString(droneUuid);
                FiberCableSyncPacket.broadcast(sl, u, false, 0f, List.of());
            } catch (IllegalArgumentException ignored) {}
        }
    }

    /**
     * Мягкий разрыв связи с сохранением катушки: дрон переходит в мягкую посадку, монитор отвязывается.
     */
    public static void softUnlinkKeepSpool(Player player, ItemStack itemStack, @Nullable DroneEntity drone) {
        // When the monitor is not Linked and no drone is given, only the link mode, Mode and fiber
        // state are reset. disLink, Using and the HUD tags stay untouched on that path.
        if (player == null || itemStack.m_41619_() || !(itemStack.m_41720_() instanceof AdvancedMonitorItem)) return;
        CompoundTag tag = itemStack.m_41784_();
        if (!tag.m_128471_("Linked") && drone == null) {
            FiberOpticCable.setLinkMode(itemStack, 0);
            tag.m_128405_("Mode", 1);
            clearFiberState(tag, player.m_9236_(), tag.m_128461_("LinkedDrone"));
            return;
        }
        // A null drone argument is looked up by the stored LinkedDrone UUID before the soft
        // landing starts.
        if (drone == null) drone = JammerBlockEntity.findDroneByUuid(player.m_9236_(), tag.m_128461_("LinkedDrone"));
        FiberOpticCable.setLinkMode(itemStack, 0);
        tag.m_128405_("Mode", 1);
        String droneUuid = drone != null ? drone.m_20149_() : tag.m_128461_("LinkedDrone");
        clearFiberState(tag, player.m_9236_(), droneUuid);
        if (drone != null && drone.m_6084_()) {
            drone.setLeftInputDown(false);
            drone.setRightInputDown(false);
            drone.setForwardInputDown(false);
            drone.setBackInputDown(false);
            drone.setUpInputDown(false);
            drone.setDownInputDown(false);
            drone.mouseInput(0, 0);
            // The starting spin is the drone's power clamped to 0.12 to 0.2, with 0.16 used when
            // power is 0.05 or less. Power 0.5 gives 0.2, 0.1 gives 0.12, 0.15 stays 0.15 and 0.03
            // gives 0.16.
            float startSpin = Math.max(0.12f, Math.min(0.2f, drone.getPower() > 0.05f ? drone.getPower() : 0.16f));
            drone.getPersistentData().m_128379_("SoftLanding", true);
            drone.getPersistentData().m_128350_("SoftLandSpin", startSpin);
            // Schedules the soft-landing beep at drone.f_19797_ plus 4.
            drone.getPersistentData().m_128405_("SoftLandBeepAt", drone.f_19797_ + 4);
            // Setting the controller to "none" and LINKED to false detaches the drone, so it no
            // longer answers this monitor.
            drone.m_20088_().m_135381_(DroneEntity.CONTROLLER, "none");
            drone.m_20088_().m_135381_(DroneEntity.LINKED, false);
            if (drone instanceof AdvancedDroneEntity ad) {
                ad.setSoftLandSpin(startSpin);
            }
            if (player.m_9236_() instanceof ServerLevel effectLevel) {
                effectLevel.m_8767_(ParticleTypes.f_123796_, drone.m_20185_(),
                        drone.m_20186_(), drone.m_20189_(), 8, 0.2, 0.2, 0.2, 0.02);
                effectLevel.m_6263_(null, drone.m_20185_(), drone.m_20186_(), drone.m_20189_(),
                        ModSounds.UNLINK.get(), SoundSource.BLOCKS, 0.9f, 1.0f);
            }
        }
        MonitorItem.disLink(itemStack, player);
        tag.m_128379_("Using", false);
        if (player instanceof ServerPlayer sp) {
            AdvancedDroneChunkLoader.endFpvPark(sp, tag);
            if (sp.m_8954_() instanceof DroneEntity) {
                // Вернуть камеру игроку.
                sp.m_9213_(sp);
            }
        }
        clearTransientHudEffects(tag);
    }

    /**
     * Unlike softUnlinkKeepSpool, nothing is skipped for an unlinked monitor and a null drone is
     * not looked up, so a null drone gets no soft landing.
     */
    public static void unlinkAfterFiberSnap(Player player, ItemStack itemStack, @Nullable DroneEntity drone) {
        if (player == null || itemStack.m_41619_() || !(itemStack.m_41720_() instanceof AdvancedMonitorItem)) return;
        CompoundTag tag = itemStack.m_41784_();

        ItemStack fiber = FiberOpticCable.get(itemStack);
        if (!fiber.m_41619_()) {
            // Обрыв: катушка теряет 10% нити (минимум 1).
            int loss = Math.max(1, (int) Math.ceil(fiber.m_41613_() * 0.10));
            int remaining = Math.max(0, fiber.m_41613_() - loss);
            if (remaining <= 0) {
                FiberOpticCable.set(itemStack, ItemStack.f_41583_);
            } else {
                ItemStack nextFiber = fiber.m_41777_();
                nextFiber.m_41764_(remaining);
                FiberOpticCable.set(itemStack, nextFiber);
            }
        } else {
            // With no spool stored, the slot is still set to the empty stack, so later reads see
            // it as empty.
            FiberOpticCable.set(itemStack, ItemStack.f_41583_);
        }

        FiberOpticCable.setLinkMode(itemStack, 0);
        tag.m_128405_("Mode", 1);
        String droneUuid = drone != null ? drone.m_20149_() : tag.m_128461_("LinkedDrone");
        clearFiberState(tag, player.m_9236_(), droneUuid);
        if (drone != null && drone.m_6084_()) {
            drone.setLeftInputDown(false);
            drone.setRightInputDown(false);
            drone.setForwardInputDown(false);
            drone.setBackInputDown(false);
            drone.setUpInputDown(false);
            drone.setDownInputDown(false);
            drone.mouseInput(0, 0);
            // Uses the same spin clamp as the soft unlink, so power 0.5 again starts at 0.2.
            float startSpin = Math.max(0.12f, Math.min(0.2f, drone.getPower() > 0.05f ? drone.getPower() : 0.16f));
            drone.getPersistentData().m_128379_("SoftLanding", true);
            drone.getPersistentData().m_128350_("SoftLandSpin", startSpin);
            drone.getPersistentData().m_128405_("SoftLandBeepAt", drone.f_19797_ + 4);
            drone.m_20088_().m_135381_(DroneEntity.CONTROLLER, "none");
            drone.m_20088_().m_135381_(DroneEntity.LINKED, false);
            if (drone instanceof AdvancedDroneEntity ad) {
                ad.setSoftLandSpin(startSpin);
            }
            if (player.m_9236_() instanceof ServerLevel effectLevel) {
                effectLevel.m_8767_(ParticleTypes.f_123796_, drone.m_20185_(),
                        drone.m_20186_(), drone.m_20189_(), 8, 0.2, 0.2, 0.2, 0.02);
                effectLevel.m_6263_(null, drone.m_20185_(), drone.m_20186_(), drone.m_20189_(),
                        ModSounds.FIBER_SNAP.get(), SoundSource.BLOCKS, 1.0f,
                        0.95f + effectLevel.f_46441_.m_188501_() * 0.1f);
                effectLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.FIBER_SNAP.get(), SoundSource.PLAYERS, 0.85f, 1.05f);
            }
        }
        MonitorItem.disLink(itemStack, player);
        tag.m_128379_("Using", false);
        if (player instanceof ServerPlayer sp) {
            AdvancedDroneChunkLoader.endFpvPark(sp, tag);
            if (sp.m_8954_() instanceof DroneEntity) {
                // Вернуть камеру игроку.
                sp.m_9213_(sp);
            }
        }
        clearTransientHudEffects(tag);
    }

    /**
     * Returns true only when level.m_5776_() holds and the linked drone is an AdvancedDroneEntity.
     * A plain DroneEntity or a missing drone gives false, so the tick countdown keeps retrying.
     */
    public static boolean armEngineBuzzForLinked(Level level, CompoundTag tag) {
        if (level == null || tag == null || !level.m_5776_()) return false;
        DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
        if (drone instanceof AdvancedDroneEntity ad) {
            ad.requestClientEngineSoundRestart();
            return true;
        }
        return false;
    }

    /** Клиент: удержать вид от 3-го лица. */
    public static void beginFpvCamera() {
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        Minecraft mc = Minecraft.m_91087_();
        CameraType current = mc.f_91066_.m_92176_();
        if (!fpvCameraLatched) {
            if (current == CameraType.THIRD_PERSON_BACK || current == CameraType.THIRD_PERSON_FRONT) {
                ClientEventHandler.lastCameraType = CameraType.FIRST_PERSON;
            } else {
                ClientEventHandler.lastCameraType = current;
            }
        }
        fpvCameraLatched = true;
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
    }

    public static void endFpvCameraIfNeeded() {
        // Does nothing unless the latch is set, so idle monitors never change the camera.
        if (FMLEnvironment.dist != Dist.CLIENT || !fpvCameraLatched) return;
        restoreCameraType();
    }

    /**
     * Держим вид от 3-го лица, пока хоть один ПУ в режиме Using или перехватчик в наблюдении; иначе возвращаем прежний вид.
     */
    public static void clientTickFpvCameraWatchdog() {
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            if (fpvCameraLatched) restoreCameraType();
            return;
        }
        boolean usingAny = false;
        for (ItemStack s : mc.f_91074_.m_150109_().f_35974_) {
            if ((s.m_41720_() instanceof AdvancedMonitorItem) && s.m_41784_().m_128471_("Using")) {
                usingAny = true;
                break;
            }
            if (DroneInterceptorItem.isObserving(s)) {
                usingAny = true;
                break;
            }
        }
        if (!usingAny) {
            ItemStack off = mc.f_91074_.m_21206_();
            if ((off.m_41720_() instanceof AdvancedMonitorItem) && off.m_41784_().m_128471_("Using")) {
                usingAny = true;
            } else if (DroneInterceptorItem.isObserving(off)) {
                usingAny = true;
            }
        }
        // The camera changes only when the state differs from the latch, so steady ticks do
        // nothing.
        if (usingAny && !fpvCameraLatched) {
            beginFpvCamera();
        } else if (!usingAny && fpvCameraLatched) {
            restoreCameraType();
        }
    }

    /**
     * A null or third-person saved view falls back to FIRST_PERSON. Clearing lastCameraType and
     * the latch lets the next beginFpvCamera record a fresh view.
     */
    private static void restoreCameraType() {
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        Minecraft mc = Minecraft.m_91087_();
        CameraType restore = ClientEventHandler.lastCameraType;
        if (restore == null || restore == CameraType.THIRD_PERSON_BACK || restore == CameraType.THIRD_PERSON_FRONT) {
            restore = CameraType.FIRST_PERSON;
        }
        mc.f_91066_.m_92157_(restore);
        ClientEventHandler.lastCameraType = null;
        fpvCameraLatched = false;
    }

    /**
     * A null drone is ignored. Both the persistent-data input keys and the drone's input setters
     * are cleared, so neither source keeps a key held.
     */
    private static void resetDroneInputs(DroneEntity drone) {
        if (drone == null) return;
        drone.getPersistentData().m_128379_("left", false);
        drone.getPersistentData().m_128379_("right", false);
        drone.getPersistentData().m_128379_("forward", false);
        drone.getPersistentData().m_128379_("backward", false);
        drone.getPersistentData().m_128379_("up", false);
        drone.getPersistentData().m_128379_("down", false);
        drone.setLeftInputDown(false);
        drone.setRightInputDown(false);
        drone.setForwardInputDown(false);
        drone.setBackInputDown(false);
        drone.setUpInputDown(false);
        drone.setDownInputDown(false);
    }

    /**
     * Does nothing without both PosX and PosZ. The chunk holding that position at Y 0 gets a
     * DRONE_TICKET region ticket with distance 6, and then m_6325_ is called on its coordinates.
     */
    private static void ensureDroneLoaded(ServerLevel level, CompoundTag tag) {
        if (!tag.m_128441_("PosX") || !tag.m_128441_("PosZ")) {
            return;
        }
        ChunkPos chunk = new ChunkPos(BlockPos.m_274561_(tag.m_128459_("PosX"), 0, tag.m_128459_("PosZ")));
        level.m_7726_().addRegionTicket(AdvancedDroneChunkLoader.DRONE_TICKET, chunk, 6, 1, true);
        level.m_6325_(chunk.f_45578_, chunk.f_45579_);
    }
}
