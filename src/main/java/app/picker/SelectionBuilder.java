package app.picker;

import com.matisse.MimeType;

import java.util.Set;

/**
 * A picker request begun by Matisse.choose: which media types it offers and whether images and
 * videos may be picked together.
 */
public final class SelectionBuilder {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;

    SelectionBuilder(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }
}
