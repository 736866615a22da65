/*
 * Entry point for a media picker. from wraps an activity, choose or chooseWith pass the allowed
 * mime types to a SelectionBuilder, and obtainResult reads the picked Uris back from the result
 * Intent. The activity and fragment are held weakly, so their getters may return null once they
 * are collected.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private Matisse(Activity activity) {
        // The activity-only path stores a weak reference to null for the fragment, so getFragment
        // returns null.
        this(activity, null);
    }

    private Matisse(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionBuilder choose(Set<MimeType> mimeTypes) {
        return chooseWith(mimeTypes, true);

    }

    public SelectionBuilder chooseWith(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionBuilder(this, mimeTypes, mediaTypeExclusive);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }
}
