/*
 * Glide loader whose data is the model itself: buildLoadData keys the load by the model and
 * returns a fetcher that hands that same object straight back. It accepts every model, and one
 * shared instance, served by getInstance and by the factory's build, covers all model types.
 */
package loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;

public final class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
  /**
   * One instance serves every type parameter; the unchecked cast in getInstance holds because the
   * loader keeps no state of type Model.
   */
  private static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

  @Deprecated
  public UnitModelLoader() {}

  @SuppressWarnings("unchecked")
  public static <T> UnitModelLoader<T> getInstance() {
    return (UnitModelLoader<T>) INSTANCE;
  }

  @Override
  public final boolean handles(@NonNull Model model) {
    return true;
  }

  @Override
  public final LoadData<Model> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    // ObjectKey makes cache identity follow the model's equals and hashCode; width, height and
    // options are ignored.
    return new LoadData<>(new ObjectKey(model), new UnitDataFetcher<>(model));
  }

  /** Factory for loading {@link Model}s into their data. */
  public static final class UnitModelLoaderFactory<Model>
      implements ModelLoaderFactory<Model, Model> {
    private static final UnitModelLoaderFactory<?> INSTANCE = new UnitModelLoaderFactory<>();

    @Deprecated
    public UnitModelLoaderFactory() {}

    @SuppressWarnings("unchecked")
    public static <T> UnitModelLoaderFactory<T> getInstance() {
      return (UnitModelLoaderFactory<T>) INSTANCE;
    }

    @NonNull
    @Override
    public final ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
      return UnitModelLoader.getInstance();
    }
  }

  private static final class UnitDataFetcher<Model> implements DataFetcher<Model> {
    private final Model model;

    UnitDataFetcher(Model model) {
      this.model = model;
    }

    @NonNull
    @Override
    public final Class<Model> getDataClass() {
      @SuppressWarnings("unchecked")
      Class<Model> modelClass = (Class<Model>) model.getClass();
      return modelClass;
    }

    /**
     * No resource is opened, so cleanup and cancel have nothing to release or stop.
     */
    @Override
    public final void cleanup() {
      // Do nothing.
    }

    @Override
    public final void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public final void loadData(
        @NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread, so the load completes before
      // loadData returns.
      callback.onDataReady(model);
    }
  }
}
