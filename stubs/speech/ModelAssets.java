// Stand-in for the offline speech engine's model installer: there are no model files here, so it only
// makes the folder the engine would read them from.
package speech;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ModelAssets {
    private final Context context;

    public ModelAssets(Context context) {
        this.context = context;
    }

    public File prepareModelDir() throws IOException {
        File dir = new File(context.getFilesDir(), "sync");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return dir;
    }
}
