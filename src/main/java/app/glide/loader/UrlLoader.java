/*
 * Adapts java.net.URL models to Glide's GlideUrl loader by wrapping each URL in a GlideUrl; every
 * URL is accepted. The Factory takes the GlideUrl-to-stream loader from the multi-factory, so that
 * loader's cache and timeout also apply here.
 */
package app.glide.loader;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;
import loader.GlideUrl;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;

public final class UrlLoader implements ModelLoader<URL, InputStream> {

  private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
    this.glideUrlLoader = glideUrlLoader;
  }

  @Override
  public final LoadData<InputStream> buildLoadData(
      @NonNull URL url, int width, int height, @NonNull Options options) {
    return glideUrlLoader.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public final boolean handles(@NonNull URL url) {
    return true;
  }

  public static final class Factory implements ModelLoaderFactory<URL, InputStream> {

    @Override
    @NonNull
    public final ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
