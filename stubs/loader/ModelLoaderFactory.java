// Stand-in for Glide's ModelLoaderFactory as the loaders' factories implement it (build only).
package loader;

public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory);
}
