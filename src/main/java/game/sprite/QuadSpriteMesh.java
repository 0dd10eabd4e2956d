/*
 * Holds one sprite as four vertices (20 floats) and rewrites their positions, texture coordinates
 * or alpha from an ImageSprite. Each method ends in updateBuffer. BatchSpriteMesh repeats the same
 * per-vertex offsets for its six-vertex tiles.
 */
package game.sprite;

import attributes.VertexLayout;

import entity.ImageSprite;

import org.andengine.opengl.vbo.DrawType;

import region.ImageRegion;

import vbo.FloatArrayBuffer;
import vbo.VertexBufferRegistry;

// Each vertex holds 5 floats: x, y, color, u, v.
public class QuadSpriteMesh extends FloatArrayBuffer implements SpriteMeshModifier {

	public QuadSpriteMesh(final VertexBufferRegistry bufferManager, final int vertexCount, final DrawType drawType, final VertexLayout vertexBuffer) {
		super(bufferManager, vertexCount, drawType, vertexBuffer);
	}

	@Override
	public final void updateSpriteTexCoords(final ImageSprite pImageSprite) {
		final float[] cVertexData = this.vertexData;
		final ImageRegion pTextureRegion = pImageSprite.getTextureRegion();

		final float u = pTextureRegion.getU();
		final float u2 = pTextureRegion.getU2();
		final float v = pTextureRegion.getV();
		final float v2 = pTextureRegion.getV2();

		// Rotated regions swap the axes: x follows v and y follows u, so (0, height) gets (u2, v)
		// and (width, 0) gets (u, v2).
		if (pTextureRegion.isRotated()) {
			cVertexData[3] = u;
			cVertexData[4] = v;
			cVertexData[8] = u2;
			cVertexData[9] = v;
			cVertexData[13] = u;
			cVertexData[14] = v2;
			cVertexData[18] = u2;
			cVertexData[19] = v2;
		} else {
			// Unrotated, corners at y = 0 take v2 and corners at y = height take v, so (0, 0) gets
			// (u, v2).
			cVertexData[3] = u;
			cVertexData[4] = v2;
			cVertexData[8] = u;
			cVertexData[9] = v;
			cVertexData[13] = u2;
			cVertexData[14] = v2;
			cVertexData[18] = u2;
			cVertexData[19] = v;
		}

		this.updateBuffer();
	}

	@Override
	public final void updateSpriteAlpha(final ImageSprite pImageSprite) {
		final float[] cVertexData = this.vertexData;
		final float alpha = pImageSprite.getColor().getAlpha();
		// Only alpha goes into the color slot, which is float 2 of each 5-float vertex.
		cVertexData[2] = alpha;
		cVertexData[7] = alpha;
		cVertexData[12] = alpha;
		cVertexData[17] = alpha;

		this.updateBuffer();
	}

	@Override
	public final void updateSpriteVertices(final ImageSprite pImageSprite) {
		final float[] cVertexData = this.vertexData;

		final float width = pImageSprite.getWidth();
		final float height = pImageSprite.getHeight();

		// Corners are written in the order (0, 0), (0, height), (width, 0), (width, height); the
		// array must hold at least 20 floats.
		cVertexData[0] = 0;
		cVertexData[1] = 0;
		cVertexData[5] = 0;
		cVertexData[6] = height;
		cVertexData[10] = width;
		cVertexData[11] = 0;
		cVertexData[15] = width;
		cVertexData[16] = height;

		this.updateBuffer();
	}
}
