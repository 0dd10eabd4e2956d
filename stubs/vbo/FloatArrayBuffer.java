// Stand-in for the game engine's float vertex buffer under another name (no GL): vertex data and a dirty flag.
package vbo;

import org.andengine.opengl.vbo.DrawType;

public class FloatArrayBuffer implements VertexDataBuffer {
    protected final float[] vertexData;
    protected boolean dirty = true;

    public FloatArrayBuffer(VertexBufferRegistry bufferManager, int capacity, DrawType drawType, attributes.VertexLayout layout) {
        vertexData = new float[capacity];
    }

    public void updateBuffer() { dirty = true; }
}
