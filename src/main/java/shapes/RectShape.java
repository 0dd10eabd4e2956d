/*
 * Fills a 12-float buffer for an axis-aligned quad: four vertices of three floats each, holding x,
 * y and a packed colour. updateVertices writes the corner positions from the quad's width and
 * height, measured from its own origin. updateColor writes one packed colour into the third slot
 * of every vertex. Both methods mark the buffer dirty after writing.
 */
package shapes;

import vbo.BaseShape;
import buffer.BufferManager;
import vertex.VertexBuffer;

import graphics.shape.TexturedQuad;

import org.andengine.opengl.vbo.DrawType;

public final class RectShape extends BaseShape
{

	public final void updateColor(final TexturedQuad rect)
	{
		final float[] bufferData = this.bufferData;

		// The packed ABGR colour goes into each vertex's colour slot.
		final float pPackedColor = rect.getColor().getABGRPackedFloat();

		// Slots 2, 5, 8 and 11 are the colour entries of vertices 0 to 3.
		bufferData[2] = pPackedColor;
		bufferData[5] = pPackedColor;
		bufferData[8] = pPackedColor;
		bufferData[11] = pPackedColor;

		this.markDirty();
	}

	public final void updateVertices(final TexturedQuad rect)
	{
		final float[] bufferData = this.bufferData;

		final float width = rect.getWidth();
		final float height = rect.getHeight();

		// The corners go in the order (0,0), (0,h), (w,0), (w,h).
		bufferData[0] = 0.0f;
		bufferData[1] = 0.0f;

		bufferData[3] = 0.0f;
		bufferData[4] = height;

		bufferData[6] = width;
		bufferData[7] = 0.0f;

		bufferData[9] = width;
		bufferData[10] = height;

		this.markDirty();
	}

	public RectShape(BufferManager bufferManager, DrawType pDrawType, VertexBuffer pVertexBuffer)
	{
		// 12 is four vertices of three floats each.
		super(bufferManager, 12, pDrawType, pVertexBuffer);
	}

}
