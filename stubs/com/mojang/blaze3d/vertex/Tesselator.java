// Stand-in for the host (Blaze3D): the shared buffer; end() "draws" the batch by counting it.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    private int batches;
    private List<BufferBuilder.Vertex> lastBatch = List.of();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() {
        lastBatch = builder.end();
        batches++;
    }

    /** Host helpers to read back what was drawn. */
    public int batches() { return batches; }
    public List<BufferBuilder.Vertex> lastBatch() { return lastBatch; }
}
