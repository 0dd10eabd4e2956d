package picker;

/**
 * Implemented by the activity that launches an ImagePicker.
 */
public interface ImagePickerListener {
    void onImagePicked(PickedImage image);

    /** A pick that could not be read. */
    void showToast(String message);
}
