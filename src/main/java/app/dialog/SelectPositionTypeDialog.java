/*
 * Offers two choices, current location and last parking location, each reachable through its icon
 * or its text, and passes the tapped view to a PositionTypeListener. Picking a choice does not
 * close the dialog; only cancel dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.module.common.dialog.BaseDialog;
import com.module.display.R;

public class SelectPositionTypeDialog extends BaseDialog {

    private PositionTypeListener listener;

    public SelectPositionTypeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * findViewById searches the content view, so this must run after setContentView, as it does in
     * onCreate.
     */
    private void bindClicks() {
        findViewById(R.id.cancel_tv).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.current_location_iv).setOnClickListener(view -> onCurrentLocationIconClick(view));
        findViewById(R.id.current_location_tv).setOnClickListener(view -> onCurrentLocationTextClick(view));
        findViewById(R.id.last_parking_location_iv).setOnClickListener(view -> onLastParkingIconClick(view));
        findViewById(R.id.last_parking_location_tv).setOnClickListener(view -> onLastParkingTextClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The icon and text handlers for a choice call the same listener method, passing whichever
     * view was tapped.
     */
    private void onCurrentLocationIconClick(View view) {
        if (listener != null) {
            listener.onCurrentLocationSelected(view);
        }
    }

    private void onCurrentLocationTextClick(View view) {
        if (listener != null) {
            listener.onCurrentLocationSelected(view);
        }
    }

    private void onLastParkingIconClick(View view) {
        if (listener != null) {
            listener.onLastParkingSelected(view);
        }
    }

    private void onLastParkingTextClick(View view) {
        if (listener != null) {
            listener.onLastParkingSelected(view);
        }
    }

    /**
     * A layout returned by an override must hold all five ids that bindClicks looks up, because
     * findViewById gives null for a missing id and the call on it would throw.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.dialog_select_position_type_layout;
    }

    @java.lang.Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindClicks();
    }

    /**
     * May be null, in which case the choices do nothing.
     */
    public void setListener(PositionTypeListener listener) {
        this.listener = listener;
    }

    public interface PositionTypeListener {
        void onCurrentLocationSelected(View view);
        void onLastParkingSelected(View view);
    }
}
