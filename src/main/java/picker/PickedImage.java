package picker;

/**
 * An image the user picked, copied to a file of the app.
 */
public class PickedImage {
    private final String path;

    PickedImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
