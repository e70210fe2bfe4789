// Stand-in for the host (Blaze3D): a named shader uniform holding a float.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float value;

    public Uniform(String name) {
        this.name = name;
    }

    public void m_5985_(float value) { this.value = value; }

    public String getName() { return name; }

    public float get() { return value; }
}
