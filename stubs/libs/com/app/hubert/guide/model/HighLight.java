// Stands in for the NewbieGuide library (com.app.hubert.guide, served by no registry here):
// a view left uncovered by the guide's mask, in a shape.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    final View view;
    final Shape shape;
    final int round;
    final int padding;
    final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /** The view's area on screen, relative to the overlay at the given screen offset, grown by the padding. */
    public RectF getRectF(int[] overlayLocation) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float left = location[0] - overlayLocation[0] - padding;
        float top = location[1] - overlayLocation[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}
