/*
 * Implements Connector with bodies that do nothing: each int- or long-returning method gives 0,
 * each boolean method gives false, and each void method returns at once. No state is kept, so
 * registrations, bound players and listeners are all dropped, and no CommandListener passed in is
 * ever called back. Several overloads that carry no @Override, such as the shorter startPlayback,
 * startBackup, startCaptureImage and startRecord, follow the same pattern. Callers waiting for a
 * listener reply or a state change from this connector receive none.
 */
package com.ralrevio.sdk.base.connector;

import androidx.annotation.NonNull;

import device.listener.CommandListener;

import com.ralrevio.sdk.base.player.FrameListener;

import connector.Connector;
import app.event.registry.ConnectionRegistrar;
import channel.ChannelListener2;

public class EmptyConnector implements Connector
{
    private static final String TAG = "EmptyConnector";

    /**
     * Stores nothing, so a later unregister or unregisterVcon has nothing to remove and the
     * ChannelListener2 never hears of a connection.
     */
    @Override
    public void register(@NonNull String deviceId, @NonNull ChannelListener2 listener, @NonNull ConnectionRegistrar registrar) {

    }

    @Override
    public void unregister(@NonNull String deviceId, @NonNull ChannelListener2 listener, @NonNull ConnectionRegistrar registrar) {

    }

    @Override
    public void unregisterVcon(@NonNull String deviceId, @NonNull Object vcon) {

    }

    /**
     * Returns 0 without opening anything and never calls listener; isConnected and isConnecting
     * still report false afterwards.
     */
    @Override
    public int connect(@NonNull String deviceId, String type, String uid, String pwd, String pcode, int channel, int timeout, CommandListener listener) {
        return 0;
    }

    @Override
    public void disconnect(@NonNull String deviceId, int channel, CommandListener listener) {

    }

    /**
     * No connection context exists, so 0 comes back for every device and channel.
     */
    @Override
    public long getConnectionContext(@NonNull String deviceId, int channel) {
        return 0;
    }

    /**
     * Speed is reported as 0 both for the whole device and for each channel.
     */
    @Override
    public int getAllStreamSpeed(@NonNull String deviceId) {
        return 0;
    }

    @Override
    public int getStreamSpeed(@NonNull String deviceId, int channel) {
        return 0;
    }

    /**
     * Playback calls ignore channel, file and time range and return 0; the listener gets no reply.
     */
    @Override
    public int startPlayback(@NonNull String deviceId, int channel, int fileId, boolean pausePush, int from, int to, int supportReverse, CommandListener listener) {
        return 0;
    }

    /**
     * This overload without supportReverse behaves the same as the longer form.
     */
    public int startPlayback(@NonNull String deviceId, int channel, int fileId, boolean pausePush, int from, int to, CommandListener listener) {
        return 0;
    }

    @Override
    public int pausePlayback(@NonNull String deviceId, int channel, CommandListener listener) {
        return 0;
    }

    @Override
    public int resumePlayback(@NonNull String deviceId, int channel, CommandListener listener) {
        return 0;
    }

    @Override
    public int changePlaybackReplayMode(@NonNull String deviceId, boolean wholeFile, int channel, int from, int to) {
        return 0;
    }

    /**
     * Neither the replay range nor the play mode is recorded; both calls return 0.
     */
    public int setPlayMode(@NonNull String deviceId, int mode) {
        return 0;
    }

    @Override
    public int stopPlayback(@NonNull String deviceId, int channel, CommandListener listener) {
        return 0;
    }

    /**
     * Finds no records and writes nothing into pptrv; the listener is not called, so a search
     * built on this connector receives no results.
     */
    @Override
    public int searchRecord(@NonNull String deviceId, int from, int to, int types, int start, int count, Object pptrv, CommandListener listener) {
        return 0;
    }

    public int searchRecordPage(@NonNull String deviceId, int index, int channel, int from, int to, int requestCode, int types, Object pptrv) {
        return 0;
    }

    public int enableDecodeIFrameOnly(@NonNull String deviceId, boolean enabled, int channel) {
        return 0;
    }

    /**
     * Both startBackup forms and stopBackup write no file and return 0.
     */
    public int startBackup(@NonNull String deviceId, int channel, int fileId, int from, String file, int recordType, int length){
        return 0;
    }

    @Override
    public int startBackup(@NonNull String deviceId, int channel, int fileId, int from, String file, int recordType, int length, int requestCode, int lenLimit, int timeout, int cacheMs){
        return 0;
    }

