package com.example.sbw_ew_addon;

/** Threats to an FPV drone, as shown on its pilot's HUD. */
public final class FpvThreatWarnings {

    private FpvThreatWarnings() {}

    public record ThreatSnapshot(boolean missile, int missileEtaSec, boolean maneuver, boolean aa,
                                 boolean aaHard, float aaProgress, boolean intercept, float interceptDist) {}
}
