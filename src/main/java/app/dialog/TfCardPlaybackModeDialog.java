/*
 * Shows a dialog at the bottom offering two playback modes. Each choice tells the listener, if one
 * is set, and then dismisses, while the close icon only dismisses. Touching outside does not
 * cancel it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.dialog.BaseDialog;
import com.module.display.databinding.DialogSelectTfCardPlaybackModeBinding;

public class TfCardPlaybackModeDialog extends BaseDialog {

  protected DialogSelectTfCardPlaybackModeBinding binding;
  private PlaybackModeListener listener;
  private boolean dimmed;

  public TfCardPlaybackModeDialog(@NonNull Context context) {
    super(context);
  }

  private void bindClicks() {
    binding.selectPlaybackModeCloseIv.setOnClickListener(v -> onCancelClick(v));
    // The remote layout maps to onSecondModeSelected and the wifi layout to onFirstModeSelected.
    binding.selectPlaybackModeRemoteLayout.setOnClickListener(v -> onSecondModeClick(v));
    binding.selectPlaybackModeWifiLayout.setOnClickListener(v -> onFirstModeClick(v));
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onSecondModeClick(View view) {
    if (listener != null) {
      listener.onSecondModeSelected();
    }
    dismiss();
  }

  private void onFirstModeClick(View view) {
    if (listener != null) {
      listener.onFirstModeSelected();
    }
    dismiss();
  }

  public void setListener(PlaybackModeListener listener) {
    this.listener = listener;
  }

  /**
   * The one-argument constructor leaves dimmed false.
   */
  public TfCardPlaybackModeDialog(@NonNull Context context, boolean dimmed) {
    super(context);
    this.dimmed = dimmed;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DialogSelectTfCardPlaybackModeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // dimmed picks a 0.6 width ratio; otherwise the ratio is 1.0.
    setWidthRatio(dimmed ? 0.6f : 1.0f);
    setGravity(Gravity.BOTTOM);//底部显示
    bindClicks();
    setCanceledOnTouchOutside(false);
  }

  public interface PlaybackModeListener {
    void onFirstModeSelected();
    void onSecondModeSelected();
  }

}
