// Stand-in for Glide's Transformation over the R8-named resource u_2, as GifFrameTransformation implements it.
package loading;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.u_2;

public interface Transformation<T> extends Key {
    u_2<T> transform(Context context, u_2<T> resource, int outWidth, int outHeight);
}
