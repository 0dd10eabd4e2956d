// Stand-in for the game engine's float vertex buffer (no GL): holds the vertex data and a dirty flag.
package vbo;

import org.andengine.opengl.vbo.DrawType;

public class BaseShape implements buffer.VertexBufferObject {
    protected final float[] bufferData;
    protected boolean dirty = true;

    public BaseShape(buffer.BufferManager bufferManager, int capacity, DrawType drawType, vertex.VertexBuffer layout) {
        bufferData = new float[capacity];
    }

    public void markDirty() { dirty = true; }
    public void create(entity.BaseShape shape) { }
    public void bind(entity.BaseShape shape) { dirty = false; }
    public void release(org.andengine.opengl.util.b_2 glState, shader.DefaultShaderProgram program) { }
}
