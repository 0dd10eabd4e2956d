// Stand-in for Glide's ModelLoader under the name the loaders use; it is Glide's own interface (LoadData included).
package loader;

public interface ModelLoader<Model, Data> extends com.bumptech.glide.load.model.ModelLoader<Model, Data> {
}
