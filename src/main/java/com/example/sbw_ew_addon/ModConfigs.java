/*
 * Builds two Forge config specs when the class loads, one common and one client, each filled by a
 * nested holder class whose constructor defines its options on a builder. The holders' value
 * fields are what other code reads once the specs are registered through register().
 */
package com.example.sbw_ew_addon;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class ModConfigs {
  public static final ForgeConfigSpec COMMON_SPEC;
  public static final Common COMMON;
  public static final ForgeConfigSpec CLIENT_SPEC;
  public static final Client CLIENT;

  static {
    ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
    COMMON = new Common(commonBuilder);
    // build() runs only after the Common constructor has defined every option on this builder, so
    // the resulting spec contains all of them.
    COMMON_SPEC = commonBuilder.build();

    ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
    CLIENT = new Client(clientBuilder);
    CLIENT_SPEC = clientBuilder.build();
  }

  private ModConfigs() {
  }

  /**
   * Registers the common spec and the client spec with the current mod loading context under their
   * matching config types.
   */
  public static void register() {
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
    ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
  }

  public static final class Common {
    public final ForgeConfigSpec.BooleanValue actionBarTips;
    public final ForgeConfigSpec.BooleanValue jamAmbientSounds;
    public final ForgeConfigSpec.IntValue threatScanInterval;
    public final ForgeConfigSpec.IntValue jammerCacheTicks;
    public final ForgeConfigSpec.BooleanValue serverOptimizations;

    Common(ForgeConfigSpec.Builder b) {
      // Every common option sits in the "general" section; the pop() at the end closes that
      // section.
      b.push("general");
      actionBarTips =
          b.comment("Show EW action-bar tips (jam warnings, fiber snap, etc.)")
              .define("actionBarTips", true);
      jamAmbientSounds =
          b.comment("Play quiet jam hiss near drones under REB coverage")
              .define("jamAmbientSounds", true);
      // Default 2, allowed range 1 to 5; the spec's range check stops a file value outside that
      // range from being used as is.
      threatScanInterval =
          b.comment("Server ticks between heavy FPV threat world scans (1 = every tick)")
              .defineInRange("threatScanInterval", 2, 1, 5);
      jammerCacheTicks =
          b.comment("Cache closest-jammer lookup per drone for N ticks")
              .defineInRange("jammerCacheTicks", 2, 1, 8);
      serverOptimizations =
          b.comment("Enable linked-monitor index + jammer scan cache (same results, less CPU)")
              .define("serverOptimizations", true);
      b.pop();
    }
  }

  public static final class Client {
    public final ForgeConfigSpec.BooleanValue empShaders;
    public final ForgeConfigSpec.BooleanValue fiberFx;
    public final ForgeConfigSpec.BooleanValue radioHud;
    public final ForgeConfigSpec.BooleanValue threatHud;
    public final ForgeConfigSpec.DoubleValue particleDensity;

    Client(ForgeConfigSpec.Builder b) {
      // The client options sit in their own "visual" section, separate from the common file's
      // "general" section.
      b.push("visual");
      empShaders =
          b.comment("Enable EMP post shaders / beam FX").define("empShaders", true);
      fiberFx =
          b.comment("Render fiber-optic cable ribbon FX").define("fiberFx", true);
      radioHud =
          b.comment("Show radio TX/RX HUD overlay").define("radioHud", true);
      threatHud =
          b.comment("Show FPV threat HUD (AA / missile / intercept)").define("threatHud", true);
      // Default 1.0 is also the upper bound, so this multiplier can only scale bursts down, to a
      // quarter at most.
      particleDensity =
          b.comment("Multiplier for EW particle bursts (0.25–1.0)")
              .defineInRange("particleDensity", 1.0, 0.25, 1.0);
      b.pop();
    }
  }
}
