/*
 * Serves small image thumbnails for media store URIs through the media store thumbnail fetcher,
 * and gives no load for anything else. handles picks media store URIs without a video path
 * segment, which leaves those to the video loader.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import mediastore.ThumbnailFetchers;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class ImageThumbnailLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public ImageThumbnailLoader(Context context) {
    // Only the application context is kept, so the loader doesn't hold a shorter-lived one.
    this.context = context.getApplicationContext();
  }

  @Override
  public final boolean handles(@NonNull Uri model) {
    return MediaStoreUtil.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
  }

  @Override
  public final LoadData<InputStream> buildLoadData(
      @NonNull Uri model, int width, int height, @NonNull Options options) {
    // Integer.MIN_VALUE is Glide's original-size marker. For example, 200 by 200 qualifies, but
    // 600 by 300 and original size don't.
    boolean isThumbnailSize =
        width != Integer.MIN_VALUE
            && height != Integer.MIN_VALUE
            && width <= 512
            && height <= 384;
    if (isThumbnailSize) {
      return new LoadData<>(new ObjectKey(model), ThumbnailFetchers.imageFetcher(context, model));
    } else {
      // Null means this loader provides no load for the request.
      return null;
    }
  }

  public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    @NonNull
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ImageThumbnailLoader(context);
    }
  }
}
