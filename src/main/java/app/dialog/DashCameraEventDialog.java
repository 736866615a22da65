/*
 * Lets the user choose event kinds and keeps the choice in eventFlags as an int bit mask, where -1
 * means all. Each row's click passes a bit index (0, 1, 20 or 21), or -1 for the all row, to
 * onEventSelected. updateFlags toggles that bit and normalizes the mask, then refreshVisibility
 * redraws the check marks from it. In plug-in mode only bits 0 and 1 are offered and the all row
 * is hidden. Confirm gives the mask to the listener and dismisses, while cancel only dismisses.
 * refreshVisibility reads binding, so setEventFlags works only after onCreate has inflated it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.module.common.dialog.BaseDialog;
import com.module.display.R;
import com.module.display.databinding.DialogDashCameraEventSeletctBinding;

public class DashCameraEventDialog extends BaseDialog {

    /**
     * Assigned in onCreate and null before it.
     */
    private DialogDashCameraEventSeletctBinding binding;
    // -1 means all events are selected; otherwise a bit mask of event bits
    private int eventFlags;
    /**
     * Optional; when it is null, confirm just dismisses.
     */
    private EventSelectListener listener;
    /**
     * Fixed at construction; it picks both the two-option layout and the selection rules in
     * updateFlags.
     */
    private boolean plugInMode;

    public DashCameraEventDialog(Context context, int eventFlags, boolean plugInMode) {
        super(context);
        this.eventFlags = eventFlags;
        this.plugInMode = plugInMode;
    }

    /**
     * Flips one bit: mask 0b01 with bit 1 gives 0b11, and with bit 0 gives 0b00. On -1 it clears
     * the bit.
     */
    private int toggleBit(int mask, int bit) {
        int flag = 1 << bit;
        return (mask & flag) == 0 ? (mask | flag) : (mask & ~flag);
    }

    private void onEventSelected(int eventCode) {
        // Tapping the all row when all is already selected changes nothing, so it cannot be
        // deselected directly.
        if (eventCode == -1) {
            if (eventFlags == -1) {
                return;
            }
            eventFlags = -1;
            refreshVisibility();
        } else {
            updateFlags(eventCode);
            refreshVisibility();
        }
    }

    private void updateFlags(int eventCode) {
        // Outside plug-in mode, leaving the all state starts from 0, so the tapped option becomes
        // the only one: -1, then tapping bit 0, gives 1. In plug-in mode -1 is kept, so tapping
        // bit 1 gives -1 & ~2 = -3, which counts one bit and leaves only the first check shown.
        if (!plugInMode && eventFlags == -1) {
            eventFlags = 0;
        }

        int newFlags = toggleBit(eventFlags, eventCode);
        // Only the bits this mode offers are counted, and any other set bits are ignored.
        int selectedCount = plugInMode
            ? countSetBits(newFlags, 0, 1)
            : countSetBits(newFlags, 0, 1, 20, 21);

        // Clearing the last option gives 0 in plug-in mode but falls back to all (-1) otherwise.
        // For example, mask 1 with bit 0 tapped becomes 0, counts 0, and turns into -1.
        if (selectedCount == 0) {
            newFlags = plugInMode ? 0 : -1;
        }
        // In plug-in mode selecting both options is the same as selecting all
        if (plugInMode && selectedCount == 2) {
            newFlags = -1;
        }
        eventFlags = newFlags;
    }

    /**
     * Wires every row, then sets labels and visibility for the mode; option21 is hidden in both
     * modes. The closing refreshVisibility draws the starting check marks.
     */
    private void bindViews() {
        binding.cancelTextView.setOnClickListener(view -> onCancelClick(view));
        binding.confirmTextView.setOnClickListener(view -> onConfirmClick(view));
        binding.includeDashEventLayout.allLayout.setOnClickListener(view -> onOffClick(view));
        binding.includeDashEventLayout.normalLayout.setOnClickListener(view -> onNormalClick(view));
        binding.includeDashEventLayout.eventLayout.setOnClickListener(view -> onAlarmClick(view));
        binding.includeDashEventLayout.option20Layout.setOnClickListener(view -> onPlayClick20(view));
        binding.includeDashEventLayout.option21Layout.setOnClickListener(view -> onPlayClick21(view));

        if (plugInMode) {
            binding.includeDashEventLayout.optionsView.setHorizontalStyle(0);
            binding.includeDashEventLayout.eventTv.setText(R.string.devicesetting_Event_recording);
            binding.includeDashEventLayout.normalTv.setText(R.string.devicesetting_Plug_in);
            binding.includeDashEventLayout.allLayout.setVisibility(View.GONE);
            binding.includeDashEventLayout.option21Layout.setVisibility(View.GONE);
            binding.includeDashEventLayout.option20Layout.setVisibility(View.GONE);
        } else {
            binding.includeDashEventLayout.optionsView.setHorizontalStyle(2);
            binding.includeDashEventLayout.eventTv.setText(R.string.message_event);
            binding.includeDashEventLayout.normalTv.setText(R.string.tfCard_normal);
            binding.includeDashEventLayout.allLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.option21Layout.setVisibility(View.GONE);
            binding.includeDashEventLayout.option20Layout.setVisibility(View.VISIBLE);
        }

        refreshVisibility();
    }

    private boolean isBitSet(int mask, int bit) {
        return (mask & (1 << bit)) != 0;
    }

    /**
     * Counts how many of the listed bit positions are set in mask; positions not listed are
     * ignored.
     */
    private int countSetBits(int mask, int... bits) {
        int count = 0;
        for (int bit : bits) {
            if (isBitSet(mask, bit)) {
                count++;
            }
        }
        return count;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // The value reported may be -1, meaning all.
            listener.onEventConfirmed(eventFlags);
        }
        dismiss();
    }

    private void onOffClick(View view) {
        onEventSelected(-1);
    }

    private void onNormalClick(View view) {
        onEventSelected(0);
    }

    private void onAlarmClick(View view) {
        onEventSelected(1);
    }

    private void onPlayClick20(View view) {
        onEventSelected(20);
    }

    private void onPlayClick21(View view) {
        onEventSelected(21);
    }

    /**
     * Reapplies row visibility on every call, then the check marks. In plug-in mode -1 ticks both
     * options, and allCheckIv is left alone because its row is hidden. Otherwise -1 ticks only the
     * all row and hides each individual check.
     */
    private void refreshVisibility() {
        int mask = eventFlags;
        if (plugInMode) {
            binding.includeDashEventLayout.allLayout.setVisibility(View.GONE);
            binding.includeDashEventLayout.normalLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.eventLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.option20Layout.setVisibility(View.GONE);
            binding.includeDashEventLayout.option21Layout.setVisibility(View.GONE);
            if (mask == -1) {
                binding.includeDashEventLayout.normalCheckIv.setVisibility(View.VISIBLE);
                binding.includeDashEventLayout.eventCheckIv.setVisibility(View.VISIBLE);
            } else {
                binding.includeDashEventLayout.normalCheckIv.setVisibility(isBitSet(mask, 0) ? View.VISIBLE : View.GONE);
                binding.includeDashEventLayout.eventCheckIv.setVisibility(isBitSet(mask, 1) ? View.VISIBLE : View.GONE);
            }
        } else {
            binding.includeDashEventLayout.allLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.normalLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.eventLayout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.option20Layout.setVisibility(View.VISIBLE);
            binding.includeDashEventLayout.option21Layout.setVisibility(View.GONE);
            if (mask == -1) {
                binding.includeDashEventLayout.allCheckIv.setVisibility(View.VISIBLE);
                binding.includeDashEventLayout.normalCheckIv.setVisibility(View.GONE);
                binding.includeDashEventLayout.eventCheckIv.setVisibility(View.GONE);
                binding.includeDashEventLayout.option20CheckIv.setVisibility(View.GONE);
                binding.includeDashEventLayout.option21CheckIv.setVisibility(View.GONE);
            } else {
                binding.includeDashEventLayout.normalCheckIv.setVisibility(isBitSet(mask, 0) ? View.VISIBLE : View.GONE);
                binding.includeDashEventLayout.eventCheckIv.setVisibility(isBitSet(mask, 1) ? View.VISIBLE : View.GONE);
                binding.includeDashEventLayout.option20CheckIv.setVisibility(isBitSet(mask, 20) ? View.VISIBLE : View.GONE);
                binding.includeDashEventLayout.option21CheckIv.setVisibility(isBitSet(mask, 21) ? View.VISIBLE : View.GONE);
                binding.includeDashEventLayout.allCheckIv.setVisibility(View.GONE);
            }
        }
    }

    @java.lang.Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before bindViews, which uses it.
        binding = DialogDashCameraEventSeletctBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUseShortSide(false);
        setWidthRatio(0.48f);
        bindViews();
    }

    /**
     * Takes the mask as given, without the normalizing in updateFlags, and redraws; binding must
     * already be inflated.
     */
    public void setEventFlags(int eventFlags) {
        this.eventFlags = eventFlags;
        refreshVisibility();
    }

    public void setListener(EventSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the confirmed mask, where -1 means all.
     */
    public interface EventSelectListener {
        void onEventConfirmed(int eventFlags);
    }
}
