/*
 * Fills one float array with a run of six-vertex quads, one per tile of a TiledImageSprite, using
 * the same per-vertex layout as QuadSpriteMesh. Positions, texture coordinates and alpha are
 * rewritten by separate methods. Each method walks the tiles in index order and makes one
 * updateBuffer call for the whole batch. The array must hold at least 30 floats per tile, or the
 * loops run past its end.
 */
package game.sprite;

import attributes.VertexLayout;

import entity.TiledImageSprite;

import org.andengine.opengl.vbo.DrawType;

import region.ImageRegion;
import region.ImageRegionSet;

import vbo.VertexBufferRegistry;

// Each tile is two triangles: 6 vertices of 5 floats, 30 floats per tile.
public final class BatchSpriteMesh extends QuadSpriteMesh implements BatchSpriteMeshModifier {

	public BatchSpriteMesh(final VertexBufferRegistry bufferManager, final int vertexCount, final DrawType drawType, final VertexLayout vertexBuffer) {
		super(bufferManager, vertexCount, drawType, vertexBuffer);
	}

	@Override
	public final void updateBatchTexCoords(final TiledImageSprite pTiledSprite) {
		final float[] cVertexData = this.vertexData;

		final ImageRegionSet pTextureRegions = pTiledSprite.getTextureRegions();

		final int pTileCount = pTiledSprite.getTileCount();
		int stride = 0;

		// Tile i starts at float 30*i, and vertex k of that tile starts at 30*i + 5*k, so u and v
		// sit at +3 and +4. For tile 2, the third vertex's u is at 60 + 13 = 73.
		for (int i = 0; i < pTileCount; i++, stride += 30) {
			final ImageRegion pTextureRegion = pTextureRegions.getRegion(i);

			final float u = pTextureRegion.getU();
			final float u2 = pTextureRegion.getU2();
			final float v = pTextureRegion.getV();
			final float v2 = pTextureRegion.getV2();

			// Rotated regions swap the axes: x runs along v and y runs along u, so the second
			// vertex, at (0, height), gets (u2, v).
			if (pTextureRegion.isRotated()) {
				cVertexData[stride + 3] = u;
				cVertexData[stride + 4] = v;
				cVertexData[stride + 8] = u2;
				cVertexData[stride + 9] = v;
				cVertexData[stride + 13] = u;
				cVertexData[stride + 14] = v2;
				cVertexData[stride + 18] = u;
				cVertexData[stride + 19] = v2;
				cVertexData[stride + 23] = u2;
				cVertexData[stride + 24] = v;
				cVertexData[stride + 28] = u2;
				cVertexData[stride + 29] = v2;
			} else {
				// Unrotated, x maps from u to u2, y = 0 takes v2 and y = height takes v, which
				// matches the corners written by updateBatchVertices.
				cVertexData[stride + 3] = u;
				cVertexData[stride + 4] = v2;
				cVertexData[stride + 8] = u;
				cVertexData[stride + 9] = v;
				cVertexData[stride + 13] = u2;
				cVertexData[stride + 14] = v2;
				cVertexData[stride + 18] = u2;
				cVertexData[stride + 19] = v2;
				cVertexData[stride + 23] = u;
				cVertexData[stride + 24] = v;
				cVertexData[stride + 28] = u2;
				cVertexData[stride + 29] = v;
			}
		}

		this.updateBuffer();
	}

	@Override
	public final void updateBatchAlpha(final TiledImageSprite pTiledSprite) {
		final float[] cVertexData = this.vertexData;

		final float alpha = pTiledSprite.getColor().getAlpha();

		final int tileCount = pTiledSprite.getTileCount();
		int stride = 0;

		for (int i = 0; i < tileCount; i++, stride += 30) {
			// Only the alpha is written, into the color slot of all six vertices.
			cVertexData[stride + 2] = alpha;
			cVertexData[stride + 7] = alpha;
			cVertexData[stride + 12] = alpha;
			cVertexData[stride + 17] = alpha;
			cVertexData[stride + 22] = alpha;
			cVertexData[stride + 27] = alpha;
		}

		this.updateBuffer();
	}

	@Override
	public final void updateBatchVertices(final TiledImageSprite pTiledSprite) {
		final float[] cVertexData = this.vertexData;

		final float width = pTiledSprite.getWidth();
		final float height = pTiledSprite.getHeight();

		final int pTileCount = pTiledSprite.getTileCount();

		int stride = 0;

		// Every tile gets the same rectangle from (0, 0) to (width, height), as two triangles that
		// share the diagonal from (0, height) to (width, 0).
		for (int i = 0; i < pTileCount; i++, stride += 30) {
			cVertexData[stride + 0] = 0;
			cVertexData[stride + 1] = 0;
			cVertexData[stride + 5] = 0;
			cVertexData[stride + 6] = height;
			cVertexData[stride + 10] = width;
			cVertexData[stride + 11] = 0;
			cVertexData[stride + 15] = width;
			cVertexData[stride + 16] = 0;
			cVertexData[stride + 20] = 0;
			cVertexData[stride + 21] = height;
			cVertexData[stride + 25] = width;
			cVertexData[stride + 26] = height;
		}

		this.updateBuffer();
	}
}
