/*
 * Supplies the client renderer for heat flares. It draws nothing itself and returns the same fixed
 * mod texture location for every flare, ignoring the entity argument.
 */
package com.example.sbw_ew_addon;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Placeholder: draws no model (the art is missing). */
public class HeatFlareRenderer extends EntityRenderer<HeatFlareEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(SbwEwAddon.MODID, "textures/entity/heat_flare.png");

    public HeatFlareRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(HeatFlareEntity entity) {
        return TEXTURE;
    }
}
