/*
 * Runs WheelView updates posted by the scroll tasks on the handler's thread: 1000 redraws, 2000
 * snaps after a fling, 3000 reports the selected item. Other codes are ignored.
 */
package wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {

    private final WheelView wheelView;

    public WheelHandler(WheelView inView) {
        wheelView = inView;
    }

    public final void handleMessage(Message inMessage) {
        switch (inMessage.what) {
            case 1000:
                wheelView.invalidate();
                return;
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                return;
            case 3000:
                wheelView.onItemSelected();
                return;
        }

    }
}
