// Stand-in for Glide's MultiModelLoaderFactory (the registry Glide hands to each factory): build(model, data class).
package loader;

public interface MultiModelLoaderFactory {
    <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass);
}
