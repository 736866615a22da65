/*
 * Binds the fragment_live_ctrl_layout hierarchy, rooted at a FrameLayout, to typed public fields.
 * inflate builds the layout and hands its root to bind, which looks up each required child by
 * resource id and stops at the first absent one. Only when every lookup succeeds does bind reach
 * the private constructor, which stores the views in final fields that callers then read directly.
 * The root is held twice, as the private rootLayout returned by getRoot and as the public
 * rootFrameLayout, and both are the same object. An absent view ends bind with a
 * NullPointerException naming its id.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.PTZSensor;
import com.module.device.display.widget.RuleView;
import com.module.display.R;
import com.cydanex.layout.ShadowLayout;

public final class FragmentLiveCtrlLayoutBinding implements ViewBinding {

    /**
     * The inflated root, which getRoot returns; bind fills it from the same rootView object that
     * it also stores in rootFrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Filled from close_ptz_panel_iv, the first id bind checks, so if this view is absent it is
     * reported ahead of any other missing view.
     */
    @NonNull
    public final ImageView closePtzPanelIv;

    @NonNull
    public final ShadowLayout displayBottomLayout;

    /**
     * functionControlBottomRv and functionControlTopRv are two separate RecyclerViews, filled from
     * display_function_control_bottom_rv and display_function_control_top_rv and checked in that
     * order.
     */
    @NonNull
    public final RecyclerView functionControlBottomRv;

    @NonNull
    public final RecyclerView functionControlTopRv;

    /**
     * Not looked up by id: bind casts rootView itself into this field, so it is the same instance
     * that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootFrameLayout;

    /**
     * Filled from display_ptz_control_sensor_v; the view at that id must be a PTZSensor, or bind
     * fails with a ClassCastException.
     */
    @NonNull
    public final PTZSensor ptzSensor;

    /**
     * Filled from the display_ptz_preset_ll id, so search the layout for that id when tracing this
     * field.
     */
    @NonNull
    public final LinearLayout presetLayout;

    @NonNull
    public final LinearLayout doorbellTalkLayout;

    /**
     * Filled from feature_list_rv, the same id that FragmentLiveMapBinding binds to its
     * featureListRv in the fragment_live_map layout.
     */
    @NonNull
    public final RecyclerView functionRv;

    @NonNull
    public final LinearLayout hangupLayout;

    @NonNull
    public final ImageView jokerIv;

    @NonNull
    public final LinearLayout jokerLayout;

    @NonNull
    public final ImageView jokerWaveIv;

    @NonNull
    public final ImageView originalIv;

    @NonNull
    public final LinearLayout originalLayout;

    @NonNull
    public final ImageView originalWaveIv;

    @NonNull
    public final TextView presetCancelTv;

    @NonNull
    public final ImageView presetClearIv;

    @NonNull
    public final View presetDividerView;

    @NonNull
    public final ImageView presetEditIv;

    @NonNull
    public final TextView presetFastCallTv;

    @NonNull
    public final TextView presetFastDelTv;

    @NonNull
    public final LinearLayout presetFastLayout;

    @NonNull
    public final TextView presetFastSettingTv;

    @NonNull
    public final FrameLayout presetNormalFrame;

    /**
     * Filled from preset_num_et and typed as EditText, so a plain TextView under that id makes
     * bind throw a ClassCastException.
     */
    @NonNull
    public final EditText presetNumberEt;

    @NonNull
    public final RecyclerView presetRv;

    @NonNull
    public final TextView presetTitleTv;

    @NonNull
    public final RadioButton presetTypeFastRb;

    @NonNull
    public final RadioButton presetTypeNormalRb;

    /**
     * The RadioGroup under preset_type_rg is looked up separately from presetTypeFastRb and
     * presetTypeNormalRb; bind does not check that the two buttons sit inside it.
     */
    @NonNull
    public final RadioGroup presetTypeRg;

    /**
     * Filled from the ruleView_layout id, so a rename of this field or of that id has to keep the
     * other in mind; the view found there must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout digitalZoomLayout;

    @NonNull
    public final ImageView uncleIv;

    @NonNull
    public final LinearLayout uncleLayout;

    @NonNull
    public final ImageView uncleWaveIv;

    /**
     * Filled from vertical_ruleView and typed as RuleView; its text is held separately in
     * verticalRuleViewText, which comes from vertical_ruleView_text.
     */
    @NonNull
    public final RuleView ruleView;

    @NonNull
    public final TextView verticalRuleViewText;

    @NonNull
    public final LinearLayout voiceTypeLayout;

    /**
     * Filled from drag_iv, the last id bind checks, so it is reported missing only when every
     * other view was found.
     */
    @NonNull
    public final ImageView dragIv;

    private FragmentLiveCtrlLayoutBinding(@NonNull FrameLayout rootLayout,
            @NonNull ImageView closePtzPanelIv, @NonNull ShadowLayout displayBottomLayout,
            @NonNull RecyclerView functionControlBottomRv, @NonNull RecyclerView functionControlTopRv,
            @NonNull FrameLayout rootFrameLayout, @NonNull PTZSensor ptzSensor,
            @NonNull LinearLayout presetLayout, @NonNull LinearLayout doorbellTalkLayout,
            @NonNull RecyclerView functionRv, @NonNull LinearLayout hangupLayout,
            @NonNull ImageView jokerIv, @NonNull LinearLayout jokerLayout,
            @NonNull ImageView jokerWaveIv, @NonNull ImageView originalIv,
            @NonNull LinearLayout originalLayout, @NonNull ImageView originalWaveIv,
            @NonNull TextView presetCancelTv, @NonNull ImageView presetClearIv,
            @NonNull View presetDividerView, @NonNull ImageView presetEditIv,
            @NonNull TextView presetFastCallTv, @NonNull TextView presetFastDelTv,
            @NonNull LinearLayout presetFastLayout, @NonNull TextView presetFastSettingTv,
            @NonNull FrameLayout presetNormalFrame, @NonNull EditText presetNumberEt,
            @NonNull RecyclerView presetRv, @NonNull TextView presetTitleTv,
            @NonNull RadioButton presetTypeFastRb, @NonNull RadioButton presetTypeNormalRb,
            @NonNull RadioGroup presetTypeRg, @NonNull ConstraintLayout digitalZoomLayout,
            @NonNull ImageView uncleIv, @NonNull LinearLayout uncleLayout,
            @NonNull ImageView uncleWaveIv, @NonNull RuleView ruleView,
            @NonNull TextView verticalRuleViewText, @NonNull LinearLayout voiceTypeLayout,
            @NonNull ImageView dragIv) {
        // Each view is stored as passed, with no lookup or check here; bind passes the same object
        // for rootLayout and rootFrameLayout.
        this.rootLayout = rootLayout;
        this.closePtzPanelIv = closePtzPanelIv;
        this.displayBottomLayout = displayBottomLayout;
        this.functionControlBottomRv = functionControlBottomRv;
        this.functionControlTopRv = functionControlTopRv;
        this.rootFrameLayout = rootFrameLayout;
        this.ptzSensor = ptzSensor;
        this.presetLayout = presetLayout;
        this.doorbellTalkLayout = doorbellTalkLayout;
        this.functionRv = functionRv;
        this.hangupLayout = hangupLayout;
        this.jokerIv = jokerIv;
        this.jokerLayout = jokerLayout;
        this.jokerWaveIv = jokerWaveIv;
        this.originalIv = originalIv;
        this.originalLayout = originalLayout;
        this.originalWaveIv = originalWaveIv;
        this.presetCancelTv = presetCancelTv;
        this.presetClearIv = presetClearIv;
        this.presetDividerView = presetDividerView;
        this.presetEditIv = presetEditIv;
        this.presetFastCallTv = presetFastCallTv;
        this.presetFastDelTv = presetFastDelTv;
        this.presetFastLayout = presetFastLayout;
        this.presetFastSettingTv = presetFastSettingTv;
        this.presetNormalFrame = presetNormalFrame;
        this.presetNumberEt = presetNumberEt;
        this.presetRv = presetRv;
        this.presetTitleTv = presetTitleTv;
        this.presetTypeFastRb = presetTypeFastRb;
        this.presetTypeNormalRb = presetTypeNormalRb;
        this.presetTypeRg = presetTypeRg;
        this.digitalZoomLayout = digitalZoomLayout;
        this.uncleIv = uncleIv;
        this.uncleLayout = uncleLayout;
        this.uncleWaveIv = uncleWaveIv;
        this.ruleView = ruleView;
        this.verticalRuleViewText = verticalRuleViewText;
        this.voiceTypeLayout = voiceTypeLayout;
        this.dragIv = dragIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that is exposed as rootFrameLayout.
        return rootLayout;
    }

    /**
     * Inflates fragment_live_ctrl_layout and binds it. parent may be null only when attachToParent
     * is false, because parent.addView is called when it is true.
     */
    @NonNull
    public static FragmentLiveCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater take layout params from
        // parent. The call still returns the inflated root itself, not parent, and bind needs that
        // root.
        View root = inflater.inflate(R.layout.fragment_live_ctrl_layout, parent, false);
        if (attachToParent) {
            // The view is attached here, before bind runs, so if bind then throws, root has
            // already been added to parent.
            parent.addView(root);
        }
        // Example: inflate(inflater, container, true) adds the layout to container and still
        // returns a binding whose getRoot is the inflated FrameLayout, not container.
        return bind(root);
    }

    /**
     * Looks up every required child under rootView in a fixed order and builds the binding, or
     * throws at the first absent view. Each lookup result is cast to its field's type, so a view
     * of another type at a known id throws a ClassCastException instead.
     */
    @NonNull
    public static FragmentLiveCtrlLayoutBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // The labeled block exits normally only through the return below; a break skips to the
        // throw with id still set to the failing lookup.
        missingId: {
            // id is assigned before each lookup so that, after a break, it names the view that
            // came back null and not the last one found.
            id = R.id.close_ptz_panel_iv;
            ImageView closePtzPanelIv = ViewBindings.findChildViewById(rootView, id);
            if (closePtzPanelIv == null) {
                break missingId;
            }

            id = R.id.display_bottom_layout;
            ShadowLayout displayBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (displayBottomLayout == null) {
                break missingId;
            }

            id = R.id.display_function_control_bottom_rv;
            RecyclerView functionControlBottomRv = ViewBindings.findChildViewById(rootView, id);
            if (functionControlBottomRv == null) {
                break missingId;
            }

            id = R.id.display_function_control_top_rv;
            RecyclerView functionControlTopRv = ViewBindings.findChildViewById(rootView, id);
            if (functionControlTopRv == null) {
                break missingId;
            }

            // This is a cast of rootView, not a lookup. A root that is not a FrameLayout throws a
            // ClassCastException here, but only after the four lookups above have succeeded.
            FrameLayout rootFrameLayout = (FrameLayout) rootView;

            id = R.id.display_ptz_control_sensor_v;
            PTZSensor ptzSensor = ViewBindings.findChildViewById(rootView, id);
            if (ptzSensor == null) {
                break missingId;
            }

            id = R.id.display_ptz_preset_ll;
            LinearLayout presetLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetLayout == null) {
                break missingId;
            }

            id = R.id.doorbell_talk_ll;
            LinearLayout doorbellTalkLayout = ViewBindings.findChildViewById(rootView, id);
            if (doorbellTalkLayout == null) {
                break missingId;
            }

            id = R.id.feature_list_rv;
            RecyclerView functionRv = ViewBindings.findChildViewById(rootView, id);
            if (functionRv == null) {
                break missingId;
            }

            // Trace: if the layout lacks hangup_ll, the lookups up to feature_list_rv succeed, id
            // is set to R.id.hangup_ll, the result is null, and bind breaks out without looking up
            // joker_iv or anything after it.
            id = R.id.hangup_ll;
            LinearLayout hangupLayout = ViewBindings.findChildViewById(rootView, id);
            if (hangupLayout == null) {
                break missingId;
            }

            id = R.id.joker_iv;
            ImageView jokerIv = ViewBindings.findChildViewById(rootView, id);
            if (jokerIv == null) {
                break missingId;
            }

            id = R.id.joker_ll;
            LinearLayout jokerLayout = ViewBindings.findChildViewById(rootView, id);
            if (jokerLayout == null) {
                break missingId;
            }

            id = R.id.joker_wave_iv;
            ImageView jokerWaveIv = ViewBindings.findChildViewById(rootView, id);
            if (jokerWaveIv == null) {
                break missingId;
            }

            id = R.id.original_iv;
            ImageView originalIv = ViewBindings.findChildViewById(rootView, id);
            if (originalIv == null) {
                break missingId;
            }

            id = R.id.original_ll;
            LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
            if (originalLayout == null) {
                break missingId;
            }

            id = R.id.original_wave_iv;
            ImageView originalWaveIv = ViewBindings.findChildViewById(rootView, id);
            if (originalWaveIv == null) {
                break missingId;
            }

            id = R.id.preset_cancel_tv;
            TextView presetCancelTv = ViewBindings.findChildViewById(rootView, id);
            if (presetCancelTv == null) {
                break missingId;
            }

            id = R.id.preset_clear_iv;
            ImageView presetClearIv = ViewBindings.findChildViewById(rootView, id);
            if (presetClearIv == null) {
                break missingId;
            }

            id = R.id.preset_divider_view;
            View presetDividerView = ViewBindings.findChildViewById(rootView, id);
            if (presetDividerView == null) {
                break missingId;
            }

            id = R.id.preset_edit_iv;
            ImageView presetEditIv = ViewBindings.findChildViewById(rootView, id);
            if (presetEditIv == null) {
                break missingId;
            }

            id = R.id.preset_fast_call_tv;
            TextView presetFastCallTv = ViewBindings.findChildViewById(rootView, id);
            if (presetFastCallTv == null) {
                break missingId;
            }

            id = R.id.preset_fast_del_tv;
            TextView presetFastDelTv = ViewBindings.findChildViewById(rootView, id);
            if (presetFastDelTv == null) {
                break missingId;
            }

            id = R.id.preset_fast_ll;
            LinearLayout presetFastLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetFastLayout == null) {
                break missingId;
            }

            id = R.id.preset_fast_setting_tv;
            TextView presetFastSettingTv = ViewBindings.findChildViewById(rootView, id);
            if (presetFastSettingTv == null) {
                break missingId;
            }

            id = R.id.preset_normal_fl;
            FrameLayout presetNormalFrame = ViewBindings.findChildViewById(rootView, id);
            if (presetNormalFrame == null) {
                break missingId;
            }

            id = R.id.preset_num_et;
            EditText presetNumberEt = ViewBindings.findChildViewById(rootView, id);
            if (presetNumberEt == null) {
                break missingId;
            }

            id = R.id.preset_rv;
            RecyclerView presetRv = ViewBindings.findChildViewById(rootView, id);
            if (presetRv == null) {
                break missingId;
            }

            id = R.id.preset_title_tv;
            TextView presetTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (presetTitleTv == null) {
                break missingId;
            }

            id = R.id.preset_type_fast_rb;
            RadioButton presetTypeFastRb = ViewBindings.findChildViewById(rootView, id);
            if (presetTypeFastRb == null) {
                break missingId;
            }

            id = R.id.preset_type_normal_rb;
            RadioButton presetTypeNormalRb = ViewBindings.findChildViewById(rootView, id);
            if (presetTypeNormalRb == null) {
                break missingId;
            }

            id = R.id.preset_type_rg;
            RadioGroup presetTypeRg = ViewBindings.findChildViewById(rootView, id);
            if (presetTypeRg == null) {
                break missingId;
            }

            // digitalZoomLayout is read from the ruleView_layout id, right after the preset
            // RadioGroup and before the uncle views.
            id = R.id.ruleView_layout;
            ConstraintLayout digitalZoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (digitalZoomLayout == null) {
                break missingId;
            }

            id = R.id.uncle_iv;
            ImageView uncleIv = ViewBindings.findChildViewById(rootView, id);
            if (uncleIv == null) {
                break missingId;
            }

            id = R.id.uncle_ll;
            LinearLayout uncleLayout = ViewBindings.findChildViewById(rootView, id);
            if (uncleLayout == null) {
                break missingId;
            }

            id = R.id.uncle_wave_iv;
            ImageView uncleWaveIv = ViewBindings.findChildViewById(rootView, id);
            if (uncleWaveIv == null) {
                break missingId;
            }

            id = R.id.vertical_ruleView;
            RuleView ruleView = ViewBindings.findChildViewById(rootView, id);
            if (ruleView == null) {
                break missingId;
            }

            id = R.id.vertical_ruleView_text;
            TextView verticalRuleViewText = ViewBindings.findChildViewById(rootView, id);
            if (verticalRuleViewText == null) {
                break missingId;
            }

            id = R.id.voice_type_ll;
            LinearLayout voiceTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (voiceTypeLayout == null) {
                break missingId;
            }

            // Checked last; moving this block changes which id is reported when drag_iv and
            // another view are both missing.
            id = R.id.drag_iv;
            ImageView dragIv = ViewBindings.findChildViewById(rootView, id);
            if (dragIv == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded; rootView is cast again for rootLayout,
            // so the same object fills both root fields.
            return new FragmentLiveCtrlLayoutBinding((FrameLayout) rootView, closePtzPanelIv,
                    displayBottomLayout, functionControlBottomRv, functionControlTopRv, rootFrameLayout,
                    ptzSensor, presetLayout, doorbellTalkLayout, functionRv, hangupLayout,
                    jokerIv, jokerLayout, jokerWaveIv, originalIv, originalLayout, originalWaveIv,
                    presetCancelTv, presetClearIv, presetDividerView, presetEditIv, presetFastCallTv,
                    presetFastDelTv, presetFastLayout, presetFastSettingTv, presetNormalFrame, presetNumberEt,
                    presetRv, presetTitleTv, presetTypeFastRb, presetTypeNormalRb, presetTypeRg,
                    digitalZoomLayout, uncleIv, uncleLayout, uncleWaveIv, ruleView, verticalRuleViewText,
                    voiceTypeLayout, dragIv);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so a missing
        // hangup_ll gives a message ending in :id/hangup_ll.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that expect a binding get an unchecked
        // exception, never a null result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
