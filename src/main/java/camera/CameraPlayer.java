/*
 * Groups cameras under one device record and routes each per-camera call to the camera found by an
 * id argument, passing back that camera's own result. Cameras must be CameraNode instances, as
 * createCameras makes them. attachCameras ties every camera to this group and registers only the
 * first with the group record, and releaseCameras undoes this before the base release. Starting
 * and stopping go through runCameraAction, either for one id or for every index of the list. A
 * static Connector set through setSharedPlayer is shared by all instances, serves audio track
 * choice and stream speed, and must be set before those calls.
 */
package camera;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.core.player.LivePlayer;
import com.ralrevio.sdk.core.player.PlaybackPlayer;
import device.listener.CommandListener;
import request.RequestParams;
import app.model.BaseRecord;
import connector.Connector;
import camera.Camera;
import camera.CameraGroupBase;
import storage.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera group that forwards per-channel operations to its cameras.
 * Operations on a missing camera return -5004.
 */
public class CameraPlayer extends CameraGroupBase {

    /** shared player for all streaming purpose **/
	protected static Connector sharedPlayer;
	
	protected CameraPlayer(BaseRecord groupInfo, int bufMode) {
		super(groupInfo, bufMode);
	}
	
	public static void setSharedPlayer (Connector player) {
		sharedPlayer = player;
	}

    /**
     * Starting returns the camera's own start result; stopping returns 0 once the camera exists,
     * since stop gives no result.
     */
    private int runCameraAction(boolean enabled, int cameraId) {
        Camera camera = getCamera(cameraId);
        if (camera == null) return -5004;
        if (enabled) {
            return camera.start();
        } else {
            camera.stop();
            return 0;
        }
    }

	@Override
	public String getCameraId() {
		return property.getId();
	}
	
	@Override
	public String getCameraKey(boolean flag) {
		return property.getKey(flag);
	}
	
    /**
     * Attaches the cameras of this group. <p>
     * The first camera is always the primary camera.
     */
	@Override
    public void attachCameras() {
    	// A null list attaches nothing; a non-CameraNode at index i throws after cameras 0 to i-1
    	// were already given this group.
    	if (cameras != null) {
    		for (int i=0; i<cameras.size(); i++) {
    			Camera camera = cameras.get(i);
    			
    	    	// Cameras of this group must be created as CameraNode
    			if(!(camera instanceof CameraNode)){
    				throw new IllegalArgumentException("Illegal camera type");
    			}
    	
    			camera.setGroup(this);
    			if (i == 0) {
    				// This is the primary camera
    				camera.register(groupInfo, null);
    			}
    		}
    	}
    }

    @Override
    public final int setCameraValue(int id, int level) { return setCameraParam(id, level, level); }

    @Override
    public final int getCameraStatus(int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.getStatus() : -5004;
    }

    @Override
    public void releaseCameras() {
        if (cameras != null) {
    		for (int i=0; i<cameras.size(); i++) {
    			Camera camera = cameras.get(i);
    			// The primary camera is unregistered before it is released, the reverse of
    			// attachCameras.
    			if (i == 0) {
    				// This is the primary camera
    				camera.unregister(groupInfo, null);
    			}
    			camera.release();
    		}
    	}

        super.releaseCameras();
    }

    @Override
    public final int getCameraMode(int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.getMode() : -5004;
    }