    @Override
    public int stopBackup(@NonNull String deviceId, int channel, int fileId){
        return 0;
    }

    /**
     * Neither the audio index nor the bound player is kept.
     */
    @Override
    public void setPlayAudioIndex(int i) {

    }

    @Override
    public void bindPlayer(FrameListener player) {

    }

    /**
     * Returns false even for a player just passed to bindPlayer, since nothing was kept.
     */
    @Override
    public boolean unbindPlayer(FrameListener player) {
        return false;
    }

    /**
     * Capture and record requests, with or without a resolution, start nothing and return 0.
     */
    public int startCaptureImage(@NonNull String deviceId, String appSvr, int timeout, int hangupTimeout, int timeInputUrl) {
        return 0;
    }

    @Override
    public int startCaptureImage(@NonNull String deviceId, String appSvr, int timeout, int hangupTimeout, int timeInputUrl, int hres, int vres) {
        return 0;
    }

    public int startRecord(@NonNull String deviceId, String appSvr, int timeout) {
        return 0;
    }

    @Override
    public int startRecord(@NonNull String deviceId, String appSvr, int timeout, int hres, int vres) {
        return 0;
    }

    @Override
    public int stopRecord(@NonNull String deviceId, int timeout) {
        return 0;
    }

    @Override
    public int openStream(@NonNull String deviceId, int channel, int video, int audio, CommandListener listener) {
        return 0;
    }

    @Override
    public int closeStream(@NonNull String deviceId, int channel, int timeout, CommandListener listener) {
        return 0;
    }

    /**
     * The audio buffer is never read or sent; 0 is returned whatever its length or format
     * arguments.
     */
    @Override
    public int sendAudioPacket(@NonNull String deviceId, byte[] audio, int encodeType, long pts, String version, int nSamplingRate, int nAdtsHeader, int un24BitCode, float sampleVolume, int nFlag) {
        return 0;
    }

    /**
     * Status, OSD, timezone and raw data calls send nothing, and their listener or pptrv is left
     * untouched.
     */
    public int getTutkOnlineStatus(@NonNull String deviceId, int timeout, @NonNull CommandListener listener) {
        return 0;
    }

    public int setOSDFormat(@NonNull String deviceId, int timeout, int osdFormat) {
        return 0;
    }

    public int setTimezone(@NonNull String deviceId, int timeout, int hours) {
        return 0;
    }

    @Override
    public int cancelCaptureImage(@NonNull String deviceId, int reSend, int timeout) {
        return 0;
    }

    public int sendData(@NonNull String deviceId, int[] args, byte[] jdata, int timeout, Object pptrv) {
        return 0;
    }

    /**
     * All five state queries return false, so a device counts as neither offline, disconnected,
     * connecting, connected nor auth-failed, all at once.
     */
    @Override
    public boolean isOffline(@NonNull String deviceId, int channel) {
        return false;
    }

    public boolean isDisconnected(@NonNull String deviceId, int channel){
        return false;
    }

    @Override
    public boolean isConnecting(@NonNull String deviceId, int channel) {
        return false;
    }

    @Override
    public boolean isConnected(String deviceId, int channel) {
        return false;
    }

    @Override
    public boolean isAuthFailed(@NonNull String deviceId, int channel) {
        return false;
    }

    /**
     * Setting and getting requests return 0 without reaching any daemon and without calling
     * commandListener.
     */
    @Override
    public int sendSettingData(String daemonID, String info, int requestId, Object object, CommandListener commandListener) {
        return 0;
    }

    @Override
    public int sendGettingData(String daemonID, String info, int requestId, Object object, CommandListener commandListener) {
        return 0;
    }

    /**
     * Returns false for any flag and any size.
     */
    @Override
    public boolean enableHardwareDecoder(@NonNull String deviceId, boolean isHardwareDecoder, int timeout, int width, int height) {
        return false;
    }

    /**
     * Connection count is 0, and ringOff, call, hangup and ptzControl act on nothing.
     */
    public int getConnectCount(@NonNull String deviceId) {
        return 0;
    }

    public int ringOff(@NonNull String deviceId, int channel, int times) {
        return 0;
    }

    @Override
    public int call(@NonNull String deviceId, int channel) {
        return 0;
    }

    @Override
    public int hangup(@NonNull String deviceId, int channel) {
        return 0;
    }

    public int ptzControl(@NonNull String deviceId, int duration, int speed, int action, int timeout, int async) {
        return 0;
    }
}
