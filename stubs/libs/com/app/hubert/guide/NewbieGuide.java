// Stands in for the NewbieGuide library (com.app.hubert.guide, served by no registry here):
// the entry point: NewbieGuide.with(activity or fragment) gives a builder of a guide's pages.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
