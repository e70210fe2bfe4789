// Stand-in for the host (Minecraft): block behaviour and its properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }
    }
}
