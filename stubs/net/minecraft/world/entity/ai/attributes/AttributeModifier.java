// Stand-in for the host (Minecraft): a modifier of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {}
