// Stand-in for the game engine's bitmap source: an image file and its size, read from the file's header.
package bitmap;

import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapSource {
    public final File file;
    protected final int width, height;

    public BitmapSource(File file) {
        this.file = file;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
