package com.module.common.widget;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builds styled text for a TextView. highlight() or appendText() picks a stretch of the text;
 * color(), setBold() and appendClickable() style that stretch. Clickable parts need the TextView's
 * movement method set to LinkMovementMethod.
 */
public class ColoredTextBuilder extends SpannableStringBuilder {

    private int start = -1;
    private int end = -1;

    public ColoredTextBuilder(String text) {
        super(text == null ? "" : text);
    }

    /** Picks the first occurrence of target; text without it leaves nothing picked. */
    public ColoredTextBuilder highlight(String target) {
        start = target == null || target.isEmpty() ? -1 : toString().indexOf(target);
        end = start < 0 ? -1 : start + target.length();
        return this;
    }

    /** Appends text and picks it. */
    public ColoredTextBuilder appendText(String text) {
        start = length();
        append(text == null ? "" : text);
        end = length();
        return this;
    }

    public ColoredTextBuilder color(int color) {
        if (start >= 0 && end > start) {
            setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public ColoredTextBuilder setBold(boolean bold) {
        if (bold && start >= 0 && end > start) {
            setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Makes the picked text a link drawn in color, without underline, calling listener when tapped. */
    public ColoredTextBuilder appendClickable(final int color, final View.OnClickListener listener) {
        if (start >= 0 && end > start) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
