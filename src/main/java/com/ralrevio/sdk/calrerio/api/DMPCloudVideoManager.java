/*
 * Wraps a native media player handle from GLVideoRender to run downloads and relay native progress
 * to one OnPlayerListener. Each download call first releases idle handles in a list shared by all
 * instances, then obtains a new handle, records it and starts the native download on it. Native
 * code reports progress through OnPlayfileProgress, and stopDownload and release act on the most
 * recent handle.
 */
package com.ralrevio.sdk.calrerio.api;

import com.ralrevio.sdk.core.video.GLVideoRender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DMPCloudVideoManager {

    private OnPlayerListener mOnPlayerPlayListener;
    private long mPlayerHandle;
    /**
     * Static, so handles from every instance are tracked together; a handle leaves the list only
     * once native code reports it as not busy.
     */
    private static final List<Long> mBusyPlayHandles = new ArrayList<>();

    public void OnTextureAvaible(int i, int i1, byte[] bytes, long l, int i2, int i3, int i4, int i5, long l1) {
    }

    private void initNativePlayer() {
        releasePlayerHandle();
        // Passes this instance so that native code can call OnPlayfileProgress on it.
        mPlayerHandle = GLVideoRender.GetNativeMediaPlayer(this);
        mBusyPlayHandles.add(mPlayerHandle);
    }

    private static void releasePlayerHandle() {
        if (!mBusyPlayHandles.isEmpty()) {
            Iterator<Long> iterator = mBusyPlayHandles.iterator();
            while (iterator.hasNext()) {
                long nativeHandle = iterator.next();
                // Busy handles stay in the list for a later pass.
                if (!GLVideoRender.CheckNativeMediaPlayerBusy(nativeHandle)) {
                    GLVideoRender.ReleaseNativeMediaPlayer(nativeHandle);
                    iterator.remove();
                }
            }
        }
    }

    public void DoTextureAvaible(int i, int i1, byte[] bytes, long l, int i2, int i3, int i4, int i5, long l1) {

    }


    //    callback from native func
    public void OnPlayfileProgress(int time, int totalTime, boolean isComplete) {
        if (mOnPlayerPlayListener != null) {
            mOnPlayerPlayListener.onProgressChanged(time, totalTime, isComplete);
        }
    }

    public boolean download(String m3u8, String gaofenStoreFilePtah, int type, int nEndTime, int nBeginTime) {
        // Sends 0 for both the cloud id and the cut type.
        initNativePlayer();
        return GLVideoRender.NativeMediaPlayerDownload(mPlayerHandle, m3u8, gaofenStoreFilePtah, type, 0, 0, nEndTime, nBeginTime);
    }

    public boolean download(String m3u8, String gaofenStoreFilePtah, int type, int CloudId, int nCutType, int nEndTime, int nBeginTime) {
        initNativePlayer();
        return GLVideoRender.NativeMediaPlayerDownload(mPlayerHandle, m3u8, gaofenStoreFilePtah, type, CloudId, nCutType, nEndTime, nBeginTime);
    }

    public void release() {
        releasePlayerHandle();
        // Zeroes the handle only if it was just released, so stopDownload then skips the native
        // call.
        if (!mBusyPlayHandles.contains(mPlayerHandle)) mPlayerHandle = 0;
        mOnPlayerPlayListener = null;
    }

    public void setOnPlayerPlayListener(OnPlayerListener onPlayerPlayListener) {
        mOnPlayerPlayListener = onPlayerPlayListener;
    }

    public void stopDownload() {
        if (mPlayerHandle != 0) {
            GLVideoRender.StopNativeMediaPlayerDownload(mPlayerHandle);
        }
    }

    public interface OnPlayerListener {
        int onProgressChanged(int time, int totalTime, boolean isComplete);
    }
}
