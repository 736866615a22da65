/*
 * Binds a LinearLayout-rooted popup layout that holds a CalendarView, next- and previous-month
 * ImageViews, date, today, cancel and confirm TextViews, and a group of LinearLayouts, an
 * ImageView and text views named for play time. inflate builds the tree from
 * R.layout.main_popup_playback_calendar_layout and passes it to bind. bind resolves all thirteen
 * children by id before the private constructor stores them. A missing child makes bind throw with
 * that child's resource name, so a returned binding never holds a null field.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;
import com.module.common.widget.calendarview.CalendarView;

/**
 * Fields expose the popup's children for one inflated instance; getRoot returns the top-level
 * LinearLayout.
 */
public final class MainPopupPlaybackCalendarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarView calendarCv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView nextMonthIv;

    @NonNull
    public final ImageView playTimeIv;

    @NonNull
    public final LinearLayout playTimeLl;

    @NonNull
    public final LinearLayout playTimeSelectDetailLl;

    @NonNull
    public final LinearLayout playTimeSelectLl;

    /**
     * Declared as AppCompatTextView rather than TextView, so bind's assignment requires the view
     * with play_time_title_tv to be an AppCompatTextView or subclass, otherwise
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView playTimeTitleTv;

    @NonNull
    public final TextView playTimeTv;

    @NonNull
    public final ImageView previousMonthIv;

    @NonNull
    public final TextView todayTv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Private, so bind is the only creator and every argument has already passed its null check.
     */
    private MainPopupPlaybackCalendarLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CalendarView calendarCv, @NonNull TextView dateTv, @NonNull ImageView nextMonthIv,
            @NonNull ImageView playTimeIv, @NonNull LinearLayout playTimeLl,
            @NonNull LinearLayout playTimeSelectDetailLl, @NonNull LinearLayout playTimeSelectLl,
            @NonNull AppCompatTextView playTimeTitleTv, @NonNull TextView playTimeTv,
            @NonNull ImageView previousMonthIv, @NonNull TextView todayTv, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.calendarCv = calendarCv;
        this.dateTv = dateTv;
        this.nextMonthIv = nextMonthIv;
        this.playTimeIv = playTimeIv;
        this.playTimeLl = playTimeLl;
        this.playTimeSelectDetailLl = playTimeSelectDetailLl;
        this.playTimeSelectLl = playTimeSelectLl;
        this.playTimeTitleTv = playTimeTitleTv;
        this.playTimeTv = playTimeTv;
        this.previousMonthIv = previousMonthIv;
        this.todayTv = todayTv;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate form here, so callers must always pass a parent argument, possibly null,
     * and say whether to attach; attachToParent true requires a non-null parent.
     */
    @NonNull
    public static MainPopupPlaybackCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root itself is returned; parent, when given, only
        // supplies layout params for it.
        View root = inflater.inflate(R.layout.main_popup_playback_calendar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the thirteen children in declaration order and stops at the first one absent;
     * rootView must be this layout's LinearLayout root for the final cast.
     */
    @NonNull
    public static MainPopupPlaybackCalendarLayoutBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its id for the error message.
        int id;
        // Example: with calendar_cv, date_tv and next_month_iv present but play_time_iv absent, id
        // equals R.id.play_time_iv at the break, so the message names play_time_iv rather than any
        // later id that may also be absent.
        missingId: {
            id = R.id.calendar_cv;
            CalendarView calendarCv = ViewBindings.findChildViewById(rootView, id);
            if (calendarCv == null) {
                break missingId;
            }

            id = R.id.date_tv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.next_month_iv;
            ImageView nextMonthIv = ViewBindings.findChildViewById(rootView, id);
            if (nextMonthIv == null) {
                break missingId;
            }

            id = R.id.play_time_iv;
            ImageView playTimeIv = ViewBindings.findChildViewById(rootView, id);
            if (playTimeIv == null) {
                break missingId;
            }

            id = R.id.play_time_ll;
            LinearLayout playTimeLl = ViewBindings.findChildViewById(rootView, id);
            if (playTimeLl == null) {
                break missingId;
            }

            id = R.id.play_time_select_detail_ll;
            LinearLayout playTimeSelectDetailLl = ViewBindings.findChildViewById(rootView, id);
            if (playTimeSelectDetailLl == null) {
                break missingId;
            }

            id = R.id.play_time_select_ll;
            LinearLayout playTimeSelectLl = ViewBindings.findChildViewById(rootView, id);
            if (playTimeSelectLl == null) {
                break missingId;
            }

            id = R.id.play_time_title_tv;
            AppCompatTextView playTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (playTimeTitleTv == null) {
                break missingId;
            }

            id = R.id.play_time_tv;
            TextView playTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (playTimeTv == null) {
                break missingId;
            }

            id = R.id.previous_month_iv;
            ImageView previousMonthIv = ViewBindings.findChildViewById(rootView, id);
            if (previousMonthIv == null) {
                break missingId;
            }

            id = R.id.today_tv;
            TextView todayTv = ViewBindings.findChildViewById(rootView, id);
            if (todayTv == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Runs only after every lookup returns non-null; the cast throws ClassCastException
            // for a root that is not a LinearLayout.
            return new MainPopupPlaybackCalendarLayoutBinding((LinearLayout) rootView, calendarCv,
                    dateTv, nextMonthIv, playTimeIv, playTimeLl, playTimeSelectDetailLl,
                    playTimeSelectLl, playTimeTitleTv, playTimeTv, previousMonthIv, todayTv,
                    tvCancel, tvConfirm);
        }
        // getResourceName gives the id's package:type/entry name, producing a readable message
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
