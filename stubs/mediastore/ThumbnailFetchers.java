// Stand-in for Glide's MediaStore thumbnail fetcher builders under the names the thumbnail loaders use; hands on to Glide's ThumbFetcher.
package mediastore;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

public final class ThumbnailFetchers {
    public static ThumbFetcher imageFetcher(Context context, Uri uri) {
        return ThumbFetcher.buildImageFetcher(context, uri);
    }

    public static ThumbFetcher videoFetcher(Context context, Uri uri) {
        return ThumbFetcher.buildVideoFetcher(context, uri);
    }
}
