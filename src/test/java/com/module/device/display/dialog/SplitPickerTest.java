/*
 * Opens a bare activity, builds a split picker with three items (splits 1, 4 and 9), and shows it
 * over a button. Through Robolectric's shadows it then checks three things: the current split's
 * item shows its selected icon, the other items show their plain icons, and a tap on an item of at
 * least 40 dp reports that item's split and icon to the listener and closes the window.
 */
package com.module.device.display.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live view's split picker: it marks the current split and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class SplitPickerTest {

    @Test
    public void marksTheCurrentSplitAndReportsTheChosenOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        SplitPopupWindow popup = new SplitPopupWindow(activity);
        // Each item holds a plain icon, a selected icon and its split count, listed here as
        // positions 0, 1 and 2.
        popup.setItems(Arrays.asList(
                new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_single, R.mipmap.live_view_ic_single_sel, 1),
                new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi4, R.mipmap.live_view_ic_multi4_sel, 4),
                new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi9, R.mipmap.live_view_ic_multi9_sel, 9)));
        List<String> chosen = new ArrayList<>();
        // Each report is recorded as "split/true-or-false", where the flag tells whether the
        // reported icon is the plain nine-way icon. The expected "9/true" therefore means the
        // listener gets the plain icon, not the selected one.
        popup.setSplitSelectListener((id, icon) -> chosen.add(id + "/" + (icon == R.mipmap.live_view_ic_multi9)));
        // The 4 here is the split count of the second item. The assertions below expect position 1
        // to show its selected icon and position 0 its plain one.
        popup.setSelectedIndex(4);
        popup.showAt(anchor, 0, 0, true);
        // Lets the posted layout and adapter binding run, so that the view holders exist before
        // they are looked up.
        ShadowLooper.idleMainLooper();

        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        RecyclerView list = window.getContentView().findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The icon is compared by the resource id its drawable was created from, not by drawable
        // identity.
        assertEquals(R.mipmap.live_view_ic_multi4_sel, iconOf(list, 1));
        assertEquals(R.mipmap.live_view_ic_single, iconOf(list, 0));

        // a finger's size, tapped at its place
        View nine = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_bg_ll);
        float dp = nine.getResources().getDisplayMetrics().density;
        // Density turns 40 dp into pixels, for example 40 × 2.0 = 80 px at density 2.0, so the
        // item must be at least a finger's size.
        assertTrue(nine.getWidth() >= 40 * dp && nine.getHeight() >= 40 * dp);
        Finger.tap(nine);
        assertEquals(Arrays.asList("9/true"), chosen);
        assertFalse(window.isShowing());
    }

    /**
     * Returns the resource id the item's drawable was loaded from, read from the drawable's
     * shadow; the view holder at that position must already be bound.
     */
    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon_iv);
        Drawable d = icon.getDrawable();
        return shadowOf(d).getCreatedFromResId();
    }
}
