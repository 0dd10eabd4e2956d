// Stand-in for the game engine's shape base (no GL): a full-camera entity whose GL hooks do nothing.
package entity;

import shader.DefaultShaderProgram;

public abstract class BaseShape extends Entity {
    protected final DefaultShaderProgram shaderProgram;

    /** Covers the 480 x 800 camera, centred at (240, y). */
    public BaseShape(float y, DefaultShaderProgram shaderProgram) {
        super(240, y, 480, 800);
        this.shaderProgram = shaderProgram;
    }

    protected void finishInit() { }
    protected abstract void drawVertices();
    protected void onApplyVertexMode(org.andengine.opengl.util.b_2 glState, view.Viewport viewport) { }
    protected void onUpdateVertexBuffer(org.andengine.opengl.util.b_2 glState, view.Viewport viewport) { }
    protected abstract void bindVertexBuffer();
    protected abstract void createVertexBuffer();
    public abstract buffer.VertexBufferObject getVertexBuffer();
}
