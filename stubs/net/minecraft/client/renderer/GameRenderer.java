// Stand-in for the host (Minecraft client): the built-in shaders, as loaded by the host (null when none is).
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance m_172820_() { return null; }
}
