/*
 * A quad shape drawn as a four-vertex triangle strip. Each vertex carries a 2D float position and
 * an RGBA colour made of normalized unsigned bytes. The constructor creates and binds a static
 * vertex buffer before finishing base initialization. The attribute layout is built once in the
 * static initializer and shared by all instances.
 */
package graphics.shape;

import attributes.AttributesBuilder;
import attributes.VertexBuffer;

import android.opengl.GLES20;

import org.andengine.opengl.vbo.DrawType;

import shapes.RectShape;

import buffer.BufferManager;
import buffer.VertexBufferObject;

import entity.BaseShape;

import shader.DefaultShaderProgram;

import view.Viewport;

public final class TexturedQuad extends BaseShape {
	/**
	 * Vertex layout: 2D position and normalized RGBA color.
	 */
	public static final VertexBuffer VERTEX_ATTRIBUTES;
	/**
	 * A static-draw buffer laid out by VERTEX_ATTRIBUTES.
	 */
	protected final RectShape vertexBuffer;

	public TexturedQuad(final float textureSize, final BufferManager bufferManager) {
		super(textureSize, DefaultShaderProgram.getInstance());

		vertexBuffer = new RectShape(bufferManager, DrawType.STATIC, VERTEX_ATTRIBUTES);

		createVertexBuffer();
		bindVertexBuffer();

		// Runs only after the buffer exists and is bound.
		finishInit();
	}

	@Override
	protected final void drawVertices() {
		// A strip of four vertices forms two triangles that share a diagonal and cover the quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	protected final void onApplyVertexMode(final org.andengine.opengl.util.b_2 pGLState, final Viewport pShaderProgram) {
		// Activates this shape's shader before the base class applies its vertex state.
		shaderProgram.use();
		super.onApplyVertexMode(pGLState, pShaderProgram);
	}

	@Override
	protected final void onUpdateVertexBuffer(final org.andengine.opengl.util.b_2 pGLState, final Viewport pShaderProgram) {
		super.onUpdateVertexBuffer(pGLState, pShaderProgram);
		vertexBuffer.release(pGLState, shaderProgram);
	}

	@Override
	protected final void bindVertexBuffer() {
		vertexBuffer.bind(this);
	}

	@Override
	public final VertexBufferObject getVertexBuffer() {
		return vertexBuffer;
	}

	@Override
	protected final void createVertexBuffer() {
		vertexBuffer.create(this);
	}

	// region static

	static {
		// There are two attributes. Index 0 is the position as 2 floats, and index 1 is the colour
		// as 4 normalized unsigned bytes, so a byte of 255 reaches the shader as 1.0.
		final AttributesBuilder builder = new AttributesBuilder(2);
		builder.add(0, "a_position", 2, GLES20.GL_FLOAT, false);
		builder.add(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true);
		VERTEX_ATTRIBUTES = builder.build();
	}

	// endregion
}
