// Stand-in for Glide's ModelCache with the one-key get/put GlideUrlLoader calls; hands on to Glide's cache.
package loader;

public class ModelCache<A, B> extends com.bumptech.glide.load.model.ModelCache<A, B> {
    public B get(A model) {
        return get(model, 0, 0);
    }

    public void put(A model, B value) {
        put(model, 0, 0, value);
    }
}
