/*
 * A Glide model loader that turns GlideUrl models into HTTP input-stream loads. buildLoadData may
 * swap the model for an equal instance already held in a shared cache. It then pairs the model
 * with an HttpUrlFetcher that uses the timeout from the request options. The Factory owns one
 * cache and hands it to every loader it builds.
 */
package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import loader.GlideUrl;
import loader.ModelCache;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;

public final class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  /**
   * Default timeout of 2500 milliseconds when the request options don't set one.
   */
  public static final Option<Integer> TIMEOUT =
      Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  @Nullable private final ModelCache<GlideUrl, GlideUrl> modelCache;

  public GlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public final LoadData<InputStream> buildLoadData(
      @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
    GlideUrl resultModelLoader = model;
    // The first equal model seen is stored as its own cached value, so later equal requests reuse
    // that instance.
    if (modelCache != null) {
      GlideUrl cachedModel = modelCache.get(model);
      if (cachedModel == null) {
        modelCache.put(model, model);
      } else {
        resultModelLoader = cachedModel;
      }
    }
    int timeout = options.get(TIMEOUT);
    return new LoadData<>(resultModelLoader, new HttpUrlFetcher(resultModelLoader, timeout));
  }

  @Override
  public final boolean handles(@NonNull GlideUrl model) {
    // Accepts every GlideUrl.
    return true;
  }

  public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>();

    @Override
    @NonNull
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new GlideUrlLoader(modelCache);
    }
  }
}
