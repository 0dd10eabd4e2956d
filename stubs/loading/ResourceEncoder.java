// Stand-in for Glide's ResourceEncoder as GifDrawableEncoder implements it (member names as written there).
package loading;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;

public interface ResourceEncoder {
    boolean writeGifData(Object resource, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
