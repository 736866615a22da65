// Stands in for the Matisse image picker library (com.matisse, served by no registry here):
// one square cell of the picker's grid holding a media thumbnail.
package com.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MediaGrid extends SquareFrameLayout {

    public MediaGrid(Context context) {
        super(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
