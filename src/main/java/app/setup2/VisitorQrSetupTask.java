/*
 * Translates failure, retry and result callbacks for numbered setup states into calls on the
 * inherited controller, for the DMP_VISITOR_QR setup type. onFailed maps error data to failAll
 * codes and messages, onRetry tolerates two retries of state 3, onResult moves on once a result is
 * final, and prepareStep builds each step's arguments.
 */
package app.setup2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.thread.pool.ThreadUtils2;

/**
 * @Description visitor qr 配网
 */
public class VisitorQrSetupTask extends QrSetupController {

  /**
   * Counts onRetry calls for state 3. It is never reset here, so the limit applies across the
   * life of this task.
   */
  private int failCount = 0;

  @Override protected DeviceSetupType getSetupType() {
    return DeviceSetupType.DMP_VISITOR_QR;
  }

  @Override public void onFailed(int state, @Nullable Object data) {
    switch (state) {
      case 1:
        // Non-null data fails only when it is the Integer -41; any other non-null value leaves the
        // task running.
        if (data != null) {
          if (data instanceof Integer && -41 == ((Integer) data).intValue()) {
            failAll(state, 10003, "Find device error!");
          }
        } else {
          failAll(state, 10003, null);
        }
        break;
      case 2:
        failAll(state, 10005, "Not Allow to add this device");
        break;
      case 3: {
        if (data != null) {
          if (data instanceof Integer) {
            Integer errorData = (Integer) data;
            // Known codes get fixed codes and messages, e.g. -43 becomes 519; any other Integer is
            // passed through as the code itself with an empty message.
            switch (errorData) {
              case -44:
                failAll(state, 521, "Device not exist");
                break;
              case -43:
                failAll(state, 519, "Please add the device after the device reboot");
                break;
              case -42:
                failAll(state, 520, "Add device failed");
                break;
              case -41:
                failAll(state, 10007, "Visitor add device error");
                break;
              default:
                failAll(state, errorData, "");
                break;
            }
          } else if (data instanceof BaseNewApiResp) {
            BaseNewApiResp rsp = (BaseNewApiResp) data;
            // Only acks "519", "520" and "521" fail, using the response's own message; any other
            // ack makes no failAll call.
            switch (rsp.getAck()) {
              case "519":
                failAll(state, 519, rsp.getMsg());
                break;
              case "520":
                failAll(state, 520, rsp.getMsg());
                break;
              case "521":
                failAll(state, 521, rsp.getMsg());
                break;
              default:
                break;
            }
          } else {
            failAll(state, 10007, data.toString());
          }
        } else {
          failAll(state, 10007, null);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Returns true once state 3 has been retried more than twice: the first two calls return false,
   * and the third and every later one return true, as failCount is never reset.
   */
  @Override public boolean onRetry(int state, @Nullable Object data, long timeout) {
    boolean isFailed = false;
    switch (state) {
      case 3:
        if (++failCount > 2) {
          isFailed = true;
        }
        if (isFailed) {
          failAll(state, 10007, "visitor add device failed!");
          // release is deferred 1000 ms through ThreadUtils2 instead of running inside this call.
          ThreadUtils2.postDelayed(new Runnable() {
            @Override public void run() {
              release();
            }
          }, 1000);
        }
        break;
      default:
        break;
    }
    return isFailed;
  }

  @Override public void onResult(int state, @Nullable Object data, boolean isFinal) {
    switch (state) {
      case 3:
        // Sets the inherited suspended flag even for a non-final result.
        suspended = true;
        break;
    }
    if (isFinal) {
      doNextTask();
    }
  }

  @Override
  protected void prepareStep(int step, @NonNull CollectionUtils step_params) {
    // Steps 1 and 2 get deviceSetupInfo plus a 6000L long, step 3 gets only deviceSetupInfo, and
    // other steps keep their existing args.
    switch (step) {
      case 1:
        step_params.args = new Object[] { deviceSetupInfo, 6000L };
        break;
      case 2:
        step_params.args = new Object[] { deviceSetupInfo, 6000L };
        break;
      case 3:
        step_params.args = new Object[] { deviceSetupInfo };
        break;
      default:
        break;
    }
  }
}
