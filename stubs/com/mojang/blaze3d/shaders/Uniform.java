// Stand-in for the host (Blaze3D): a shader uniform.
package com.mojang.blaze3d.shaders;

public class Uniform {
    public void m_5985_(float value) {}
}
