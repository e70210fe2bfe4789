/*
 * Draws the client HUD for the drone monitor, the interceptor camera and the radio once per frame,
 * after the hotbar overlay. onRenderGui reads the held item's NBT, and fresh threat values from
 * FpvThreatHudClient, to choose what to draw: static noise, a TV-off animation, signal, fiber and
 * battery gauges, and one top banner. Every helper draws with filled rectangles, text and the
 * shared STATIC_NOISE texture. Pulses and cooldowns are keyed to the level's game time, so they
 * advance per tick rather than per frame. Static fields carry state between frames: sound cooldown
 * timestamps, and the radio's previous TX, RX and dropout flags, which make the start and stop
 * cues play once.
 */
package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;
import com.example.sbw_ew_addon.client.FpvThreatHudClient;
import com.example.sbw_ew_addon.client.RadioVoiceHudClient;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the physical client only, so the static handler receives
 * overlay render events and never runs on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "sbw_ew_addon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = {Dist.CLIENT})
public class ClientOverlayHandler {

    // Noise texture sampled as if it were 256 by 256; callers pick a random UV offset on each call
    // so the grain appears to move.
    private static final ResourceLocation STATIC_NOISE = new ResourceLocation("sbw_ew_addon", "textures/overlay/static_noise.png");

    // Game time of the last alarm beep. Starting at -100 makes the first warning play at once,
    // because a game time of 0 is already 100 ticks past it.
    private static long lastMissileAlarmGameTime = -100L;
    // Same scheme as the alarm timestamp; tickFiberTensionSound uses it with a 16 tick gap.
    private static long lastFiberTensionGameTime = -100L;
    // Radio states as of the last processed game tick; renderRadioVoiceHud compares against them
    // so a cue plays only on the tick a state starts or ends.
    private static boolean radioTxLastFrame;
    private static boolean radioRxLastFrame;
    private static boolean radioDropoutLastFrame;
    // Last game tick on which radio cues were evaluated, so cue logic in the per-frame render runs
    // once per tick.
    private static long lastRadioCueGameTime = -100L;

    // Runs for the post-render event of every overlay. The EMP gun, radio and voice banners are
    // drawn first and still appear with a screen open. After that, an observing interceptor
    // replaces the monitor HUD entirely. Otherwise the monitor in the main hand, or else the off
    // hand, must have both Using and Linked set. JamTime then picks the TV-off animation (0 to 5)
    // or noise, gauges and one banner, with the lost-connection box added for 6 to 12.
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // The same event fires for every overlay; keeping only the hotbar's lets the HUD draw once
        // per frame, on top of the hotbar.
        if (!event.getOverlay().id().m_135815_().equals("hotbar")) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        EmpGunHudOverlay.render(event.getGuiGraphics(), player, width, height);
        renderRadioVoiceHud(event.getGuiGraphics(), player, width, height);
        renderVoiceWarnBanner(event.getGuiGraphics(), player, width, height);

        // An open screen hides the monitor and interceptor HUD, but the three calls above have
        // already drawn.
        if (mc.f_91080_ != null) return;

        // The interceptor takes precedence: while its active item is observing, its camera view is
        // the whole HUD and the monitor branch is skipped.
        ItemStack interceptor = DroneInterceptorItem.findActive(player);
        if (!interceptor.m_41619_() && DroneInterceptorItem.isObserving(interceptor)) {
            renderInterceptorOverlay(event.getGuiGraphics(), width, height, player, interceptor);
            return;
        }

