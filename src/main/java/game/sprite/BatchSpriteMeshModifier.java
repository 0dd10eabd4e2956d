/*
 * Adds per-tile versions of the sprite mesh updates, each rewriting every tile of a
 * TiledImageSprite in one pass.
 */
package game.sprite;

import entity.TiledImageSprite;

public interface BatchSpriteMeshModifier extends SpriteMeshModifier {

    public void updateBatchVertices(final TiledImageSprite pTiledSprite);

    public void updateBatchTexCoords(final TiledImageSprite pTiledSprite);

    public void updateBatchAlpha(final TiledImageSprite pTiledSprite);

}
