/*
 * Collects the options of one media pick through chained setters, each returning the same builder,
 * and forResult turns them into a GET_CONTENT intent. Only the MIME types and maxSelectable shape
 * that intent. The pick starts from the Matisse's fragment when it has one, otherwise from its
 * activity.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.image.ImageLoader;

import com.matisse.MimeType;

import java.util.Set;

/**
 * The options of one media pick (types, count, thumbnails, image engine) and its start. The pick
 * itself is the system's content picker for the chosen types, started for a result.
 */
public final class SelectionBuilder {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private boolean capture;
    /**
     * With the default of 1 the pick is single; only a value above 1 allows choosing several
     * items.
     */
    private int maxSelectable = 1;
    private float thumbnailScale = 0.5f;
    private ImageLoader imageEngine;
    private boolean autoHide;

    SelectionBuilder(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionBuilder countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionBuilder capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionBuilder thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionBuilder setImageEngine(ImageLoader imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionBuilder autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        // Without an activity the pick is silently not started and no result ever arrives.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The intent's own type stays broad; EXTRA_MIME_TYPES narrows the offer to the listed
        // types, e.g. a set of image/jpeg and image/png offers only those two.
        intent.setType("*/*");
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        // For example, maxSelectable 9 allows multiple selection, while 1 or 0 asks for a single
        // item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Fragment fragment = matisse.getFragment();
        // Starting from the fragment delivers the result to the fragment's onActivityResult rather
        // than the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
