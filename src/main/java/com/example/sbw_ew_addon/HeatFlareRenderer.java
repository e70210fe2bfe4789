package com.example.sbw_ew_addon;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/** Placeholder: draws no model (the art is missing). */
public class HeatFlareRenderer extends EntityRenderer<HeatFlareEntity> {

    public HeatFlareRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }
}
