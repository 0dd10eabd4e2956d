/*
 * Vertex buffer whose contents can be rewritten from an ImageSprite's size, texture region or
 * alpha, one aspect per call.
 */
package game.sprite;

import entity.ImageSprite;

import vbo.VertexDataBuffer;

public interface SpriteMeshModifier extends VertexDataBuffer {

    public void updateSpriteTexCoords(final ImageSprite pImageSprite);

    public void updateSpriteAlpha(final ImageSprite pImageSprite);

    public void updateSpriteVertices(final ImageSprite pImageSprite);

}
