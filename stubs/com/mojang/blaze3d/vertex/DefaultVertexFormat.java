// Stand-in for the host (Blaze3D): the stock vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85819_ = new VertexFormat("Position", "UV0", "Color");
}
