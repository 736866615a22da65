package provider;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.mvp.MvpView;
import app.playback.DeviceTracker;

/**
 * What the display host gives its control fragments: the surface, the record-type tabs, the
 * screen size and the float display. DisplayFragment forwards each call to its host.
 */
public interface ViewProvider extends MvpView {
    void setCloudWarningIcon(boolean needFlash);

    boolean isPlayerStarted();

    void hidePlayButton();

    RadioGroup getRecordTypeGroup();

    void showChannelPopup(View anchor);

    DMPGLSurfaceView getSurfaceView();

    Size getScreenSize();

    void showPlayButton();

    void setPlayerController(PlayerController controller);

    void onScreenshotTaken(boolean success, String path, boolean showToast);

    void showRecordingTime(int progressMs);

    boolean isLandscape();

    void hideRecordingTime();

    boolean isPlayButtonShown();

    int getCurrentChannel();

    void dismissChannelPopup();

    /**
     * Defaults to null, so callers must handle a missing tracker.
     */
    @Nullable
    default DeviceTracker getDeviceTracker() {
        return null;
    }
}
