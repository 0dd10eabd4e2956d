// Stand-in for Glide's GIF decoder type whose BitmapProvider ByteArrayBitmapPool implements (no member is called through it).
package decoder;

public interface FrameDecoder {
    interface BitmapProvider {
    }
}
