// Stand-in for the host (Blaze3D): collects the vertices of one batch, transformed into place.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public record Vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a) {}

    /**
     * Each vertex is kept as a record of position, UV and colour whatever format was given, and
     * the format only appears in the error message, unlike Blaze3D, which packs each vertex as
     * bytes laid out by the format.
     */
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private final Vector3f pos = new Vector3f();
    private float u;
    private float v;
    private final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        matrix.transformPosition(x, y, z, pos);
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
        return this;
    }

    public void m_5752_() {
        if (!building) throw new IllegalStateException("Not building!");
        vertices.add(new Vertex(pos.x, pos.y, pos.z, u, v, color[0], color[1], color[2], color[3]));
    }

    /** Finishes the batch and hands back its vertices. */
    public List<Vertex> end() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        if (vertices.size() % mode.primitiveLength != 0) {
            throw new IllegalStateException(vertices.size() + " vertices do not make whole " + mode + " in " + format);
        }
        return List.copyOf(vertices);
    }
}
