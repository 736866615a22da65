package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting one type of resource to another.
 *
 * @param <Z> The type of resource to transcode from.
 * @param <R> The type of resource to transcode to.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Converts a {@link Resource} containing one type of data to a {@link Resource} containing
     * another type of data, or returns <code>null</code> if the conversion fails.
     *
     * @param toTranscode The resource to convert.
     * @param options     The options for the conversion.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
