package transcoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import cache.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s to {@code byte[]}s by obtaining the underlying
 * GIF {@link ByteBuffer} from the {@link GifDrawable} and returning its bytes.
 */
public final class GifByteTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
      @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    // Returns the GIF bytes the drawable already holds. Frames are neither decoded nor re-encoded,
    // and options are ignored.
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new SimpleResource<>(ByteBufferUtil.toBytes(byteBuffer));
  }
}
