package com.example.sbw_ew_addon;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/** Placeholder: draws no model (the art is missing). */
public class DroneChunkAnchorRenderer extends EntityRenderer<DroneChunkAnchorEntity> {

    public DroneChunkAnchorRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }
}
