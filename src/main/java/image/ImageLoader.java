/*
 * Every public method ends in into(), which builds one Glide request. String sources pass through
 * model() first, while loadUri and loadBackground parse their string straight to a Uri. The
 * resource methods pass the int id as it is. The methods differ only in the model type, whether
 * the image is center-cropped, and whether a listener is attached.
 */
package image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads images into views with Glide. A source is a web address, "file:///path",
 * "drawable://<resource id>" or a content/file Uri string.
 */
public final class ImageLoader {
	private ImageLoader() {
	}

	private static Object model(String source) {
		if (source == null) return null;
		if (source.startsWith("drawable://")) {
			return Integer.valueOf(source.substring("drawable://".length()));
		}
		if (source.startsWith("file://") || source.startsWith("content://")) {
			return Uri.parse(source);
		}
		return source;
	}

	private static void into(Context context, Object model, ImageView view, boolean crop, RequestListener<Drawable> listener) {
		// With no context or view, nothing is loaded and the listener is never called.
		if (context == null || view == null) return;
		RequestBuilder<Drawable> request = Glide.with(context).load(model);
		// centerCrop scales the image to fill the view and cuts off what overflows.
		if (crop) request = request.centerCrop();
		if (listener != null) request = request.listener(listener);
		request.into(view);
	}

	public static void loadImage(Context context, String source, ImageView view) {
		into(context, model(source), view, false, null);
	}

	public static void loadImage(Context context, String source, ImageView view, RequestListener<Drawable> listener) {
		into(context, model(source), view, false, listener);
	}

	public static void loadImage(boolean crop, Context context, String source, ImageView view, RequestListener<Drawable> listener) {
		into(context, model(source), view, crop, listener);
	}

	public static void displayImage(Context context, String source, ImageView view, RequestListener<Drawable> listener) {
		into(context, model(source), view, false, listener);
	}

	public static void load(Context context, String source, ImageView view, RequestListener<Drawable> listener) {
		into(context, model(source), view, false, listener);
	}

	public static void load(Context context, int resId, ImageView view, RequestListener<Drawable> listener) {
		into(context, resId, view, false, listener);
	}

	public static void loadPath(boolean crop, Context context, String path, ImageView view, RequestListener<Drawable> listener) {
		into(context, model(path), view, crop, listener);
	}

	public static void loadUri(Context context, String uri, ImageView view) {
		// This skips model() and always crops, whatever the Uri's scheme.
		into(context, Uri.parse(uri), view, true, null);
	}

	public static void loadBackground(Context context, String uri, ImageView view) {
		into(context, Uri.parse(uri), view, true, null);
	}

	public static void loadResource(Context context, int resId, ImageView view) {
		into(context, resId, view, false, null);
	}

	public static void loadResource(Context context, int resId, ImageView view, RequestListener<Drawable> listener) {
		into(context, resId, view, false, listener);
	}

	public static void loadResourceWithListener(Context context, int resId, ImageView view, RequestListener<Drawable> listener) {
		into(context, resId, view, false, listener);
	}

	public static void loadBackgroundResource(Context context, int resId, ImageView view) {
		into(context, resId, view, true, null);
	}
}
