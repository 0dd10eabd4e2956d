/*
 * Adapts http and https Uri models to Glide's GlideUrl loader, so web addresses given as a Uri
 * follow the same fetch path as GlideUrl models. The Factory asks the multi-factory for the
 * GlideUrl-to-stream loader and wraps it.
 */
package app.glide.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import loader.GlideUrl;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;

public final class UriHttpLoader implements ModelLoader<Uri, InputStream> {
  /**
   * Matched against Uri.getScheme as returned, so a Uri with a null scheme is not handled.
   */
  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

  private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

  public UriHttpLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
    this.glideUrlLoader = glideUrlLoader;
  }

  @Override
  public final boolean handles(@NonNull Uri model) {
    return SCHEMES.contains(model.getScheme());
  }

  @Override
  public final LoadData<InputStream> buildLoadData(
      @NonNull Uri model, int width, int height, @NonNull Options options) {
    // The Uri is passed on in its string form, with the requested size and options unchanged.
    return glideUrlLoader.buildLoadData(new GlideUrl(model.toString()), width, height, options);
  }

  public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    @NonNull
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriHttpLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
