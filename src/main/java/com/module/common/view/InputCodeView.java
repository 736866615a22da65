/*
 * Uses the EditText's own text as the code. The constructor limits input to six number characters
 * and hides the cursor and background. onTextChanged forwards each change to the listener and
 * reports completion at length six. onDraw paints six square boxes centered in the view, one
 * character in each, and while focused highlights the box where the next digit goes.
 */
package com.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit code field drawn as six boxes, one digit in each. The listener hears every change
 * and, once all six digits are in, the complete code.
 */
public class InputCodeView extends AppCompatEditText {

    public interface OnCodeCompleteListener {
        void onCodeChanged(String code);

        void onCodeComplete(String code);
    }

    private static final int CODE_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnCodeCompleteListener onCodeCompleteListener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This filter keeps the text at six characters or fewer, so length six in onTextChanged
        // means complete.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        setMinHeight((int) (48 * density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * density);
        textPaint.setColor(Color.BLACK);
    }

    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        onCodeCompleteListener = listener;
    }

    public boolean isInputComplete() {
        return getText() != null && getText().length() == CODE_LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also covers text changes made while the view is still being constructed, before any
        // listener is set.
        if (onCodeCompleteListener == null) {
            return;
        }
        String code = text.toString();
        onCodeCompleteListener.onCodeChanged(code);
        // Fires on every change that leaves six characters, so editing a full code reports it
        // again.
        if (code.length() == CODE_LENGTH) {
            onCodeCompleteListener.onCodeComplete(code);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text is not drawn; the boxes take its
        // place.
        float gap = 8 * getResources().getDisplayMetrics().density;
        // Box side is the width share left after five gaps, capped by the height; width 400 px and
        // gap 16 px give (400 - 80) / 6 = 53.3 px when the view is taller than that.
        float size = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight());
        // Leftover width is split on both sides to center the row; it is 0 when the width sets the
        // size.
        float left = (getWidth() - size * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        CharSequence code = getText() == null ? "" : getText();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            // Highlights the box at index code.length(), the next to fill; a full code highlights
            // none.
            boxPaint.setColor(i == code.length() && isFocused() ? 0xFF1E88E5 : 0xFFCCCCCC);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(),
                        box.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
            left += size + gap;
        }
    }
}