    @Override
    public final int sendCommand(String command, int cameraId, Object dataObj, CommandListener listener) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.sendCommand(command, dataObj, listener) : -5004;
    }

    @Override
    public int sendCommandToCamera(String command, int cameraId, Object dataObj, CommandListener listener) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.sendDirectCommand(command, dataObj, listener) : -5004;
    }

    @Override
    public final void setAudioTrack(int cameraId) {
        // Uses the static connector, so this throws NullPointerException if setSharedPlayer was
        // never called.
        sharedPlayer.setPlayAudioIndex(cameraId);
    }

    @Override
    public int startStream(int channel, int streamType, String streamId, int streamMode, int duration) {
        // codecIndex, clip, buffer and autoRetry are sent as 0; inside playStream, duration
        // selects the camera.
        return playStream(channel, streamType, streamId, streamMode, duration, 0, 0, 0, 0);
    }

    @Override
    public int startStreamWithSpeed(int channel, int streamType, String streamId, int streamMode, int duration, int width) {
        return playStreamWithSpeed(channel, streamType, streamId, streamMode, duration, 0, 0, 0, 0, width);
    }

    @Override
    public final int setCameraParameter(String key, int value, int mode, int cameraId, int dimensionX, int dimensionY) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.setParameter(key, value, mode, dimensionX, dimensionY) : -5004;
    }

    @Override
    public int setCameraOption(int code, boolean mode, int dimensionX, int dimensionY, int width) {
        // The camera is found by dimensionY, which is also passed on; a negative width becomes -1,
        // so width -8 gives -1 and width 4 stays 4.
        Camera camera = getCamera(dimensionY);
        return camera != null ? camera.setOption(code, width < 0 ? -1 : width, mode, dimensionX, dimensionY) : -5004;
    }

    @Override
    public final int sendCameraData(String data, int cameraId, int code, int level) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.sendData(data, code, level) : -5004;
    }

    @Override
    public int setCameraSpeed(int channel, int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.setSpeed(channel) : -5004;
    }

    @Override
    public final int getCameraBitrate(int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.getBitrate() : -5004;
    }

    @Override
    public final int getCameraFps(int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.getFps() : -5004;
    }

    /**
     * Start and end are inclusive, and start > end does nothing; ids with no camera are skipped,
     * and 0 is returned whatever each start returned.
     */
    public final int enableCameras(int start, int end) {
        for (int i = start; i <= end; i++) {
            runCameraAction(true, i);
        }
        return 0;
    }

    @Override
    public final int getCameraLevel(int index, int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.getLevel(index) : -5004;
    }

    /**
     * Same inclusive range as enableCameras; ids with no camera are skipped.
     */
    public final void disableCameras(int start, int end) {
        for (int i = start; i <= end; i++) {
            runCameraAction(false, i);
        }
    }

    @Override
    public void setCameraSource(Object surfaceView) {
        // Only camera 0 receives the source; with no camera 0 the call does nothing.
        Camera camera = getCamera(0);

		if (camera == null)
			return;

        camera.setSource(surfaceView);
    }

    public final int setCameraParam(int cameraId, int source, int position) {
        // The camera is found by source, which is not passed on; cameraId and position go to
        // setParam.
        Camera camera = getCamera(source);
        return camera != null ? camera.setParam(cameraId, position) : -5004;
    }

    @Override
    public int setCameraMute(boolean mute, int channel, int cameraId) {
        Camera camera = getCamera(cameraId);
        return camera != null ? camera.setMute(mute, channel, cameraId) : -5004;
    }
	
	@Override
	protected String checkProperty() {
		// Returns an error message when property is not RequestParams, and null when it is.
		if(!(property instanceof RequestParams)) {
			return "Illegal property!";
		} else {
			return null;
		}
	}
	
    public int playStream(int channel, int streamType, String streamId, int streamMode, int duration, int codecIndex, int clip, int buffer, int autoRetry) {
    	// Here duration picks the camera; it is not a play length.
    	Camera camera = getCamera(duration);
    	if (camera != null) {
    		// A null extended mask counts as false, which also avoids unboxing null; true sends
    		// 65535 as the mask, otherwise 15.
    		boolean extendedMask = camera.getConfig().getExtendedMask() != null && camera.getConfig().getExtendedMask();
    		return camera.startPlay(channel, streamType, extendedMask ? 65535 : 15, streamId, streamMode, codecIndex, clip, buffer, autoRetry);
    	} else {
    		return -5004;
    	}
    }
	
	@Override
	public final int getCameraDuration(int cameraId, int level) {
		// The camera is chosen by level and asked for the duration of cameraId.
		Camera camera = getCamera(level);
		return camera != null ? camera.getDuration(cameraId) : -5004;
	}

    public int playStreamWithSpeed(int channel, int streamType, String streamId, int streamMode, int duration, int codecIndex, int clip, int buffer, int autoRetry, int width) {
        Camera camera = getCamera(duration);
        if (camera != null) {
            // width takes the slot that playStream fills with the mask; negative widths are sent
            // as -1.
            return camera.startPlay(channel, streamType, width < 0 ? -1 : width, streamId, streamMode, codecIndex, clip, buffer, autoRetry);
        } else {
            return -5004;
        }
    }

	@Override
	public final int startCamera(int... n) {
		// Only the first argument is used; with none, every listed camera is started and 0 is
		// returned, as also when the list is null.
		if (n.length > 0) {
			return runCameraAction(true, n[0]);
		} else {
			if (cameras != null) {
				return enableCameras(0, cameras.size() - 1);
			}
		}
		
		return 0;
	}

	@Override
	public void startIdleCameras() {
		// Starts, one at a time, each index that is neither opened nor working; the results are
		// discarded.
		for (int i=0 ;i<getCameraCount() ;i++) {
			if (!isOpened(i) && !isWorking(i)) {
				startCamera(i);
			}
		}
	}

	@Override
	public List<Camera> createCameras(int count) {
		List<Camera> list = new ArrayList<>();
		for (int i=0; i<count; i++) {
			// Ids follow list positions, and the CameraNode type passes the check in
			// attachCameras.
			list.add(new CameraNode(i));
		}
		return list;
	}

	@Override
	public BasePlayer createLivePlayer(int channel) {
		// Each call makes a new player and registers it under the given channel.
		LivePlayer player = new LivePlayer(this);
		registerPlayer(channel, player);
		return player;
	}

	@Override
	public BasePlayer createPlaybackPlayer(int channel) {
		PlaybackPlayer player = new PlaybackPlayer(this);
		registerPlayer(channel, player);
		return player;
	}

	/**
	 * Stop camera with channel value.
	 * 
	 * @param n optional passing channel values. Passing nothing is regarded as stopping all cameras
	 */
	@Override
	public final void stopCamera(int... n) {
		// Only the first channel is used; a missing camera is ignored.
		if (n.length > 0) {
			runCameraAction(false, n[0]);
		} else {
			if (cameras != null) {
				disableCameras(0, cameras.size() - 1);
			}
		}
	}

	@Override
	public final boolean tryCameraAction(boolean arg1, int arg2, int arg3, int cameraId) {
		Camera camera = getCamera(cameraId);
		// Gives false both for a missing camera and for an inactive one, unlike the -5004 of the
		// other lookups.
		return camera != null && camera.isActive() ? camera.tryAction(arg1, arg2, arg3) : false;
	}
	
	@Override
	public int getStreamSpeed () {
		// Asks the shared connector for the speed under this device's name; needs setSharedPlayer
		// first.
		return sharedPlayer.getAllStreamSpeed(getDeviceName());
	}

	@Override
	public String getDeviceName () {
		return property.getName();
	}

	@Override
	public final long getCameraTimestamp(int cameraId) {
		Camera camera = getCamera(cameraId);
		return camera != null ? camera.getTimestamp() : -5004L;
	}

	@Override
	public Connector getSharedPlayer() {
		return sharedPlayer;
	}

	@Override
	public String getCameraAddress() {
		return property.getAddress();
	}

	@Override
	public String getCameraUser() {
		return property.getUser();
	}

	@Override
	public String getCameraPath () {
		return null;
	}

	@Override
	public Prefs getPlayerController(int ...args) {
		// The SessionFactory is created and bound to this group once; args are ignored and each
		// call resets its index to 0.
		if (prefs == null) {
			prefs = new SessionFactory();
			prefs.bindDevice(this);
		}
		
		prefs.setIndex(0);
		return prefs;
	}
}
