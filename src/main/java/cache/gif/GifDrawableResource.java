/*
 * Wraps a GifDrawable as a cache resource. Its size, release and draw preparation all delegate to
 * the drawable.
 */
package cache.gif;

import androidx.annotation.NonNull;

public final class GifDrawableResource extends resource.DrawableResource<GifDrawable> {
	public GifDrawableResource(final GifDrawable gifDrawable) {
		super(gifDrawable);
	}

	@Override
	public final int getSize() {
		return ((GifDrawable) drawable).getSize();
	}

	/**
	 * Playback is stopped before the drawable is recycled.
	 */
	@Override
	public final void recycle() {
		((GifDrawable) drawable).stop();
		((GifDrawable) drawable).recycle();
	}

	@Override
	public final void prepareToDraw2() {
		((GifDrawable) drawable).getFirstFrame().prepareToDraw();
	}

	@NonNull
	@Override
	public final Class<GifDrawable> getResourceClass() {
		return GifDrawable.class;
	}
}
