/*
 * A pull-to-refresh header built on the refresh library's ClassicsAbstract base. It inflates its
 * own layout, reads ClassicsHeader attributes, and changes the title text as the refresh state
 * moves on. The constructor picks each of the five texts in a fixed order: the XML attribute
 * first, then the matching static default if it is non-null, then the library string resource.
 * After that, onStateChanged and onFinish only choose which of these stored texts to show, so the
 * static defaults must be set before a header is built to take effect.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.common.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 指示器
 */
public class CustomMessageHeader extends ClassicsAbstract<CustomMessageHeader> implements RefreshHeader {
    /**
     * Shared by every instance and read only in the constructor, so a change here reaches only
     * headers built afterwards; null means use the string resource.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;

    /**
     * Per-instance texts, set once by the constructor and never changed after it.
     */
    protected String mReleaseText;
    protected String mPullingText;
    protected String mRefreshingText;
    protected String mFinishText;
    protected String mFailedText;

    /**
     * Sets the finish or failed text first, then returns whatever the base onFinish returns.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(mFinishText);
        } else {
            mTitleText.setText(mFailedText);
        }
        return super.onFinish(layout, success);
    }

    /**
     * States not listed here, such as RefreshFinish, leave the title as it is, so the finish or
     * failed text set in onFinish stays on screen; None switches back to the pulling text.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mPullingText);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mRefreshingText);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mReleaseText);
                break;
        }
    }

    public CustomMessageHeader(Context context) {
        this(context, null);
    }

    /**
     * The casts below require the inflated layout to hold an ImageView with id
     * srl_classics_progress and a TextView with id srl_classics_title, and inflation must come
     * before findViewById.
     */
    public CustomMessageHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.main_x35_message_header_footer_view, this);
        mProgressView = (ImageView) findViewById(R.id.srl_classics_progress);
        mTitleText = (TextView) findViewById(R.id.srl_classics_title);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);

        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
        // The attribute value is used as an index into SpinnerStyle.values; when it is absent, the
        // index is the current style's ordinal, so the style stays the same.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // Progress drawable precedence: an XML drawable, else a drawable the layout already has,
        // else a white LoadingDrawable, sized from the layout params only when both width and
        // height are positive.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableProgress));
        } else if (mProgressView.getDrawable() == null) {
            ViewGroup.LayoutParams vlp = mProgressView.getLayoutParams();
            if (vlp != null && vlp.width > 0 && vlp.height > 0) {
                mProgressDrawable = new LoadingDrawable(getContext(), vlp.width, vlp.height);
            } else {
                mProgressDrawable = new LoadingDrawable(getContext());
            }
            mProgressDrawable.setColor(0xffffffff);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            // COMPLEX_UNIT_PX matches getDimensionPixelSize. The 16dp default is never
            // used, because hasValue was checked.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, SmartUtil.dp2px(16)));
        }
        // Colors are applied only when the attribute is present; otherwise the base class colors
        // stay as they are.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
        }

        // For example, with no srlTextPulling attribute and defaultPullingText set to "Pull",
        // mPullingText becomes "Pull"; if defaultPullingText is null, the srl_header_pulling
        // resource is used.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextPulling)) {
            mPullingText = ta.getString(R.styleable.ClassicsHeader_srlTextPulling);
        } else {
            if (defaultPullingText != null) {
                mPullingText = defaultPullingText;
            } else {
                mPullingText = context.getString(R.string.srl_header_pulling);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRelease)) {
            mReleaseText = ta.getString(R.styleable.ClassicsHeader_srlTextRelease);
        } else {
            if (defaultReleaseText != null) {
                mReleaseText = defaultReleaseText;
            } else {
                mReleaseText = context.getString(R.string.srl_header_release);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFinish)) {
            mFinishText = ta.getString(R.styleable.ClassicsHeader_srlTextFinish);
        } else {
            if (defaultFinishText != null) {
                mFinishText = defaultFinishText;
            } else {
                mFinishText = context.getString(R.string.srl_header_finish);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFailed)) {
            mFailedText = ta.getString(R.styleable.ClassicsHeader_srlTextFailed);
        } else {
            if (defaultFailedText != null) {
                mFailedText = defaultFailedText;
            } else {
                mFailedText = context.getString(R.string.srl_header_failed);
            }
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRefreshing)) {
            mRefreshingText = ta.getString(R.styleable.ClassicsHeader_srlTextRefreshing);
        } else {
            if (defaultRefreshingText != null) {
                mRefreshingText = defaultRefreshingText;
            } else {
                mRefreshingText = context.getString(R.string.srl_header_refreshing);
            }
        }

        // Recycled only after the last read; the TypedArray must not be used past this point.
        ta.recycle();

        mProgressView.animate().setInterpolator(null);
        // The layout editor preview shows the refreshing text, while at runtime the header starts
        // with the pulling text that matches the None state.
        mTitleText.setText(isInEditMode() ? mRefreshingText : mPullingText);
    }
}
