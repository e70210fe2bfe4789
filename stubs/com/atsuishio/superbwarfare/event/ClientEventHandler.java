// Stand-in for SBW: the camera view SBW restores after drone view.
package com.atsuishio.superbwarfare.event;

import net.minecraft.client.CameraType;

public final class ClientEventHandler {
    public static CameraType lastCameraType;
}
