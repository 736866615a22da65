/*
 * Shows one or more error lines under a header in a dialog that opens with a bottom animation and
 * closes on its single OK button. The first line goes into the layout's existing text view. Each
 * later line becomes a new TextView that copies the first one's color, size and layout params and
 * is appended to the tips layout. binding is only assigned in onCreate, so addErrorLine and
 * setHeader work only after the dialog has been created.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.dialog.BaseDialog;
import com.module.display.R;
import com.module.display.databinding.DialogPlayErrorLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class PlayErrorDialog extends BaseDialog {
    private DialogPlayErrorLayoutBinding binding;
    private Context context;
    /**
     * Holds every line added so far; the list's size decides whether a line fills the first view
     * or becomes a new one.
     */
    private List<String> messages = new ArrayList<>(8);

    public PlayErrorDialog(Context activity) {
        super(activity);
        context = activity;
    }

    private void onButtonClick(View v) {
        close();
    }

    public void addErrorLine(String text) {
        messages.add(text);
        // Example: the first call fills tip1Text. The second call left-aligns tip1Text and appends
        // a new view, and the third call just appends another view.
        if (messages.size() == 1) {
            binding.tip1Text.setText(text);
        } else {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) binding.tip1Text.getLayoutParams();
            if (messages.size() == 2) {
                // 第一条消息修改成左对齐
                p.gravity = Gravity.START;
            }

            // A copy is made so that each added line has its own params instead of sharing
            // tip1Text's.
            p = new LinearLayout.LayoutParams(p);
            // 添加消息
            TextView tv = new TextView(context);
            tv.setTextColor(binding.tip1Text.getCurrentTextColor());
            // The size is given in px because getTextSize returns pixels; setting it in the
            // default sp unit would scale it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.tip1Text.getTextSize());
            tv.setLayoutParams(p);
            tv.setText(text);
            binding.tipsLayout.addView(tv);
        }
    }

    public void close() {
        dismiss();
    }

    public void setHeader(String header) {
        binding.titleText.setText(header);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPlayErrorLayoutBinding.inflate(getLayoutInflater());
        getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        setContentView(binding.getRoot());
        binding.confirmTextView.setText(R.string.ok);
        binding.confirmTextView.setOnClickListener(v -> onButtonClick(v));

        setUseShortSide(true);
    }
}
