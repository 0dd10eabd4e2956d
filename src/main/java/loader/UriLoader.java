/*
 * Glide model loader for local Uris with a file, android.resource or content scheme. It keys each
 * load by the Uri and asks a UriDataFetcherFactory for the fetcher. Each of the three nested
 * factories is both the ModelLoaderFactory and that fetcher factory: it passes itself into a new
 * UriLoader and builds fetchers of its data type from its ContentResolver and the Uri.
 */
package loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import fetcher.AssetFileDescriptorFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import fetcher.ParcelFileDescriptorFetcher;
import fetcher.StreamFetcher;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriLoader<Data> implements ModelLoader<Uri, Data> {

  /**
   * Schemes are matched exactly as given; http and https are absent, so network Uris are left to
   * other loaders such as HttpUriLoader.
   */
  private static final Set<String> SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("file", ContentResolver.SCHEME_ANDROID_RESOURCE,
          ContentResolver.SCHEME_CONTENT)));

  private final UriDataFetcherFactory<Data> factory;

  public UriLoader(UriDataFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  @Override
  public final boolean handles(@NonNull Uri uri) {
    // A Uri with no scheme yields null and is therefore not handled.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public final LoadData<Data> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Width, height and options are unused; the fetcher alone decides how the data is opened, and
    // ObjectKey ties cache identity to Uri equality.
    return new LoadData<>(new ObjectKey(uri), factory.build(uri));
  }

  /**
   * A factory for building a {@link DataFetcher} for a {@link Uri}.
   *
   * @param <Data> The type of data.
   */
  public interface UriDataFetcherFactory<Data> {
    /**
     * Called on each buildLoadData, so every load gets its own fetcher for that Uri.
     */
    DataFetcher<Data> build(Uri uri);
  }

  /** Loads {@link android.os.ParcelFileDescriptor}s from {@link android.net.Uri}s. */
  public static final class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      UriDataFetcherFactory<ParcelFileDescriptor> {
    /**
     * The resolver is handed to every fetcher this factory builds.
     */
    private final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @NonNull
    @Override
    public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // The multi-model factory is not consulted; the loader needs only this factory and its
      // resolver.
      return new UriLoader<>(this);
    }

    @Override
    public final DataFetcher<ParcelFileDescriptor> build(Uri uri) {
      // Returns a new fetcher bound to the given Uri on every call.
      return new ParcelFileDescriptorFetcher(contentResolver, uri);
    }
  }

  /** Loads {@link InputStream}s from {@link android.net.Uri}s. */
  public static final class StreamUriFactory implements ModelLoaderFactory<Uri, InputStream>,
      UriDataFetcherFactory<InputStream> {
    private final ContentResolver contentResolver;

    public StreamUriFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @NonNull
    @Override
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public final DataFetcher<InputStream> build(Uri uri) {
      // Same pattern as the other factories, here producing InputStream data through
      // StreamFetcher.
      return new StreamFetcher(contentResolver, uri);
    }
  }

  /** Loads {@link android.content.res.AssetFileDescriptor}s from {@link android.net.Uri}s. */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
      UriDataFetcherFactory<AssetFileDescriptor> {
    private final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public final ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public final DataFetcher<AssetFileDescriptor> build(Uri uri) {
      // Same pattern again, producing AssetFileDescriptor data through AssetFileDescriptorFetcher.
      return new AssetFileDescriptorFetcher(contentResolver, uri);
    }
  }
}
