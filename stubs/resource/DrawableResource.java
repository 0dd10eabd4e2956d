// Stand-in for Glide's DrawableResource as GifDrawableResource extends it (prepareToDraw2 as written there); a Glide Resource.
package resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource<T extends Drawable> implements Resource<T> {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public T get() {
        return drawable;
    }

    public abstract void prepareToDraw2();
}
