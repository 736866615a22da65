/*
 * A modal loading dialog using a library style: onCreate inflates the layout, looks up its views
 * and shows only the black progress bar. The touchable flag starts as true. When it is false,
 * onStart adds FLAG_NOT_TOUCHABLE to the window, and onTouchEvent returns false without handling
 * the event.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpmain.R;

public class LoadingDialog extends Dialog {

    private ProgressBar blackProgress, whiteProgress;
    private LinearLayout loadingLayout;
    private ProgressBar whiteLoadingProgress;
    private TextView messageText;
    private boolean touchable = true;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
    }

    /**
     * The views are assigned in onCreate, so calling this before the dialog has been created
     * throws NullPointerException.
     */
    public void showBlackProgress(){
        blackProgress.setVisibility(View.VISIBLE);
        whiteProgress.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_loading_layout);
        blackProgress = findViewById(R.id.dialog_loading_black_pb);
        whiteProgress = findViewById(R.id.dialog_loading_white_pb);
        loadingLayout = findViewById(R.id.dialog_loading_ll);
        whiteLoadingProgress = findViewById(R.id.dialog_loading_white_ll);
        messageText = findViewById(R.id.dialog_loading_tv);
        // Taps outside the dialog do not dismiss it; back-key cancellation stays at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        showBlackProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // With this flag the window receives no touch events, and they go to the windows behind it
        // instead.
        if (!touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!touchable) {
            // Returning false leaves the event unhandled instead of passing it to Dialog's default
            // handling.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
