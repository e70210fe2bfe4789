// Stand-in for the host (Minecraft client): the built-in shaders, as loaded by the host (null when none is).
package net.minecraft.client.renderer;

public class GameRenderer {
    /** Set by the host when it loads the position-tex-colour shader. */
    public static ShaderInstance positionTexColorShader;

    public static ShaderInstance m_172820_() { return positionTexColorShader; }
}
