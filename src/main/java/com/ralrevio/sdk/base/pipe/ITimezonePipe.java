/*
 * Timezone contract: request a device's timezone, read a camera group's offset, and switch GMT
 * time on or off.
 */
package com.ralrevio.sdk.base.pipe;

import camera.CameraGroupBase;

public interface ITimezonePipe extends DMPPipe {

    void requestTimezone(String deviceId);

    int getOffset(CameraGroupBase camera);

    void enableGmtTime(boolean enable);
}
