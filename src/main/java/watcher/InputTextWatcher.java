package watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the clear icon while the field has text and hides it when empty; tapping the icon empties
 * the field. Subclasses that override afterTextChanged call super to keep the icon in step.
 */
public class InputTextWatcher implements TextWatcher {

    protected final EditText editText;
    protected final View clearIcon;

    public InputTextWatcher(EditText editText, View clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
        clearIcon.setOnClickListener(v -> editText.setText(""));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
