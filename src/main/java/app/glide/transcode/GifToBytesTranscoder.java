package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.nio.ByteBuffer;

/**
 * An {@link app.glide.transcode.ResourceTranscoder} that converts {@link GifDrawable}'s into bytes by obtaining
 * the original bytes of the GIF from the {@link GifDrawable}.
 */
public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    /**
     * Returns the GIF's original encoded bytes without re-encoding its frames; toTranscode is not
     * recycled here.
     */
    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
