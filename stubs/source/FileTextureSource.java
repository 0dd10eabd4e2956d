// Stand-in for the game engine's file texture source factory.
package source;

import java.io.File;

import bitmap.BitmapSource;

public class FileTextureSource {
    public static BitmapSource fromFile(File file) {
        return new BitmapSource(file);
    }
}