        // The main hand wins; the off hand is checked only when the main-hand item is not a
        // monitor.
        ItemStack stack = player.m_21205_();
        if (!SbwEwAddon.isMonitorItem(stack)) stack = player.m_21206_();
        if (!SbwEwAddon.isMonitorItem(stack)) return;

        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128471_("Using") || !tag.m_128471_("Linked")) return;

        // The presence of JamTime, not its value, marks an active jam; each use of the fallback of
        // 15 is also guarded by hasJamTime. Missing JamIntensity means no noise, and missing
        // JamState means 0.
        boolean hasJamTime = tag.m_128441_("JamTime");
        int jamTime = hasJamTime ? tag.m_128451_("JamTime") : 15;
        float intensity = tag.m_128441_("JamIntensity") ? tag.m_128457_("JamIntensity") : 0.0f;
        int jamState = tag.m_128441_("JamState") ? tag.m_128451_("JamState") : 0;

        // Progress maps JamTime 5 down to 0 onto 1.0 down to 0.0 for renderTvShutdown; for
        // example, JamTime 3 gives 0.6.
        if (hasJamTime && jamTime <= 5) {
            float progress = jamTime / 5.0f;
            renderTvShutdown(event.getGuiGraphics(), width, height, progress);
        } else {
            // 按物品干扰强度显示噪点
            float currentIntensity = hasJamTime ? 1.0f : intensity;
            // While jammed, the noise runs at full intensity 1.0 and JamIntensity is ignored;
            // without JamTime the stored intensity is used, and 0 skips drawing.
            if (currentIntensity > 0.0f) {
                renderStaticNoise(event.getGuiGraphics(), width, height, currentIntensity);
            }

            // A DistSignal of 2 marks an unstable link here, and 3 or more counts as a range cut
            // at the lost-connection check below; a missing value reads as 0.
            int distSignal = tag.m_128441_("DistSignal") ? tag.m_128451_("DistSignal") : 0;
            boolean fiberLowHud = false;
            // Less than 20% of the cable left marks a fiber-low banner as likely; for example, max
            // 200 and used 170 give 30 / 200 = 0.15. Without FiberMax the cable's own max length
            // is used.
            if (FiberOpticCable.isFiberLinkActive(stack)) {
                double maxF = tag.m_128441_("FiberMax") ? tag.m_128457_("FiberMax") : FiberOpticCable.maxLengthBlocks(stack);
                double usedF = tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
                fiberLowHud = maxF > 0D && ((maxF - usedF) / maxF) < 0.20D;
            }
            // 顶部横幅可能显示时，不再叠加信号不稳定提示
            boolean topBannerLikely = tag.m_128471_("MissileWarn")
                    || tag.m_128471_("EmpLockWarn")
                    || tag.m_128471_("EmpForced")
                    || tag.m_128471_("AaLockWarn")
                    || tag.m_128471_("InterceptWarn")
                    || fiberLowHud
                    || (tag.m_128441_("DroneDamageState") && tag.m_128451_("DroneDamageState") >= 1)
                    || (tag.m_128441_("DroneRepairingTicks") && tag.m_128451_("DroneRepairingTicks") > 0)
                    || threatPacketActive(mc);
            // The centred unstable-signal text is skipped whenever a top banner could be showing,
            // so the two warnings do not stack.
            if ((jamState == 2 || distSignal == 2) && !topBannerLikely) {
                renderUnstableSignalText(event.getGuiGraphics(), width, height);
            }

            // 信号/能量仅在高级监视器中显示
            if (stack.m_41720_() instanceof AdvancedMonitorItem) {
                // With an active fiber link the spool gauge replaces the signal bars; distance and
                // battery are drawn either way, and the key hints only for an AdvancedDroneEntity.
                if (FiberOpticCable.isFiberLinkActive(stack)) {
                    renderFiberSpoolHud(event.getGuiGraphics(), width, height, stack);
                } else {
                    // A missing SignalBars value shows full strength, five bars.
                    int bars = tag.m_128441_("SignalBars") ? tag.m_128451_("SignalBars") : 5;
                    renderSignalBars(event.getGuiGraphics(), width, height, bars, distSignal);
                }
                renderBodyDistance(event.getGuiGraphics(), width, height, player, tag);
                renderBatteryHud(event.getGuiGraphics(), width, height, stack);
                // The drone is looked up by the string stored under LinkedDrone.
                DroneEntity linked = EntityFindUtil.findDrone(player.m_9236_(), tag.m_128461_("LinkedDrone"));
                if (linked instanceof AdvancedDroneEntity) {
                    renderSpecialKeysHint(event.getGuiGraphics(), width, height);
                }

                // 无人机受损 HUD（微量/严重/修复中）
                int dmgState = tag.m_128441_("DroneDamageState") ? tag.m_128451_("DroneDamageState") : 0;
                // Taken from the tag when DroneRepairingTicks is above 0; the entity check below
                // can switch it on but never off.
                boolean repairing = tag.m_128441_("DroneRepairingTicks") && tag.m_128451_("DroneRepairingTicks") > 0;
                boolean empForced = tag.m_128471_("EmpForced");
                // A missing EmpStrikePhase reads as 0, which counts as phase one in the check
                // below.
                int empPhase = tag.m_128451_("EmpStrikePhase");

                // 非 EMP 强制时以实体数据为准
                DroneEntity drone = linked != null ? linked : EntityFindUtil.findDrone(player.m_9236_(), tag.m_128461_("LinkedDrone"));
                // Outside a forced EMP, the live entity's damage state replaces the tag's value.
                if (!empForced && drone instanceof AdvancedDroneEntity d) {
                    dmgState = d.getDamageHudState();
                    if (d.isRepairHudActive()) {
                        repairing = true;
                    }
                }
                // EMP 一阶段期间强制显示严重受损
                if (empForced && empPhase <= 1) {
                    // Phases 0 and 1, including a missing phase, force the critical damage look;
                    // later phases keep the state worked out above.
                    dmgState = 2;
                }

                // 光纤线轴余量不足（<20%）临界警告
                boolean fiberLow = false;
                if (FiberOpticCable.isFiberLinkActive(stack)) {
                    double maxLen = tag.m_128441_("FiberMax") ? tag.m_128457_("FiberMax") : FiberOpticCable.maxLengthBlocks(stack);
                    double used = tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
                    fiberLow = maxLen > 0D && ((maxLen - used) / maxLen) < 0.20D;
                }

                // While EmpForced is set, the EMP lock banner and its alarm are not shown.
                boolean empLock = tag.m_128471_("EmpLockWarn") && !empForced;
                long now = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
                // When FpvThreatHudClient has fresh data for this game time, its values replace
                // the NBT copies for every threat field; otherwise the tag values are used.
                boolean pktFresh = FpvThreatHudClient.fresh(now);
                boolean missileWarn = pktFresh ? FpvThreatHudClient.missile : tag.m_128471_("MissileWarn");
                // The ETA is clamped to at least 1 second, so 0 or a missing value shows 1.
                int missileEta = pktFresh ? Math.max(1, FpvThreatHudClient.missileEtaSec)
                        : Math.max(1, tag.m_128451_("MissileEtaSec"));
                boolean maneuver = pktFresh ? FpvThreatHudClient.maneuver : tag.m_128471_("MissileManeuver");
                boolean aaWarn = pktFresh ? FpvThreatHudClient.aa : tag.m_128471_("AaLockWarn");
                boolean aaHard = pktFresh ? FpvThreatHudClient.aaHard : tag.m_128471_("AaLockHard");
                // Without a stored progress, the AA banner shows 50%.
                float aaProgress = pktFresh ? FpvThreatHudClient.aaProgress
                        : (tag.m_128441_("AaLockProgress") ? tag.m_128457_("AaLockProgress") : 0.5f);
                boolean interceptWarn = pktFresh ? FpvThreatHudClient.intercept : tag.m_128471_("InterceptWarn");
                float interceptDist = pktFresh ? FpvThreatHudClient.interceptDist
                        : (tag.m_128441_("InterceptWarnDist") ? tag.m_128457_("InterceptWarnDist") : 0.0f);

                // The threat HUD option hides the missile, AA and intercept banners and their
                // alarms; the EMP lock, repair, damage and fiber banners still show.
                if (!ModConfigs.CLIENT.threatHud.get()) missileWarn = aaWarn = interceptWarn = false;
                // Only one banner is drawn, chosen in this order of priority, because
                // drawHudBanner puts every banner at the same top spot. The first four branches
                // also drive the alarm beep, repair and damage add full-screen effects, and
                // fiber-low adds the tension creak.
                if (empLock) {
                    float charge = tag.m_128441_("EmpLockCharge") ? tag.m_128457_("EmpLockCharge") : 0.0f;
                    renderEmpLockWarning(event.getGuiGraphics(), width, height, charge);
                    tickMissileAlarmSound();
                } else if (missileWarn) {
                    renderMissileWarning(event.getGuiGraphics(), width, height, missileEta, maneuver);
                    // The alarm repeats every 7 ticks instead of 14 when the missile is
                    // maneuvering or is 3 seconds away or less.
                    tickMissileAlarmSound(maneuver || missileEta <= 3);
                } else if (aaWarn) {
                    renderAaLockWarning(event.getGuiGraphics(), width, height, aaHard, aaProgress);
                    tickMissileAlarmSound(aaHard);
                } else if (interceptWarn) {
                    renderInterceptWarn(event.getGuiGraphics(), width, height, interceptDist);
                    tickMissileAlarmSound(false);
                } else if (repairing) {
                    renderRepairWarning(event.getGuiGraphics(), width, height);
                    renderRepairFx(event.getGuiGraphics(), width, height);
                } else if (dmgState >= 1) {
                    renderDamageWarning(event.getGuiGraphics(), width, height, dmgState);
                    renderDamageFx(event.getGuiGraphics(), width, height, dmgState, tag);
                } else if (fiberLow) {
                    renderFiberLowWarning(event.getGuiGraphics(), width, height, stack);
                    tickFiberTensionSound();
                }
            }

            // 连接断开提示（干扰 / EMP 致盲 / 远距离切断）
            if (hasJamTime && jamTime <= 12) {
                // JamTime 0 to 5 took the shutdown branch, so this box only shows for JamTime 6 to
                // 12. A range cut is flagged by DistRangeCut or by a DistSignal of 3 or more.
                boolean isDistance = tag.m_128471_("DistRangeCut") || tag.m_128451_("DistSignal") >= 3;
                boolean isEmp = tag.m_128471_("EmpForced");
                renderConnectionLostText(event.getGuiGraphics(), width, height, isDistance, isEmp);
            }
        }
    }

    // Radio panel at the lower right. It shows when an active radio is carried or when the voice
    // client reports TX or RX. Frequency and mode come from RadioVoiceHudClient when valid,
    // otherwise from the radio item. It also plays the radio cue sounds.
    private static void renderRadioVoiceHud(GuiGraphics g, Player player, int width, int height) {
        if (!ModConfigs.CLIENT.radioHud.get()) return;
        ItemStack radio = findActiveRadio(player);
        // With no level, game time is taken as 0.
        long now = player.m_9236_() != null ? player.m_9236_().m_46467_() : 0L;
        boolean tx = RadioVoiceHudClient.transmitting(now);
        boolean rx = RadioVoiceHudClient.receiving(now);
        // With nothing to show, the previous-state flags are cleared, so the next transmission or
        // reception plays its start cue again.
        if (radio.m_41619_() && !tx && !rx) {
            radioTxLastFrame = false;
            radioRxLastFrame = false;
            radioDropoutLastFrame = false;
            return;
        }

        // A frequency of 0 or less from the voice client falls back to the frequency stored on the
        // item.
        int frequency = RadioVoiceHudClient.frequency > 0 ? RadioVoiceHudClient.frequency : RadioModes.readFreq(radio);
        int mode = RadioVoiceHudClient.mode;
        // Only modes 0 to 2 are known, as in modeLabel; any other value from the client is
        // replaced by the item's mode.
        if (mode < 0 || mode > 2) mode = RadioModes.readMode(radio);
        float quality = Mth.m_14036_(RadioVoiceHudClient.quality, 0f, 1f);
        // Dropout only counts while receiving; a dropout flag during TX or standby is ignored.
        boolean dropout = rx && RadioVoiceHudClient.dropout;

        // The panel is 92 by 38 pixels, placed 98 pixels from the right edge and 72 from the
        // bottom; four one-pixel fills form its border.
        int x = width - 98;
        int y = height - 72;
        // The border colour follows the state: one colour for dropout, another for receiving, and
        // a dark grey otherwise.
        int frame = dropout ? 0xCC802000 : (rx ? 0xCC124D32 : 0xCC1A1A1A);
        g.m_280509_(x, y, x + 92, y + 38, 0xB0080B0C);
        g.m_280509_(x, y, x + 92, y + 1, frame);
        g.m_280509_(x, y + 37, x + 92, y + 38, frame);
        g.m_280509_(x, y, x + 1, y + 38, frame);
        g.m_280509_(x + 91, y, x + 92, y + 38, frame);

        String state = tx ? "TX" : (rx ? "RX" : "STBY");
        int stateColor = tx ? 0xFFFF5A40 : (rx ? (dropout ? 0xFFFFB74D : 0xFF69F0AE) : 0xFF8B9B90);
        g.m_280056_(Minecraft.m_91087_().f_91062_, state, x + 5, y + 5, stateColor, true);
        // The frequency is zero-padded to four digits; for example, 145 shows as 0145.
        g.m_280056_(Minecraft.m_91087_().f_91062_, String.format("%04d", frequency), x + 29, y + 5, 0xFFD2E8D5, false);
        g.m_280056_(Minecraft.m_91087_().f_91062_, modeLabel(mode), x + 64, y + 5, 0xFF9FB3A2, false);

        // RadioLink.signalBars turns the clamped quality into a bar count. The loop draws five
        // bars 6 pixels wide and 3 to 15 pixels tall, bottom-aligned at y + 32, and lights those
        // with an index below that count.
        int bars = RadioLink.signalBars(quality);
        // The lit colour is red at 1 bar or fewer, orange at 2, yellow at 3 and green above that;
        // dropout forces orange.
        int barFill = dropout ? 0xFFFF9800 : (bars <= 1 ? 0xFFE53935 : (bars <= 2 ? 0xFFFF9800 : (bars <= 3 ? 0xFFFFEE58 : 0xFF52D98B)));
        for (int i = 0; i < 5; i++) {
            int h = 3 + i * 3;
            int bx = x + 6 + i * 10;
            int by = y + 32 - h;
            int color = i < bars ? barFill : 0xFF334238;
            g.m_280509_(bx, by, bx + 6, y + 32, color);
        }
        // Label priority: dropout first, then receiving, then standby when no bars are lit, else
        // the signal label.
        String link = dropout ? Component.m_237115_("hud.sbw_ew_addon.radio.fragment").getString()
                : (rx ? Component.m_237115_("hud.sbw_ew_addon.radio.link").getString()
                : (bars <= 0 ? Component.m_237115_("hud.sbw_ew_addon.radio.standby").getString()
                : Component.m_237115_("hud.sbw_ew_addon.radio.signal").getString()));
        g.m_280056_(Minecraft.m_91087_().f_91062_, link, x + 57, y + 24, dropout ? 0xFFFFB74D : 0xFF7E9384, false);

        // This runs every frame, but cues are decided once per game tick. The previous-state flags
        // are only updated here, so a change is caught on the first frame of the tick in which it
        // happens.
        if (now != lastRadioCueGameTime) {
            // At most one cue plays per tick, checked in this order: TX start, RX start, dropout
            // start, loss after a dropout, then crackle.
            if (tx && !radioTxLastFrame) {
                playRadioCue(ModSounds.RADIO_TX_START.get(), 0.65f, 1.0f);
            } else if (rx && !radioRxLastFrame) {
                playRadioCue(ModSounds.RADIO_RX_START.get(), 0.55f, 1.0f);
            } else if (dropout && !radioDropoutLastFrame) {
                playRadioCue(ModSounds.RADIO_DROPOUT.get(), 0.58f, 0.92f);
            } else if (!rx && radioRxLastFrame && radioDropoutLastFrame) {
                playRadioCue(ModSounds.RADIO_LOST.get(), 0.42f, 1.08f);
            } else if (rx && quality < 0.62f && now % 11L == 0L) {
                playRadioCue(ModSounds.RADIO_CRACKLE.get(), 0.28f, 0.86f + quality * 0.25f);
            }
            lastRadioCueGameTime = now;
            radioTxLastFrame = tx;
            radioRxLastFrame = rx;
            radioDropoutLastFrame = dropout;
        }
    }

    // Shows the voice integration warning, centred near the bottom, while a radio item is held in
    // either hand. Unlike the panel, it does not need the radio to be active. It is skipped when
    // the manager reports no warning or returns no component.
    private static void renderVoiceWarnBanner(GuiGraphics g, Player player, int width, int height) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        boolean holdingRadio = main.m_41720_() instanceof RadioItem || off.m_41720_() instanceof RadioItem;
        if (!holdingRadio || !VoiceIntegrationManager.needsVoiceWarning()) {
            return;
        }
        Component tip = VoiceIntegrationManager.voiceWarningComponent();
        if (tip == null) return;
        String text = tip.getString();
        Font font = Minecraft.m_91087_().f_91062_;
        int tw = font.m_92895_(text);
        // x centres the measured text; the dark backing reaches 6 pixels past it on each side.
        int x = (width - tw) / 2;
        int y = height - 58;
        g.m_280509_(x - 6, y - 3, x + tw + 6, y + 11, 0xC0140808);
        g.m_280056_(font, text, x, y, 0xFFFF6A5A, true);
    }

    // Search order: main hand, off hand, then each stack of the main inventory list. The first
    // radio that RadioModes reports as active wins; otherwise the empty stack is returned, which
    // callers test for emptiness.
    private static ItemStack findActiveRadio(Player player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof RadioItem && RadioModes.isActive(main)) return main;
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof RadioItem && RadioModes.isActive(off)) return off;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof RadioItem && RadioModes.isActive(stack)) return stack;
        }
        return ItemStack.f_41583_;
    }

    // Only modes 0 and 2 have their own labels; any other value, including 1, shows NORM.
    private static String modeLabel(int mode) {
        return switch (mode) {
            case 0 -> "ECO";
            case 2 -> "MAX";
            default -> "NORM";
        };
    }

    // The UI sound factory takes pitch before volume, so the two arguments are passed in the
    // opposite order from this method's parameters. Nothing plays when there is no sound manager.
    private static void playRadioCue(SoundEvent sound, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91106_() != null) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound, pitch, volume));
        }
    }

    // Interceptor camera view. JamTime 0 to 5 shows only the TV-off animation with a
    // camera-offline caption. Otherwise it layers noise, bands and scan lines, heavier when
    // InterceptFail is set, and ends with either the failure log or the observing title and
    // distance.
    private static void renderInterceptorOverlay(GuiGraphics g, int width, int height, Player player, ItemStack interceptor) {
        Minecraft mc = Minecraft.m_91087_();
        CompoundTag itag = interceptor.m_41784_();
        boolean failing = itag.m_128471_("InterceptFail");
        int failTicks = itag.m_128451_("InterceptFailTicks");
        boolean hasJam = itag.m_128441_("InterceptJamTime");
        int jamTime = hasJam ? itag.m_128451_("InterceptJamTime") : 15;

        if (hasJam && jamTime <= 5) {
            float progress = jamTime / 5.0f;
            renderTvShutdown(g, width, height, progress);
            renderCameraOffline(g, width, height);
            return;
        }

        // 静雾密度基线 + 每帧浮动
        float noise = itag.m_128441_("InterceptNoise") ? itag.m_128457_("InterceptNoise") : 0.82f;
        // Without InterceptNoise the base density is 0.82; a failing interceptor pins it at 1.0
        // and skips the wobble below.
        if (failing) {
            noise = 1.0f;
        } else {
            // The sine term scales the base between 0.76 and 1.0 with the tick count, and up to
            // 0.22 of random noise is added. For example, base 0.82 at sine 0 gives 0.7216, and a
            // random 0.2 brings it to about 0.92. On 2 of every 5 ticks a further 0.15 is added,
            // capped at 1.
            noise *= 0.88f + 0.12f * (float) Math.sin(player.f_19797_ * 1.1);
            noise += (float) (Math.random() * 0.22);
            if ((player.f_19797_ % 5) < 2) noise = Math.min(1f, noise + 0.15f);
        }
        renderStaticNoise(g, width, height, Math.min(1f, noise));
        // The Random is seeded from the tick count, so the bands hold still for every frame of a
        // tick and jump on the next tick. Game time drives the band timing when a level exists.
        renderBandedInterference(g, width, height, mc.f_91073_ != null ? mc.f_91073_.m_46467_() : player.f_19797_,
                failing ? 1f : Math.min(1f, noise), new Random(player.f_19797_ * 31L));

        // A bright 4-pixel band shows on 2 of every 4 ticks, moving 23 pixels per tick and
        // wrapping over height - 10; the max with 1 keeps the modulo away from zero.
        if ((player.f_19797_ % 4) < 2) {
            int bandY = (player.f_19797_ * 23) % Math.max(1, height - 10);
            g.m_280509_(0, bandY, width, bandY + 4, failing ? 0x88FFFFFF : 0x66FFFFFF);
        }
        // 稀疏扫描细纹，仅在失效或噪点较重时显示
        if (failing || noise > 0.9f) {
            // With the 0.92 example above, both this layer and the second noise pass below are
            // drawn.
            renderSparseScanBands(g, width, height, player.f_19797_, failing ? 0.18f : 0.12f);
        }
        if (noise >= 0.85f || failing) {
            renderStaticNoise(g, width, height, failing ? 0.95f : 0.55f);
        }

        // A failure shows the error log; if the jam is at 12 ticks or fewer, the screen is then
        // darkened, covered with full noise and captioned camera offline.
        if (failing) {
            renderInterceptorFailLog(g, failTicks);
            if (hasJam && jamTime <= 12) {
                g.m_280509_(0, 0, width, height, 0xAA000000);
                renderStaticNoise(g, width, height, 1.0f);
                renderCameraOffline(g, width, height);
            }
        } else {
            String title = Component.m_237115_("hud.sbw_ew_addon.interceptor.observing").getString();
            int tw = mc.f_91062_.m_92895_(title);
            g.m_280056_(mc.f_91062_, title, (width - tw) / 2, 12, 0xFF2EE68A, true);
            if (itag.m_128441_("HudDist")) {
                // The distance is rounded to whole metres; for example, 37.6 shows as 38m.
                String dist = String.format("%.0fm", itag.m_128457_("HudDist"));
                int dw = mc.f_91062_.m_92895_(dist);
                g.m_280056_(mc.f_91062_, dist, (width - dw) / 2, 24, 0xFFAAAAAA, true);
            }
        }
    }

    /** 拦截失败时的故障日志，按失败时长逐行显示 */
    private static void renderInterceptorFailLog(GuiGraphics g, int failTicks) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // The red and amber colours switch every 4 game ticks.
        int pulse = (int) ((time / 4L) % 2L);
        int red = pulse == 0 ? 0xFFFF3333 : 0xFFFF8888;
        int amber = pulse == 0 ? 0xFFFFCC33 : 0xFFFF8800;
        int x = 10;
        int y = 10;
        int line = font.f_92242_ + 3;

        g.m_280056_(font, Component.m_237115_("hud.sbw_ew_addon.interceptor.err_audio").getString(), x, y, red, true);
        y += line;
        // Lines add up as failTicks grows: the audio error at once, video from 10, critical from
        // 20 and signal from 28. Each line sits one font height plus 3 pixels below the last.
        if (failTicks >= 10) {
            g.m_280056_(font, Component.m_237115_("hud.sbw_ew_addon.interceptor.err_video").getString(), x, y, red, true);
            y += line;
        }
        if (failTicks >= 20) {
            g.m_280056_(font, Component.m_237115_("hud.sbw_ew_addon.interceptor.err_crit").getString(), x, y, amber, true);
            y += line;
        }
        if (failTicks >= 28) {
            g.m_280056_(font, Component.m_237115_("hud.sbw_ew_addon.interceptor.err_signal").getString(), x, y, 0xFFFF5555, true);
        }
    }

    // Grey caption centred on both axes, without shadow or backing, drawn over whatever the caller
    // has already darkened.
    private static void renderCameraOffline(GuiGraphics g, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        String text = Component.m_237115_("hud.sbw_ew_addon.interceptor.camera_offline").getString();
        int tw = font.m_92895_(text);
        int textX = (width - tw) / 2;
        int centerY = height / 2;
        g.m_280056_(font, text, textX, centerY - font.f_92242_ / 2, 0xFFB0B0B0, false);
    }

    // Vertical battery gauge left of centre with eight segments that fill from the bottom, an FE
    // readout, and a wrapped warning at 40% or less. Players with the instant-build ability see a
    // full gauge in a separate colour and the infinite label.
    private static void renderBatteryHud(GuiGraphics guiGraphics, int width, int height, ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        boolean creative = mc.f_91074_ != null && mc.f_91074_.m_150110_().f_35937_;
        CompoundTag tag = stack.m_41784_();
        // The tag's HudEnergy and HudMaxEnergy take precedence over the item's own energy values.
        int energy = tag.m_128441_("HudEnergy") ? tag.m_128451_("HudEnergy") : AdvancedMonitorItem.getEnergyStored(stack);
        int max = tag.m_128441_("HudMaxEnergy") ? tag.m_128451_("HudMaxEnergy") : AdvancedMonitorItem.getMaxEnergyStored(stack);
        // Guards the division: a max of 0 or less becomes max(1, energy). Energy 0 then gives 0 /
        // 1 = 0, and energy 50 gives a full gauge.
        if (max <= 0) max = Math.max(1, energy);
        float ratio = creative ? 1.0f : Math.max(0f, Math.min(1f, (float) energy / max));

        int segments = 8;
        int segW = 14;
        int segH = 5;
        int gap = 2;
        int bodyPad = 3;
        int tipH = 4;
        // With these sizes the body is 8 × 5 + 7 × 2 + 6 = 60 pixels tall and 20 wide, and the
        // 4-pixel terminal makes 64 in total; y centres that height 36 pixels above screen centre.
        int bodyH = segments * segH + (segments - 1) * gap + bodyPad * 2;
        int bodyW = segW + bodyPad * 2;
        int totalH = tipH + bodyH;
        // 屏幕中心偏左绘制
        int x = width / 2 - 148;
        int y = height / 2 - totalH / 2 - 36;

        int fillColor;
        int frameColor;
        String warnKey = null;
        // Thresholds: 15% or less is critical and 40% or less is low; creative overrides both.
        if (creative) {
            fillColor = 0xFFAB47BC;
            frameColor = 0xFFCE93D8;
        } else if (ratio <= 0.15f) {
            fillColor = 0xFFE53935;
            frameColor = 0xFFB0BEC5;
            warnKey = "hud.sbw_ew_addon.monitor.power_critical";
        } else if (ratio <= 0.4f) {
            fillColor = 0xFFFFA726;
            frameColor = 0xFFB0BEC5;
            warnKey = "hud.sbw_ew_addon.monitor.power_low";
        } else {
            fillColor = 0xFF66BB6A;
            frameColor = 0xFFB0BEC5;
        }

        int tipW = 8;
        guiGraphics.m_280509_(x + (bodyW - tipW) / 2, y, x + (bodyW + tipW) / 2, y + tipH, frameColor);
        int by = y + tipH;
        guiGraphics.m_280509_(x, by, x + bodyW, by + bodyH, 0xE0121212);
        guiGraphics.m_280509_(x, by, x + bodyW, by + 1, frameColor);
        guiGraphics.m_280509_(x, by + bodyH - 1, x + bodyW, by + bodyH, frameColor);
        guiGraphics.m_280509_(x, by, x + 1, by + bodyH, frameColor);
        guiGraphics.m_280509_(x + bodyW - 1, by, x + bodyW, by + bodyH, frameColor);

        // Lit segments are rounded from the ratio; for example, 0.55 × 8 = 4.4 gives 4. Any
        // non-zero energy keeps at least one lit, so a ratio of 0.05, which rounds to 0, still
        // shows one.
        int filledSegs = creative ? segments : Math.round(ratio * segments);
        if (!creative && energy > 0 && filledSegs == 0) filledSegs = 1;

        // si reverses the index, so segment 0 sits at the bottom and the fill grows upward.
        for (int i = 0; i < segments; i++) {
            int si = segments - 1 - i;
            int sy = by + bodyPad + si * (segH + gap);
            int sx = x + bodyPad;
            guiGraphics.m_280509_(sx, sy, sx + segW, sy + segH, 0xFF263238);
            if (i < filledSegs) {
                guiGraphics.m_280509_(sx + 1, sy + 1, sx + segW - 1, sy + segH - 1, fillColor);
                guiGraphics.m_280509_(sx + 1, sy + 1, sx + segW - 1, sy + 2, 0x55FFFFFF);
            }
        }

        Font font = mc.f_91062_;
        // Outside creative, the readout groups thousands the German way; for example, 12345 of
        // 50000 shows as 12.345/50.000 FE.
        String fe = creative
                ? Component.m_237115_("hud.sbw_ew_addon.monitor.energy_infinite").getString()
                : (formatFe(energy) + "/" + formatFe(max) + " FE");
        int textX = x + bodyW + 8;
        int textY = by + bodyH / 2 - 4;
        int textColor = creative ? 0xFFE1BEE7 : 0xFFECEFF1;
        guiGraphics.m_280056_(font, fe, textX, textY, textColor, true);

        if (warnKey != null) {
            String warn = Component.m_237115_(warnKey).getString();
            int warnColor = ratio <= 0.15f ? 0xFFFF5252 : 0xFFFFB74D;
            // The warning wraps to a width between 100 and 160 pixels, aiming to end 8 pixels
            // before screen centre, and is drawn below the readout.
            int maxWarnW = Math.min(160, Math.max(100, width / 2 - textX - 8));
            List<FormattedCharSequence> lines = font.m_92923_(
                    Component.m_237113_(warn), maxWarnW);
            int wy = textY + font.f_92242_ + 6;
            for (FormattedCharSequence line : lines) {
                guiGraphics.m_280649_(font, line, textX, wy, warnColor, true);
                wy += font.f_92242_ + 1;
            }
        }
    }

    private static String formatFe(int value) {
        // The German locale uses periods as thousands separators; for example, 1234567 becomes
        // 1.234.567.
        return String.format(Locale.GERMAN, "%,d", value);
    }

    // Box below and left of centre that names the special keys and the flare status. The cooldown
    // comes from FlareCooldown, in ticks, on the active advanced monitor.
    private static void renderSpecialKeysHint(GuiGraphics guiGraphics, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        String title = Component.m_237115_("hud.sbw_ew_addon.special_keys").getString();
        int cooldown = 0;
        ItemStack mon = AdvancedDroneChunkLoader.findActiveAdvancedMonitor(mc.f_91074_);
        if (!mon.m_41619_()) {
            cooldown = mon.m_41784_().m_128451_("FlareCooldown");
        }
        String line;
        int lineColor;
        if (cooldown > 0) {
            // Ticks become seconds at 20 per second, shown with one decimal; for example, 30 ticks
            // shows 1.5.
            float sec = cooldown / 20.0f;
            line = Component.m_237110_("hud.sbw_ew_addon.special_keys.flares_reloading",
                    String.format(Locale.ROOT, "%.1f", sec)).getString();
            lineColor = 0xFFFFB74D;
        } else {
            line = Component.m_237115_("hud.sbw_ew_addon.special_keys.flares").getString();
            lineColor = 0xFFECEFF1;
        }
        int x = width / 2 - 158;
        int y = height / 2 + 58;
        int padX = 8;
        int padY = 5;
        int lineGap = 4;
        // The box fits the wider of its two lines plus padding, capped at width / 2 - 20 so it
        // stays left of centre.
        int boxW = Math.max(font.m_92895_(title), font.m_92895_(line)) + padX * 2;
        int boxH = font.f_92242_ * 2 + lineGap + padY * 2;
        boxW = Math.min(boxW, width / 2 - 20);
        guiGraphics.m_280509_(x - 3, y - 3, x + boxW, y + boxH, 0xA0000000);
        guiGraphics.m_280056_(font, title, x + padX - 2, y + padY, 0xFFFFEB3B, true);
        guiGraphics.m_280056_(font, line, x + padX - 2, y + padY + font.f_92242_ + lineGap, lineColor, true);
    }

    // Shows the horizontal distance between the pilot's body and the linked drone, just right of
    // centre; it is skipped when PilotBodyX is absent or the drone cannot be found.
    private static void renderBodyDistance(GuiGraphics guiGraphics, int width, int height, Player player, CompoundTag tag) {
        if (!tag.m_128441_("PilotBodyX")) return;
        DroneEntity drone = EntityFindUtil.findDrone(player.m_9236_(), tag.m_128461_("LinkedDrone"));
        if (drone == null) return;
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Vec3 body = AdvancedDroneChunkLoader.getBodyPos(player, tag);
        // Height is ignored: a body at (0, 64, 0) and a drone at (30, 90, 40) give 50.0m.
        double distance = body.m_82546_(drone.m_20182_()).m_165924_();
        int mode = tag.m_128441_("Mode") ? tag.m_128451_("Mode") : 1;
        int color;
        ItemStack mon = player.m_21205_();
        if (!SbwEwAddon.isMonitorItem(mon)) mon = player.m_21206_();
        // With a fiber link, the colour follows the remaining cable rather than distance. The
        // monitor here is picked main hand first, as in onRenderGui, and the ratio is 0 when max
        // is 0 or less and is never negative.
        if (FiberOpticCable.isFiberLinkActive(mon)) {
            double maxLen = tag.m_128441_("FiberMax") ? tag.m_128457_("FiberMax") : FiberOpticCable.maxLengthBlocks(mon);
            double used = tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
            double remainRatio = maxLen <= 0 ? 0D : Math.max(0D, (maxLen - used) / maxLen);
            color = AdvancedMonitorSignals.fiberDistanceHudColor(remainRatio);
        } else {
            color = AdvancedMonitorSignals.distanceHudColor(distance, mode);
        }
        String text = Component.m_237115_("tips.superbwarfare.drone.distance").getString()
                + String.format(Locale.ROOT, "%.1fm", distance);
        int x = width / 2 + 10;
        int y = height / 2 + 33;
        int tw = font.m_92895_(text);
        guiGraphics.m_280509_(x - 2, y - 1, x + tw + 2, y + font.f_92242_, 0xC0000000);
        guiGraphics.m_280056_(font, text, x, y, color, false);
    }

    // Five bottom-aligned bars near the top right, 4 to 16 pixels tall; bars is the number to
    // light.
    private static void renderSignalBars(GuiGraphics guiGraphics, int width, int height, int bars, int distSignal) {
        int barCount = 5;
        int barW = 5;
        int gap = 2;
        int maxH = 18;
        int totalW = barCount * barW + (barCount - 1) * gap;
        int startX = width - totalW - 72;
        int baseY = 36;
        long time = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L;
        // With a DistSignal of 2 or more, the lit bars vanish for 6 of every 12 ticks, giving a
        // blink; the empty backing stays.
        boolean blink = distSignal >= 2 && (time / 6L) % 2L == 0L;

        for (int i = 0; i < barCount; i++) {
            int h = 4 + i * 3;
            int x = startX + i * (barW + gap);
            int y = baseY + (maxH - h);
            guiGraphics.m_280509_(x, y, x + barW, y + h, 0x66222222);
            boolean filled = i < bars && !blink;
            // All lit bars share one colour. Green needs more than 2 bars and a DistSignal below
            // 1. Two bars or DistSignal 1 gives yellow, as with 4 bars at DistSignal 1, and 1 bar
            // or a DistSignal of 2 or more gives red.
            int color = bars > 1 && distSignal < 2
                    ? (bars > 2 && distSignal != 1 ? 0xFF4CAF50 : 0xFFFFEB3B)
                    : 0xFFFF4444;
            if (filled) guiGraphics.m_280509_(x + 1, y + 1, x + barW - 1, y + h - 1, color);
        }
    }

    /** 光纤线轴余量条 */
    private static void renderFiberSpoolHud(GuiGraphics guiGraphics, int width, int height, ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        CompoundTag tag = stack.m_41784_();
        // A positive FiberMax in the tag overrides the cable's own max length; when neither is
        // positive, the gauge is skipped.
        double maxLen = FiberOpticCable.maxLengthBlocks(stack);
        if (tag.m_128441_("FiberMax") && tag.m_128457_("FiberMax") > 0) {
            maxLen = tag.m_128457_("FiberMax");
        }
        double used = tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
        if (maxLen <= 0) return;
        double remain = Math.max(0D, maxLen - used);
        // The remaining share is clamped to 0..1, so cable used beyond the max shows an empty bar.
        double percent = Mth.m_14008_(remain / maxLen, 0.0, 1.0);
        int barW = 56;
        int barH = 7;
        int startX = width - barW - 72;
        int baseY = 40;

        guiGraphics.m_280509_(startX - 1, baseY - 1, startX + barW + 1, baseY + barH + 1, 0xC0000000);
        guiGraphics.m_280509_(startX, baseY, startX + barW, baseY + barH, 0xFF3E2723);
        // Two 3-pixel stubs beside the bar draw the spool ends.
        guiGraphics.m_280509_(startX - 3, baseY + 1, startX, baseY + barH - 1, 0xFF795548);
        guiGraphics.m_280509_(startX + barW, baseY + 1, startX + barW + 3, baseY + barH - 1, 0xFF795548);

        int coreColor;
        if (percent < 0.2) coreColor = 0xFFE53935;
        else if (percent < 0.45) coreColor = 0xFFFFB300;
        else coreColor = 0xFF26A69A;

        // The fill width is 56 × percent, rounded; for example, 0.3 gives 17 pixels, and the rest
        // is drawn dark.
        int filled = Math.max(0, (int) Math.round(barW * percent));
        if (filled > 0) {
            guiGraphics.m_280509_(startX, baseY + 1, startX + filled, baseY + barH - 1, coreColor);
        }
        if (filled < barW) {
            guiGraphics.m_280509_(startX + filled, baseY + 1, startX + barW, baseY + barH - 1, 0xFF2C1810);
        }

        // The label shows remaining and max rounded to whole blocks and is centred above the bar,
        // in the bar's colour.
        String label = Component.m_237110_(
                "hud.sbw_ew_addon.fiber.remain",
                (int) Math.round(remain), (int) Math.round(maxLen)).getString();
        int tw = font.m_92895_(label);
        int lx = startX + (barW - tw) / 2;
        int ly = baseY - font.f_92242_ - 2;
        guiGraphics.m_280509_(lx - 2, ly - 1, lx + tw + 2, ly + font.f_92242_, 0xC0000000);
        guiGraphics.m_280056_(font, label, lx, ly, coreColor, false);
    }

    /** 光纤线轴余量不足 20% 时的顶部横幅警告 */
    private static void renderFiberLowWarning(GuiGraphics guiGraphics, int width, int height, ItemStack stack) {
        // Uses the same formula as onRenderGui and returns when max is 0 or less or when 20% or
        // more remains.
        CompoundTag tag = stack.m_41784_();
        double maxLen = tag.m_128441_("FiberMax") ? tag.m_128457_("FiberMax") : FiberOpticCable.maxLengthBlocks(stack);
        double used = tag.m_128441_("FiberUsed") ? tag.m_128457_("FiberUsed") : 0D;
        if (maxLen <= 0) return;
        double remainRatio = Math.max(0D, (maxLen - used) / maxLen);
        if (remainRatio >= 0.20D) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // Below 8% remaining, the pulse speeds up from every 6 ticks to every 3, the colours and
        // background turn harsher, and the banner's critical flash turns on.
        int pulse = (int) ((time / (remainRatio < 0.08D ? 3L : 6L)) % 2L);
        String title = Component.m_237115_("tips.sbw_ew_addon.fiber.low").getString();
        // The percent has no decimals; for example, 0.123 remaining shows 12%.
        String subtitle = String.format(Locale.ROOT, "%.0f%%", remainRatio * 100.0D);
        int accent = remainRatio < 0.08D
                ? (pulse == 0 ? 0xFFFF1A1A : 0xFFFFEE33)
                : (pulse == 0 ? 0xFFFFCC33 : 0xFFFF8800);
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent,
                remainRatio < 0.08D ? 0xCCFF2200 : 0xAAFFAA00,
                remainRatio < 0.08D ? 0xB0100000 : 0x90000000,
                time, remainRatio < 0.08D);
    }

    /** 微量/严重受损警告 */
    private static void renderDamageWarning(GuiGraphics guiGraphics, int width, int height, int dmgState) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // A dmgState of 2 or more is critical, with its own text, a 3-tick pulse and the flash; 1
        // uses the milder style.
        boolean crit = dmgState >= 2;
        String title = Component.m_237115_(crit
                ? "hud.sbw_ew_addon.damage.crit_title" : "hud.sbw_ew_addon.damage.title").getString();
        String subtitle = Component.m_237115_(crit
                ? "hud.sbw_ew_addon.damage.crit_subtitle" : "hud.sbw_ew_addon.damage.subtitle").getString();
        int pulse = (int) ((time / (crit ? 3L : 6L)) % 2L);
        int accent = crit ? (pulse == 0 ? 0xFFFF1A1A : 0xFFFFEE33) : (pulse == 0 ? 0xFFFFCC33 : 0xFFFF8800);
        int frame = crit ? 0xCCFF2200 : 0xAAFFAA00;
        int bg = crit ? 0xB0100000 : 0x90000000;
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent, frame, bg, time, crit);
    }

    /** 导弹来袭警告 */
    private static void renderMissileWarning(GuiGraphics guiGraphics, int width, int height, int etaSec, boolean maneuver) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // A maneuvering missile pulses every 2 ticks instead of 3; the banner always uses the
        // critical frame and flash, with the ETA passed as the translation argument.
        int pulse = (int) ((time / (maneuver ? 2L : 3L)) % 2L);
        String title = Component.m_237115_(maneuver
                ? "hud.sbw_ew_addon.missile.maneuver_title" : "hud.sbw_ew_addon.missile.title").getString();
        String subtitle = Component.m_237110_(maneuver
                ? "hud.sbw_ew_addon.missile.maneuver_subtitle" : "hud.sbw_ew_addon.missile.subtitle", etaSec).getString();
        int accent = maneuver ? (pulse == 0 ? 0xFFFF0044 : 0xFFFFFF00) : (pulse == 0 ? 0xFFFF1A1A : 0xFFFFEE33);
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent, 0xCCFF2200, 0xB0100000, time, true);
    }

    private static void renderAaLockWarning(GuiGraphics guiGraphics, int width, int height, boolean hardLock, float progress) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int pulse = (int) ((time / (hardLock ? 2L : 4L)) % 2L);
        // Progress from 0 to 1 becomes a whole percent clamped to 0..100; for example, 0.456 gives
        // 45.
        int pct = Mth.m_14045_((int) (progress * 100f), 0, 100);
        String title = Component.m_237115_(hardLock
                ? "hud.sbw_ew_addon.aa.locked_title" : "hud.sbw_ew_addon.aa.lock_title").getString();
        String subtitle = Component.m_237110_(hardLock
                ? "hud.sbw_ew_addon.aa.locked_subtitle" : "hud.sbw_ew_addon.aa.lock_subtitle", pct).getString();
        int accent = hardLock ? (pulse == 0 ? 0xFFFF2200 : 0xFFFFFF33) : (pulse == 0 ? 0xFFFF8800 : 0xFFFFCC44);
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent,
                hardLock ? 0xCCFF2200 : 0xAAFF8800, 0xB0180800, time, hardLock);
    }

    private static void renderInterceptWarn(GuiGraphics guiGraphics, int width, int height, float dist) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int pulse = (int) ((time / 3L) % 2L);
        String title = Component.m_237115_("hud.sbw_ew_addon.interceptor.victim_title").getString();
        // Distances above 1 are truncated to whole blocks, so 12.7 shows 12; at 1 or less the near
        // message shows instead.
        String subtitle = dist > 1f
                ? Component.m_237110_("hud.sbw_ew_addon.interceptor.victim_subtitle", (int) dist).getString()
                : Component.m_237115_("hud.sbw_ew_addon.interceptor.victim_subtitle_near").getString();
        int accent = pulse == 0 ? 0xFFFF66FF : 0xFFFFEE33;
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent, 0xCCAA00FF, 0xB0100018, time, true);
    }

    // True only while the threat packet is fresh and reports a missile, an AA lock or an
    // intercept; onRenderGui uses it to predict a top banner.
    private static boolean threatPacketActive(Minecraft mc) {
        long now = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        if (!FpvThreatHudClient.fresh(now)) return false;
        return FpvThreatHudClient.missile
                || FpvThreatHudClient.aa
                || FpvThreatHudClient.intercept;
    }

    /** EMP 锁定充能警告 */
    private static void renderEmpLockWarning(GuiGraphics guiGraphics, int width, int height, float charge) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int pulse = (int) ((time / 3L) % 2L);
        // Same conversion as the AA banner; for example, charge 0.75 shows 75.
        int pct = Mth.m_14045_((int) (charge * 100f), 0, 100);
        String title = Component.m_237115_("hud.sbw_ew_addon.emp.lock_title").getString();
        String subtitle = Component.m_237110_("hud.sbw_ew_addon.emp.lock_subtitle", pct).getString();
        int accent = pulse == 0 ? 0xFF00E5FF : 0xFFFFEE33;
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent, 0xCC00BCD4, 0xB0081020, time, true);
    }

    private static void tickMissileAlarmSound() {
        tickMissileAlarmSound(false);
    }

    // Plays the jam warning beep at most once per interval of game ticks, louder and higher when
    // urgent. Callers invoke it every frame while a threat banner shows.
    private static void tickMissileAlarmSound(boolean urgent) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.m_91106_() == null) return;
        long now = mc.f_91073_.m_46467_();
        int interval = urgent ? 7 : 14;
        // Skips while fewer than interval ticks have passed: with last 100 and interval 14, time
        // 110 skips and 114 plays. If game time is below the stored time, the check fails, and the
        // beep plays and resets the timer.
        if (now >= lastMissileAlarmGameTime && now - lastMissileAlarmGameTime < interval) return;
        lastMissileAlarmGameTime = now;
        float pitch = urgent ? 1.35f : 1.15f;
        float volume = urgent ? 1.0f : 0.9f;
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.JAM_WARNING.get(), pitch, volume));
    }

    private static void tickFiberTensionSound() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.m_91106_() == null) return;
        long now = mc.f_91073_.m_46467_();
        if (now >= lastFiberTensionGameTime && now - lastFiberTensionGameTime < 16L) return;
        lastFiberTensionGameTime = now;
        // The pitch steps with game time mod 7, from 0.92 to 1.04, at a fixed low volume.
        float pitch = 0.92f + (now % 7L) * 0.02f;
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.FIBER_TENSION.get(), pitch, 0.095f));
    }

    // Calm banner with a slow 5-tick pulse and no flash.
    private static void renderRepairWarning(GuiGraphics guiGraphics, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int pulse = (int) ((time / 5L) % 2L);
        String title = Component.m_237115_("hud.sbw_ew_addon.repair.title").getString();
        String subtitle = Component.m_237115_("hud.sbw_ew_addon.repair.subtitle").getString();
        int accent = pulse == 0 ? 0xFF69F0AE : 0xFFB9F6CA;
        drawHudBanner(guiGraphics, font, width, title, subtitle, accent, 0xCC00E676, 0xA0002818, time, false);
    }

    // Shared top banner. It wraps title and subtitle to width - 40 or 320 pixels, whichever is
    // smaller, and sizes a box around the widest line. The box is centred horizontally 10 pixels
    // from the top, with a 2-pixel frame and centred lines.
    private static void drawHudBanner(GuiGraphics guiGraphics, Font font, int width, String title, String subtitle,
                                      int accent, int frame, int bg, long time, boolean critFlash) {
        int padX = 16;
        int padY = 8;
        int lineGap = 4;
        // 文本过长时自动换行
        int maxInnerW = Math.min(width - 40, 320);
        List<FormattedCharSequence> titleLines = font.m_92923_(
                Component.m_237113_(title), maxInnerW);
        List<FormattedCharSequence> subLines = font.m_92923_(
                Component.m_237113_(subtitle), maxInnerW);

        int contentW = 0;
        for (FormattedCharSequence l : titleLines) {
            contentW = Math.max(contentW, font.m_92724_(l));
        }
        for (FormattedCharSequence l : subLines) {
            contentW = Math.max(contentW, font.m_92724_(l));
        }
        int boxW = contentW + padX * 2;
        // Height is 2 × 8 of padding plus the title lines, plus 4 and the subtitle lines when
        // there are any; with a 9-pixel font and one line each, that is 16 + 9 + 4 + 9 = 38.
        int titleH = padY * 2 + titleLines.size() * font.f_92242_;
        int subH = subLines.isEmpty() ? 0 : lineGap + subLines.size() * font.f_92242_;
        int boxH = titleH + subH;
        // The box is centred but kept at least 8 pixels from the left edge; if it still runs past
        // the right margin, it is forced to width - 16.
        int bx = Math.max(8, width / 2 - boxW / 2);
        int by = 10;
        if (bx + boxW > width - 8) {
            boxW = width - 16;
            bx = 8;
        }
        guiGraphics.m_280509_(bx, by, bx + boxW, by + boxH, bg);
        guiGraphics.m_280509_(bx, by, bx + boxW, by + 2, frame);
        guiGraphics.m_280509_(bx, by + boxH - 2, bx + boxW, by + boxH, frame);
        guiGraphics.m_280509_(bx, by, bx + 2, by + boxH, frame);
        guiGraphics.m_280509_(bx + boxW - 2, by, bx + boxW, by + boxH, frame);
        // A red tint fills the inside on the first 4 of every 8 ticks.
        if (critFlash && (time % 8L) < 4L) {
            guiGraphics.m_280509_(bx + 2, by + 2, bx + boxW - 2, by + boxH - 2, 0x22FF0000);
        }
        int ty = by + padY;
        for (FormattedCharSequence l : titleLines) {
            // Each line is centred within the box width.
            guiGraphics.m_280649_(font, l, bx + (boxW - font.m_92724_(l)) / 2, ty, accent, true);
            ty += font.f_92242_;
        }
        ty += lineGap;
        for (FormattedCharSequence l : subLines) {
            guiGraphics.m_280649_(font, l, bx + (boxW - font.m_92724_(l)) / 2, ty, 0xFFD0D0D0, true);
            ty += font.f_92242_;
        }
    }

    /** 维修进行中：边缘冷光 + 数据流尘粒 + 横向扫描 */
    private static void renderRepairFx(GuiGraphics guiGraphics, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // The partial tick smooths motion between game ticks.
        float partial = mc.m_91296_();
        // The edge band is a twelfth of the shorter side, at least 18; for example, a height of
        // 270 gives 22. A stronger band of half that width is drawn over it.
        int edge = Math.max(18, Math.min(width, height) / 12);
        // 四周边缘绿色帷幕
        guiGraphics.m_280509_(0, 0, width, edge, 0x4000C853);
        guiGraphics.m_280509_(0, height - edge, width, height, 0x4000C853);
        guiGraphics.m_280509_(0, edge, edge, height - edge, 0x4000C853);
        guiGraphics.m_280509_(width - edge, edge, width, height - edge, 0x4000C853);
        int edge2 = edge / 2;
        guiGraphics.m_280509_(0, 0, width, edge2, 0x5500E676);
        guiGraphics.m_280509_(0, height - edge2, width, height, 0x5500E676);
        guiGraphics.m_280509_(0, edge2, edge2, height - edge2, 0x5500E676);
        guiGraphics.m_280509_(width - edge2, edge2, width, height - edge2, 0x5500E676);
        // 全屏极轻绿雾
        guiGraphics.m_280509_(0, 0, width, height, 0x1200E676);

        // 数据流尘粒：自下而上缓缓渗透
        Random rng = new Random(0x5EFA12L);
        // The fixed seed gives each mote the same start, speed, x, size and colour on every frame,
        // so only time moves them. Each mote draws the same number of values in the same order;
        // changing that would reshuffle every later mote.
        int motes = 18;
        for (int i = 0; i < motes; i++) {
            // Phase runs from 0 to 1 and wraps, at 0.012 to 0.032 per tick from a random start.
            float phase = (rng.nextFloat() + (time + partial) * (0.012f + rng.nextFloat() * 0.02f)) % 1f;
            int x = (int) (rng.nextFloat() * width);
            // As phase goes from 0 to 1, y runs from the bottom edge to 40 pixels above the top,
            // plus up to 19 pixels of jitter.
            int y = height - (int) (phase * (height + 40)) + rng.nextInt(20);
            int size = 1 + rng.nextInt(3);
            // Alpha peaks at phase 0.5 with 0x40 + 0x70 = 0xB0 and fades toward the ends; for
            // example, phase 0 gives 0x40 + 33. The result is clamped to 0x28..0xB0.
            int a = 0x40 + (int) ((1f - Math.abs(phase - 0.5f) * 1.4f) * 0x70);
            a = Mth.m_14045_(a, 0x28, 0xB0);
            int col = (a << 24) | (rng.nextBoolean() ? 0x69F0AE : 0x00E676);
            if (y >= -4 && y < height) {
                guiGraphics.m_280509_(x, y, Math.min(width, x + size), Math.min(height, y + size + 1), col);
            }
            // A dimmer trail under each mote uses a third of its alpha.
            if (y + 4 < height) {
                guiGraphics.m_280509_(x, y + size, Math.min(width, x + Math.max(1, size - 1)),
                        Math.min(height, y + size + 5), (a / 3) << 24 | 0x00C853);
            }
        }
        // 横向弱扫描能量场
        int sweepY = (int) ((time * 3L + partial * 3f) % Math.max(1, height));
        // The sweep moves down 3 pixels per tick and wraps at the screen height: a faint 6-pixel
        // wake above a 2-pixel bright line.
        guiGraphics.m_280509_(0, Mth.m_14045_(sweepY - 6, 0, height), width,
                Mth.m_14045_(sweepY, 0, height), 0x2200E676);
        guiGraphics.m_280509_(0, Mth.m_14045_(sweepY, 0, height), width,
                Mth.m_14045_(sweepY + 2, 0, height), 0x55B9F6CA);
    }

    /** 无人机受损画面：横向噪纹 / 伪损毁 / 致命扫描 / 间歇性瞬间故障屏 */
    private static void renderDamageFx(GuiGraphics guiGraphics, int width, int height, int dmgState, CompoundTag tag) {
        Minecraft mc = Minecraft.m_91087_();
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        // Lag is set by the mere presence of DamageLagTicks, whatever its value.
        boolean lag = tag.m_128441_("DamageLagTicks");
        boolean crit = dmgState >= 2;
        // Without DroneHealthRatio, health is taken as 0.10 when critical and 0.30 otherwise.
        float hp = tag.m_128441_("DroneHealthRatio") ? tag.m_128457_("DroneHealthRatio") : (crit ? 0.10f : 0.30f);
        // Severity grows as health falls. Critical at 0.2 health gives 0.55 + 0.8 × 0.45 = 0.91,
        // and minor at 0.3 gives 0.39; lag adds 0.25, up to 1.
        float severity = crit ? 0.55f + (1f - hp) * 0.45f : 0.25f + (1f - hp) * 0.20f;
        if (lag) severity = Math.min(1f, severity + 0.25f);
        // 健康度混入种子，使受损进度变化时痕迹（方块/亮点位置）也重新分布
        Random stable = new Random(0xA11C3L ^ ((long) (hp * 97531f)) ^ (crit ? 0xC217L : 0L));
        // flicker is reseeded from game time and severity, so its sparks and slices change each
        // tick. The smears draw from stable before the dead pixels, so reordering those calls
        // would move every block.
        Random flicker = new Random(time * 131L + (long) (severity * 2048));

        // 1) 噪点基底
        float noiseBase = crit ? 0.20f + severity * 0.40f : 0.09f + severity * 0.20f;
        // Lag adds 0.16 but caps the noise at 0.80; without lag, critical damage at severity 0.91
        // gives 0.20 + 0.364 = 0.564.
        if (lag) noiseBase = Math.min(0.80f, noiseBase + 0.16f);
        renderStaticNoise(guiGraphics, width, height, noiseBase);

        // 2) 条纹干扰：横向细条稀疏打断
        if (crit || severity > 0.35f) {
            // Without lag, minor damage only gets bands once severity passes 0.35, which means
            // health below 0.5.
            renderBandedInterference(guiGraphics, width, height, time, severity, flicker);
        }
        renderSparseScanBands(guiGraphics, width, height, time, crit ? 0.12f : 0.07f);

        // 3) 濒死晕影：边缘暗角，中心尽量保持可读
        renderDamageVignette(guiGraphics, width, height, severity, crit);
        if (crit) {
            // The coloured side bleed is 3.5% of the shorter side, at least 6; for example, 480 by
            // 270 gives 9.
            int bleed = Math.max(6, (int) (Math.min(width, height) * 0.035f));
            guiGraphics.m_280509_(0, 0, bleed, height, 0x33FF1010);
            guiGraphics.m_280509_(width - bleed, 0, width, height, 0x3320A0FF);
        }

        // 4) 肮脏镜头污迹
        renderLensSmears(guiGraphics, width, height, stable, crit ? 5 : 2);

        // 5) 坏点/纯色块：闪烁，模拟像素级屏幕损毁
        renderDeadPixels(guiGraphics, width, height, stable, flicker, crit, severity);

        // 6) 横向画面断裂（间歇）
        if (crit || lag) renderGlitchSlices(guiGraphics, width, height, flicker, time, severity);

        // 7) 致命警告扫描线
        if (crit || lag || (time & 1L) == 0L) {
            // The scan bar shows on every tick when critical or lagging, and otherwise only on
            // even ticks.
            renderFatalScanBar(guiGraphics, width, height, time, severity, crit, lag);
        }

        // 8) 间歇性瞬间故障屏（黑幕闪帧）
        if (lag && (time % 7L) <= 1L) {
            // While lagging, the screen goes nearly black on 2 of every 7 ticks; otherwise
            // critical damage dims it once every 23 ticks.
            guiGraphics.m_280509_(0, 0, width, height, 0xC0000000);
        } else if (crit && (time % 23L) == 0L) {
            guiGraphics.m_280509_(0, 0, width, height, 0x77000000);
        }
        // 失控故障屏：与 lag 叠加时更狠
        if (crit && lag && (time % 11L) < 2L) {
            // A red tint adds to both on 2 of every 11 ticks when critical and lagging together.
            guiGraphics.m_280509_(0, 0, width, height, 0x33FF2200);
        }
    }

    /** 横向细条干扰 */
    private static void renderBandedInterference(GuiGraphics g, int width, int height, long time, float severity, Random flicker) {
        // Draws 3 to 6 bands; severity 0.91 gives 5. Each sits at a random row with random height
        // and alpha, light or dark.
        int bands = 3 + (int) (severity * 3f);
        for (int i = 0; i < bands; i++) {
            int y = flicker.nextInt(Math.max(1, height));
            int h = 1 + flicker.nextInt(2 + (int) (severity * 6f));
            int a = 0x18 + flicker.nextInt(0x24 + (int) (severity * 0x18));
            int col = (a << 24) | (flicker.nextBoolean() ? 0x00E0E0E0 : 0x00101010);
            g.m_280509_(0, y, width, Math.min(height, y + h), col);
        }
        // Every fourth tick, one bright line is drawn at 17 × time, wrapped to the screen height.
        if ((time & 3L) == 0L) {
            int y = (int) ((time * 17L) % Math.max(1, height));
            g.m_280509_(0, y, width, Math.min(height, y + 1), 0x44FFFFFF);
        }
    }

    /** 稀疏扫描细纹 */
    private static void renderSparseScanBands(GuiGraphics g, int width, int height, long time, float alpha) {
        // Alpha is capped at 0x37; for example, 0.12 gives 30 and 0.18 gives 45.
        int a = Mth.m_14045_((int) (alpha * 255f), 0, 0x37);
        int col = a << 24;
        // Lines are height / 18 pixels apart, at least 10, and shift down one pixel per tick.
        int step = Math.max(10, height / 18);
        int phase = (int) (time % step);
        for (int y = phase; y < height; y += step) {
            g.m_280509_(0, y, width, Math.min(height, y + 1), col);
        }
    }

    private static void renderDamageVignette(GuiGraphics g, int width, int height, float severity, boolean crit) {
        // The outer band grows from 10% to 19% of the shorter side with severity, at least 24
        // pixels; an inner band of half that thickness doubles the tint at the very edge.
        int maxEdge = Math.max(24, (int) (Math.min(width, height) * (0.10f + severity * 0.09f)));
        int rgb = crit ? 0xA01008 : 0x801808;
        int aOuter = Mth.m_14045_((int) (40f + severity * 48f), 0, 96);
        int aInner = Mth.m_14045_((int) (20f + severity * 24f), 0, 64);
        int edgeInner = maxEdge / 2;
        int colO = (aOuter << 24) | rgb;
        int colI = (aInner << 24) | rgb;
        g.m_280509_(0, 0, width, maxEdge, colO);
        g.m_280509_(0, height - maxEdge, width, height, colO);
        g.m_280509_(0, maxEdge, maxEdge, height - maxEdge, colO);
        g.m_280509_(width - maxEdge, maxEdge, width, height - maxEdge, colO);
        g.m_280509_(0, 0, width, edgeInner, colI);
        g.m_280509_(0, height - edgeInner, width, height, colI);
        g.m_280509_(0, edgeInner, edgeInner, height - edgeInner, colI);
        g.m_280509_(width - edgeInner, edgeInner, width, height - edgeInner, colI);
    }

    // Each smear is a dark rectangle, 12 to 35 by 5 to 16 pixels, at a point from stable, clipped
    // to the screen, with a faint inset layer inside it.
    private static void renderLensSmears(GuiGraphics g, int width, int height, Random stable, int count) {
        for (int i = 0; i < count; i++) {
            int cx = stable.nextInt(Math.max(1, width));
            int cy = stable.nextInt(Math.max(1, height));
            int rw = 12 + stable.nextInt(24);
            int rh = 5 + stable.nextInt(12);
            int a = 0x22 + stable.nextInt(0x1C);
            g.m_280509_(Mth.m_14045_(cx, 0, width), Mth.m_14045_(cy, 0, height),
                    Mth.m_14045_(cx + rw, 0, width), Mth.m_14045_(cy + rh, 0, height),
                    (a << 24) | 0x1A1008);
            g.m_280509_(Mth.m_14045_(cx + 2, 0, width), Mth.m_14045_(cy + 1, 0, height),
                    Mth.m_14045_(cx + rw - 2, 0, width), Mth.m_14045_(cy + rh - 1, 0, height),
                    0x18180800);
        }
    }

    private static void renderDeadPixels(GuiGraphics g, int width, int height, Random stable, Random flicker, boolean crit, float severity) {
        int blocks = crit ? 5 : 2;
        for (int i = 0; i < blocks; i++) {
            // Blocks are kept 8 pixels from the right edge and 6 from the bottom; their place,
            // size and palette come from stable, so they stay fixed between frames.
            int bx = stable.nextInt(Math.max(1, width - 8));
            int by = stable.nextInt(Math.max(1, height - 6));
            int bw = 2 + stable.nextInt(crit ? 10 : 5);
            int bh = 1 + stable.nextInt(crit ? 6 : 3);
            int col = switch (stable.nextInt(4)) {
                case 0 -> 0xFF000000;
                case 1 -> 0xFFFF1A1A;
                case 2 -> 0xFF1A4CFF;
                default -> 0xFF1AFF4C;
            };
            g.m_280509_(bx, by, Math.min(width, bx + bw), Math.min(height, by + bh), col);
            // This coin is drawn from stable for every block, which keeps the sequence aligned;
            // heads adds a one-pixel yellow edge.
            if (stable.nextBoolean()) {
                g.m_280509_(bx + bw, by, Math.min(width, bx + bw + 1), Math.min(height, by + bh),
                        0xFFFFEE00);
            }
        }
        // 瞬态亮点（每帧稀疏闪）——像坏元件
        int sparks = crit ? 4 + (int) (severity * 4f) : 2;
        // Single-pixel sparks come from flicker and change each tick: 2 normally, or 4 plus up to
        // 4 more with severity when critical.
        for (int i = 0; i < sparks; i++) {
            int px = flicker.nextInt(Math.max(1, width));
            int py = flicker.nextInt(Math.max(1, height));
            g.m_280509_(px, py, Math.min(width, px + 1), Math.min(height, py + 1),
                    flicker.nextBoolean() ? 0xFF000000 : 0xFFFFFFFF);
        }
    }

    private static void renderGlitchSlices(GuiGraphics g, int width, int height, Random flicker, long time, float severity) {
        // Draws 1 to 3 dark slices, each with a one-pixel orange top line.
        int slices = 1 + (int) (severity * 2f);
        for (int i = 0; i < slices; i++) {
            int y = flicker.nextInt(Math.max(1, height));
            int h = 1 + flicker.nextInt(3 + (int) (severity * 5f));
            int a = 0x22 + flicker.nextInt(0x28);
            g.m_280509_(0, y, width, Math.min(height, y + h), (a << 24) | 0x080808);
            g.m_280509_(0, y, width, y + 1, 0x55FF3300);
        }
        // 偶发竖向高亮线
        if ((time & 7L) == 0L) {
            // Every 8 ticks, a 2-pixel vertical line appears at x = 29 × time, wrapped to the
            // screen width.
            int x = (int) ((time * 29L) % Math.max(1, width));
            g.m_280509_(x, 0, Math.min(width, x + 2), height, 0x33FFFFFF);
        }
    }

    /** 致命扫描条：宽暗带 + 热线 + 回波 */
    private static void renderFatalScanBar(GuiGraphics g, int width, int height, long time, float severity, boolean crit, boolean lag) {
        float speed = crit ? 7.5f : 5.0f;
        if (lag) speed += 3.0f;
        // bandY cycles from -20 to height + 19, so the bar enters and leaves off-screen. It moves
        // 5 pixels per tick, 7.5 when critical, plus 3 with lag.
        int bandY = (int) ((time * speed) % Math.max(1, height + 40)) - 20;
        int coreH = crit ? 5 + (int) (severity * 6f) : 3 + (int) (severity * 3f);
        int wakeH = crit ? 14 : 8;

        // 尾迹
        int wakeTop = Mth.m_14045_(bandY - wakeH, 0, height);
        // Each rectangle is clamped to the screen, and the < checks skip any that end up empty.
        int wakeBot = Mth.m_14045_(bandY, 0, height);
        if (wakeTop < wakeBot) {
            g.m_280509_(0, wakeTop, width, wakeBot, crit ? 0x28FF4020 : 0x18E0E0E0);
        }
        int midTop = Mth.m_14045_(bandY - wakeH / 2, 0, height);
        if (midTop < wakeBot) {
            g.m_280509_(0, midTop, width, wakeBot, crit ? 0x38FF6030 : 0x28F0F0F0);
        }

        // 宽能量带（濒死时额外叠红/蓝两层）
        if (crit) {
            g.m_280509_(0, Mth.m_14045_(bandY - 2, 0, height), width,
                    Mth.m_14045_(bandY + coreH + 2, 0, height), 0x33FF1010);
            g.m_280509_(0, Mth.m_14045_(bandY + 1, 0, height), width,
                    Mth.m_14045_(bandY + coreH + 4, 0, height), 0x2820A0FF);
        }
        int y0 = Mth.m_14045_(bandY, 0, height);
        int y1 = Mth.m_14045_(bandY + coreH, 0, height);
        if (y0 < y1) {
            g.m_280509_(0, y0, width, y1,
                    crit ? 0xAAFFFFFF : 0x77FFFFFF);
            g.m_280509_(0, y0, width, Math.min(height, y0 + 1), 0xCCFFFFFF);
            if (crit) {
                g.m_280509_(0, Math.max(0, y0 - 1), width, y0, 0x66FF3300);
                g.m_280509_(0, y1, width, Math.min(height, y1 + 2), 0x44FFAA33);
            }
        }
        // 次热线（回波）
        if (crit) {
            // The echo sits a third of the screen below the main bar, wrapping at the bottom.
            int echoY = (bandY + height / 3) % Math.max(1, height);
            g.m_280509_(0, Math.max(0, echoY - 5), width, echoY, 0x18FF6600);
            g.m_280509_(0, echoY, width, Math.min(height, echoY + 2), 0x44FFEEAA);
        }
    }

    // Two centred lines below screen centre at 80% scale, changing colour every 8 ticks.
    private static void renderUnstableSignalText(GuiGraphics guiGraphics, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        String title = Component.m_237115_("hud.sbw_ew_addon.signal.unstable_title").getString();
        String subtitle = Component.m_237115_("hud.sbw_ew_addon.signal.unstable_subtitle").getString();
        int centerX = width / 2;
        int centerY = height / 2;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int color = (time / 8L) % 2L == 0L ? 0xFFFFD700 : 0xFFFFA500;

        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        float scale = 0.8f;
        pose.m_85841_(scale, scale, 1.0f);
        // Positions are divided by the scale so they land on the intended screen spot once scaled;
        // for example, a centre of 240 becomes 300 in scaled units.
        float scaledX1 = centerX / scale - font.m_92895_(title) / 2f;
        float scaledY1 = (centerY + 36) / scale;
        float scaledX2 = centerX / scale - font.m_92895_(subtitle) / 2f;
        float scaledY2 = (centerY + 36 + font.f_92242_ + 6) / scale;
        guiGraphics.m_280056_(font, title, (int) scaledX1, (int) scaledY1, color, true);
        guiGraphics.m_280056_(font, subtitle, (int) scaledX2, (int) scaledY2, color, true);
        // Popping restores the pose, so later draws are not scaled.
        pose.m_85849_();
    }

    private static void renderConnectionLostText(GuiGraphics guiGraphics, int width, int height, boolean isDistance, boolean isEmp) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        String title = Component.m_237115_("hud.sbw_ew_addon.signal.lost_title").getString();
        // The EMP reason wins over range, and range wins over electronic jamming.
        String subtitleKey = isEmp
                ? "hud.sbw_ew_addon.signal.lost_emp"
                : (isDistance ? "hud.sbw_ew_addon.signal.lost_range" : "hud.sbw_ew_addon.signal.lost_ew");
        String subtitle = Component.m_237115_(subtitleKey).getString();
        int centerX = width / 2;
        int centerY = height / 2;
        long time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
        int color = (time / 4L) % 2L == 0L ? 0xFFFF0000 : 0xFFFF5555;

        int titleW = font.m_92895_(title);
        int subW = font.m_92895_(subtitle);
        // The box fits the wider line plus 24 pixels and two lines plus 16, centred on the screen.
        int boxW = Math.max(titleW, subW) + 24;
        int boxH = font.f_92242_ * 2 + 16;
        int bx = centerX - boxW / 2;
        int by = centerY - boxH / 2;
        guiGraphics.m_280509_(bx, by, bx + boxW, by + boxH, 0xC0000000);
        guiGraphics.m_280056_(font, title, centerX - titleW / 2, by + 6, color, true);
        guiGraphics.m_280056_(font, subtitle, centerX - subW / 2, by + 6 + font.f_92242_ + 4, 0xFFE0E0E0, true);
    }

    // TV-off animation driven by progress from 1 down to 0: a shrinking noisy picture, then a
    // narrowing horizontal white line, then a dot on black.
    private static void renderTvShutdown(GuiGraphics guiGraphics, int width, int height, float progress) {
        // Pending GUI draws are flushed before depth and blend state change, and again before it
        // is restored, so the state only applies to these draws.
        guiGraphics.m_280262_();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int centerX = width / 2;
        int centerY = height / 2;

        float hFactor = 0.0f;
        float wFactor = 0.0f;
        boolean drawLine = false;
        boolean drawDot = false;

        // Above 0.4 the picture height shrinks; JamTime 4 gives 0.8, or 67% of the height. From
        // 0.1 to 0.4 a 2-pixel line narrows: 0.4 is full width and 0.2 is a third. At 0.1 or below
        // only the dot remains.
        if (progress > 0.4f) {
            hFactor = (progress - 0.4f) / 0.6f;
            hFactor = Math.max(0.015f, hFactor);
            wFactor = 1.0f;
        } else if (progress > 0.1f) {
            hFactor = 0.015f;
            wFactor = (progress - 0.1f) / 0.3f;
            wFactor = Math.max(0.015f, wFactor);
            drawLine = true;
        } else {
            drawDot = true;
        }

        ThreadLocalRandom random = ThreadLocalRandom.current();

        if (drawDot) {
            guiGraphics.m_280509_(0, 0, width, height, 0xFF000000);
            // The dot's alpha is progress / 0.1, so at progress 0 it is fully transparent and only
            // black remains.
            float dotAlpha = progress / 0.1f;
            int alphaInt = ((int) (dotAlpha * 255.0f)) & 0xFF;
            int color = (alphaInt << 24) | 0xFFFFFF;
            guiGraphics.m_280509_(centerX - 2, centerY - 2, centerX + 2, centerY + 2, color);
        } else if (drawLine) {
            guiGraphics.m_280509_(0, 0, width, height, 0xFF000000);
            int lineW = (int) (width * wFactor);
            int lineH = 2;
            int xStart = centerX - lineW / 2;
            int xEnd = xStart + lineW;
            int yStart = centerY - lineH / 2;
            int yEnd = yStart + lineH;
            guiGraphics.m_280509_(xStart, yStart, xEnd, yEnd, 0xFFFFFFFF);
        } else {
            int wRect = (int) (width * wFactor);
            int hRect = (int) (height * hFactor);
            int xStart = (width - wRect) / 2;
            int xEnd = xStart + wRect;
            int yStart = (height - hRect) / 2;
            int yEnd = yStart + hRect;

            // Four black rectangles cover everything outside the shrinking picture.
            guiGraphics.m_280509_(0, 0, width, yStart, 0xFF000000);
            guiGraphics.m_280509_(0, yEnd, width, height, 0xFF000000);
            guiGraphics.m_280509_(0, yStart, xStart, yEnd, 0xFF000000);
            guiGraphics.m_280509_(xEnd, yStart, width, yEnd, 0xFF000000);

            float uOffset = random.nextFloat();
            float vOffset = random.nextFloat();
            // The noise is drawn at a random 50 to 100% opacity through the shader colour, then
            // framed with white lines at the top and bottom.
            float staticOpacity = 0.5f + random.nextFloat() * 0.5f;

            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, staticOpacity);
            guiGraphics.m_280398_(STATIC_NOISE, xStart, yStart, 0, uOffset * 256.0f, vOffset * 256.0f, wRect, hRect, 256, 256);

            guiGraphics.m_280509_(xStart, yStart, xEnd, yStart + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(xStart, yEnd - 1, xEnd, yEnd, 0xFFFFFFFF);
        }

        guiGraphics.m_280262_();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    // Full-screen noise texture, shifted to a random UV offset on each call.
    private static void renderStaticNoise(GuiGraphics guiGraphics, int width, int height, float intensity) {
        guiGraphics.m_280262_();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        ThreadLocalRandom random = ThreadLocalRandom.current();
        float uOffset = random.nextFloat();
        float vOffset = random.nextFloat();
        // Alpha is intensity times a random 0.3 to 0.7, so intensity 0.5 gives 0.15 to 0.35. The
        // shader colour is reset to opaque white afterwards so later draws are not faded.
        float alpha = intensity * (0.3f + random.nextFloat() * 0.4f);

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        guiGraphics.m_280398_(STATIC_NOISE, 0, 0, 0, uOffset * 256.0f, vOffset * 256.0f, width, height, 256, 256);

        guiGraphics.m_280262_();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
