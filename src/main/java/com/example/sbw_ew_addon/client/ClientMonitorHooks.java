/*
 * Switches the client camera to third-person-back while an FPV view is active, and restores the
 * earlier camera afterwards. An FPV view is either an AdvancedMonitorItem whose tag has "Using"
 * set or a DroneInterceptorItem that is observing. fpvCameraLatched records whether the switch is
 * in effect. beginFpvCamera saves the prior camera into ClientEventHandler.lastCameraType only
 * when not latched, and restoreCameraType consumes that value and clears the latch.
 * clientTickFpvCameraWatchdog reconciles the latch with the held items on each call.
 */
package com.example.sbw_ew_addon.client;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;
import com.example.sbw_ew_addon.AdvancedDroneEntity;
import com.example.sbw_ew_addon.AdvancedMonitorItem;
import com.example.sbw_ew_addon.DroneInterceptorItem;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientMonitorHooks {

    /**
     * Stays true from beginFpvCamera until restoreCameraType, so a repeated begin cannot overwrite
     * the saved camera with THIRD_PERSON_BACK.
     */
    private static boolean fpvCameraLatched;

    private ClientMonitorHooks() {
    }

    public static boolean armEngineBuzzForLinked(Level level, CompoundTag tag) {
        // A null level or tag, or a level failing the m_5776_ check, gives false without any drone
        // lookup.
        if (level == null || tag == null || !level.m_5776_()) {
            return false;
        }
        DroneEntity drone = EntityFindUtil.findDrone(level, tag.m_128461_("LinkedDrone"));
        // Only an AdvancedDroneEntity gets a sound restart; a plain drone or no match for
        // "LinkedDrone" returns false.
        if (drone instanceof AdvancedDroneEntity advanced) {
            advanced.requestClientEngineSoundRestart();
            return true;
        }
        return false;
    }

    public static void beginFpvCamera() {
        Minecraft mc = Minecraft.m_91087_();
        CameraType current = mc.f_91066_.m_92176_();
        if (!fpvCameraLatched) {
            // Third-person modes are saved as FIRST_PERSON, so ending FPV never returns the player
            // to a third-person view.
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
        // Does nothing when not latched, so it leaves alone any camera change the player made
        // themselves.
        if (!fpvCameraLatched) {
            return;
        }
        restoreCameraType();
    }

    public static void clearThreatHud() {
        FpvThreatHudClient.clear();
    }

    public static void clientTickFpvCameraWatchdog() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            // With no local player the latch is still released, so the saved camera does not
            // outlive the player.
            if (fpvCameraLatched) {
                restoreCameraType();
            }
            return;
        }
        boolean stillUsing = false;
        // Main inventory is checked first, then the offhand; the first monitor with "Using" set or
        // observing interceptor ends the search.
        for (ItemStack stack : mc.f_91074_.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof AdvancedMonitorItem && stack.m_41784_().m_128471_("Using")) {
                stillUsing = true;
                break;
            }
            if (DroneInterceptorItem.isObserving(stack)) {
                stillUsing = true;
                break;
            }
        }
        if (!stillUsing) {
            ItemStack off = mc.f_91074_.m_21206_();
            if (off.m_41720_() instanceof AdvancedMonitorItem && off.m_41784_().m_128471_("Using")) {
                stillUsing = true;
            } else if (DroneInterceptorItem.isObserving(off)) {
                stillUsing = true;
            }
        }
        // The camera changes only on a transition, so calling this again while the state is
        // unchanged does nothing.
        if (stillUsing && !fpvCameraLatched) {
            beginFpvCamera();
        } else if (!stillUsing && fpvCameraLatched) {
            restoreCameraType();
        }
    }

    public static void restoreCameraType() {
        Minecraft mc = Minecraft.m_91087_();
        CameraType restore = ClientEventHandler.lastCameraType;
        // A null or third-person saved value falls back to FIRST_PERSON; for example a saved
        // THIRD_PERSON_FRONT restores as FIRST_PERSON.
        if (restore == null || restore == CameraType.THIRD_PERSON_BACK || restore == CameraType.THIRD_PERSON_FRONT) {
            restore = CameraType.FIRST_PERSON;
        }
        mc.f_91066_.m_92157_(restore);
        // Clearing the shared saved value lets the next beginFpvCamera record a fresh camera type.
        ClientEventHandler.lastCameraType = null;
        fpvCameraLatched = false;
    }
}
