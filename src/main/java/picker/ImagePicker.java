package picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.elvetra.mexu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery (request code 291) or the camera (294). The activity that launches
 * it is its ImagePickerListener and passes its activity result to handleResult; the image is copied to
 * the app's cache folder and handed to onImagePicked.
 */
public class ImagePicker {
    public static final int GALLERY = 291;
    public static final int CAMERA = 294;

    private final Activity activity;
    private final int requestCode;

    public ImagePicker(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Activity activity) {
        Intent intent = requestCode == CAMERA ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The gallery answers with the image's Uri, the camera with a small bitmap in the "data" extra. */
    public void handleResult(int requestCode, Intent data) {
        ImagePickerListener listener = (ImagePickerListener) activity;
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            file.delete();
            listener.showToast(activity.getString(R.string.avatar_pick_failed));
            return;
        }
        listener.onImagePicked(new PickedImage(file.getPath()));
    }
}
