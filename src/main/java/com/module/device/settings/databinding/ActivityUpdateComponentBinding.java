/*
 * Declares the abstract binding for the component update screen: eight non-null view references,
 * set once in the constructor and handed to ViewDataBinding for its bookkeeping.
 * ActivityUpdateComponentBindingImpl locates the views in the inflated layout and passes them
 * here, so these fields are ready as soon as construction ends.
 */
package com.module.device.settings.databinding;

public abstract class ActivityUpdateComponentBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView componentInfo;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout updateProgressLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar progressBar;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView descText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView updateButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView updateProgressText;

    /**
     * Arguments arrive in field order, not layout order; a subclass must pass each view in the
     * matching position, since the types alone do not tell the four AppCompatTextView arguments
     * apart.
     */
    protected ActivityUpdateComponentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView componentInfo, androidx.appcompat.widget.AppCompatImageView logoImage
            , android.widget.LinearLayout updateProgressLayout, androidx.appcompat.widget.AppCompatSeekBar progressBar
            , androidx.appcompat.widget.AppCompatTextView descText, androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatTextView updateButton, android.widget.TextView updateProgressText) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks;
        // ActivityUpdateComponentBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.componentInfo = componentInfo;
        this.logoImage = logoImage;
        this.updateProgressLayout = updateProgressLayout;
        this.progressBar = progressBar;
        this.descText = descText;
        this.titleText = titleText;
        this.updateButton = updateButton;
        this.updateProgressText = updateProgressText;
    }
}
