// Stands in for the NewbieGuide library (com.app.hubert.guide, served by no registry here):
// binds the views of a guide page once its layout is inflated.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
