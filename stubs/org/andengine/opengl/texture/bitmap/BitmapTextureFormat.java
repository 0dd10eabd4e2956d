// Stand-in for the game engine's bitmap texture formats.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888, RGB_565, RGBA_4444, A_8
}
