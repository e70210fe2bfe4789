/*
 * Loads five custom shader programs when the client registers shaders, and keeps each one in a
 * static slot that rendering code reads through the matching getter. registerShaders builds every
 * program from the event's resource provider and a location in the sbw_ew_addon namespace. It then
 * hands each program to the event with a callback that stores it. Until that callback has run,
 * each getter returns null, so callers such as the burst renderer test for null and fall back to a
 * stock shader.
 */
package com.example.sbw_ew_addon;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "sbw_ew_addon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EmpShaders {

    private EmpShaders() {}

    /**
     * Each slot is written only by its registration callback below and read through its static
     * getter; null means the program has not been registered yet.
     */
    @Nullable private static ShaderInstance empWave;
    @Nullable private static ShaderInstance fiberOptic;
    @Nullable private static ShaderInstance demolishPlume;
    @Nullable private static ShaderInstance heatFlare;
    @Nullable private static ShaderInstance sonicBoom;

    @Nullable public static ShaderInstance empWave() { return empWave; }
    @Nullable public static ShaderInstance fiberOptic() { return fiberOptic; }
    @Nullable public static ShaderInstance demolishPlume() { return demolishPlume; }
    @Nullable public static ShaderInstance heatFlare() { return heatFlare; }
    @Nullable public static ShaderInstance sonicBoom() { return sonicBoom; }

    /**
     * Any IOException thrown while building a program propagates out of the handler, so the
     * programs after the failing one are not built or registered.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {

        // Every program uses the same vertex format constant that the draw code begins its buffers
        // with, and those draws emit a position, a texture coordinate and a colour per vertex; a
        // shader expecting other attributes would not match them.
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("sbw_ew_addon", "emp_wave"),
                        DefaultVertexFormat.f_85819_
                ),
                shader -> empWave = shader
        );

        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("sbw_ew_addon", "fiber_optic"),
                        DefaultVertexFormat.f_85819_
                ),
                shader -> fiberOptic = shader
        );

        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("sbw_ew_addon", "demolish_plume"),
                        DefaultVertexFormat.f_85819_
                ),
                shader -> demolishPlume = shader
        );

        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("sbw_ew_addon", "heat_flare"),
                        DefaultVertexFormat.f_85819_
                ),
                shader -> heatFlare = shader
        );

        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("sbw_ew_addon", "sonic_boom"),
                        DefaultVertexFormat.f_85819_
                ),
                shader -> sonicBoom = shader
        );
    }
}
