package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A unit transcoder that accepts and returns the same resource.
 *
 * @param <Z> The type of the decoded object being transcoded.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One shared instance serves every type Z. The unchecked cast in getInstance holds because
   * transcode never touches Z.
   */
  private static final UnitTranscoder<?> instance = new UnitTranscoder<>();


  /** Returns a transcoder that accepts and returns the same resource. */
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) instance;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    // Returns the very same resource object, never a copy.
    return toTranscode;
  }
}
