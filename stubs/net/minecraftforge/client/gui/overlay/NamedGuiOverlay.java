// Stand-in for the host (Forge client): a HUD layer known by its id (e.g. minecraft:hotbar).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
