// Stand-in for the game engine's packing atlas builder: places the regions of an atlas row by row.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class a_2<S, T> implements ITextureAtlasBuilder {
    public a_2() {
    }
}
