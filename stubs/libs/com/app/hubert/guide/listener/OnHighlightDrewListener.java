// Stands in for the NewbieGuide library (com.app.hubert.guide, served by no registry here):
// draws over a highlighted area after its hole is cut.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
