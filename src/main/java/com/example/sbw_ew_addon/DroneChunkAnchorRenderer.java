/*
 * Supplies the client renderer for the drone chunk anchor. It adds no drawing of its own and
 * answers the texture lookup with the same fixed mod texture location for every anchor.
 */
package com.example.sbw_ew_addon;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Placeholder: draws no model (the art is missing). */
public class DroneChunkAnchorRenderer extends EntityRenderer<DroneChunkAnchorEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(SbwEwAddon.MODID, "textures/entity/drone_chunk_anchor.png");

    public DroneChunkAnchorRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(DroneChunkAnchorEntity entity) {
        return TEXTURE;
    }
}
