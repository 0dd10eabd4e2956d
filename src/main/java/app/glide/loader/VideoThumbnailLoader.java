/*
 * Serves small video thumbnails for media store URIs whose path has a video segment, using the
 * media store video thumbnail fetcher, and gives no load otherwise. It mirrors the image thumbnail
 * loader, with one more condition on the requested frame.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import mediastore.ThumbnailFetchers;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class VideoThumbnailLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public VideoThumbnailLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public final boolean handles(@NonNull Uri model) {
    return MediaStoreUtil.isMediaStoreUri(model) && model.getPathSegments().contains("video");
  }

  @Override
  public final @Nullable LoadData<InputStream> buildLoadData(
      @NonNull Uri model, int width, int height, @NonNull Options options) {
    // Same size rule as the image loader: both sizes known and at most 512 by 384.
    boolean isThumbnailSize =
        width != Integer.MIN_VALUE
            && height != Integer.MIN_VALUE
            && width <= 512
            && height <= 384;
    if (isThumbnailSize) {
      Long videoFrame = options.get(VideoDecoder.TARGET_FRAME);
      // Only a request whose target frame option is present and equal to -1 gets a thumbnail. A
      // request for a specific frame, such as 1000, gets null here and is left to other loaders.
      // The null check comes first because unboxing a missing value would throw.
      boolean isVideoFrameUnset = videoFrame != null && videoFrame == -1;
      if (isVideoFrameUnset) {
        return new LoadData<>(new ObjectKey(model), ThumbnailFetchers.videoFetcher(context, model));
      }
    }
    return null;
  }

  public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    @NonNull
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new VideoThumbnailLoader(context);
    }
  }
}
