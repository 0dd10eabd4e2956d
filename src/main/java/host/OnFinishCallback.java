package host;

/**
 * Told when a piece of audio (a word, a recording) has finished playing.
 */
public interface OnFinishCallback {
    void onFinish();
}
