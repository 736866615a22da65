package app.device.option;

import com.ralrevio.sdk.base.pojo.JSONArrayInfo;
import com.ralrevio.sdk.base.pojo.JSONObjectInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import camera.CameraGroupBase;
import storage.Prefs;
import storage.PrefsEditor;
import storage.PrefsEditorCompat;

/**
 * Answers reads from a JSON config by key path, and remembers the last nested object and the last
 * array it reached so that repeated lookups under the same path skip the walk from the root.
 */
public abstract class DeviceOptionBase implements Prefs {

	protected int mode;
	protected boolean loaded;
	protected long timestamp;
	protected volatile JSONObject config; //本地配置对象
	protected ConfigInfo parent;
	protected List<ConfigListener> listeners;
	protected CameraGroupBase group;
	/**
	 * Last array returned by lookupArrayValue, tagged only with the final key of its path;
	 * lookupArrayValue reuses it when a later call ends with the same key.
	 */
	private JSONArrayInfo arrayInfo;
	/**
	 * Object found at the second-to-last level of the last uncached walk, with its path stored as
	 * a pathKey string; objectInfoRoot is the root that walk started from.
	 */
	private JSONObjectInfo objectInfo;
	private JSONObject objectInfoRoot;
	/**
	 * Guards only the writes done by setArrayInfo and clearArrayInfo.
	 */
	private final Object lock;

	public DeviceOptionBase() {
		this.mode = 0;
		this.loaded = false;
		this.timestamp = -1;
		this.parent = null;
		// Copy-on-write lets the list be iterated while listeners are added or removed.
		this.listeners = new CopyOnWriteArrayList<ConfigListener>();
		this.objectInfo = null;
		this.arrayInfo = null;
		lock = new Object();
	}

	/**
	 * 获取本地配置.一般是根配置
	 * @param isParent 为true时优先取父配置
	 */
	private JSONObject getRootObject(boolean isParent) {
		JSONObject object;
		if (isParent && parent != null) {
			object = this.parent.object;
		} else {
			object = this.config;
		}
		return object;
	}

	/**
	 * Always reads from this option's own config, so the read both uses and refreshes the path
	 * cache in walkPath.
	 */
	public Object getValue(String... keys) {
		return queryPath(false, keys);
	}

	/**
	 * 数组类型，由于某些字段是数组，需要进行遍历查找
	 * @param keyId id字段名字
	 * @param id id数值
	 * @param keyValue 数值字段名字
	 * @param keys 数组字段路径
	 */
	private Object lookupArrayValue(String keyId, int id, String keyValue, String... keys) {
		JSONArray array;
		// Needs at least two keys, and only the final key name is compared. For example, after
		// getVersion(1) the "ChannelInfo" array is stored, so getVersion(2) scans it without
		// walking "IPCam".
		if (arrayInfo != null && keys.length > 1
				&& keys[keys.length - 1].equals(arrayInfo.keyName)) {
			try {
				array = arrayInfo.array;
			} catch (Exception e) {
				array = (JSONArray) getValue(keys);
			}
		} else {
			array = (JSONArray) getValue(keys);
		}
		if (array == null) {
			return null;
		}
		setArrayInfo(array, keys[keys.length - 1]);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = (JSONObject) array.opt(i);
			// Cast assumes every element is an object and any id field is an Integer.
			Integer idChild = (Integer) object.opt(keyId);
			if (idChild != null && idChild.intValue() == id) {
				return object.opt(keyValue);
			}
		}
		// A single entry without an id field answers id 0. For example, [{"Version":"1.0"}] with
		// id 0 returns "1.0".
		if (array.length() == 1 && id == 0) {
			JSONObject object = (JSONObject) array.opt(0);
			Integer idChild = (Integer) object.opt(keyId);
			if (idChild == null) {
				return object.opt(keyValue);
			}
		}
		return null;
	}

	/**
	 * 查询路径
	 */
	private Object walkPath(JSONObject object, boolean isCache, String... keys) {
		if  (keys.length == 0) {
			return null;
		}
		JSONObjectInfo objectInfoTemp = null;
		if (objectInfo != null) {
			objectInfoTemp = this.objectInfo.cloneSelf();
		}
		JSONObject objectCache = null;
		String keyNameCache = null;
		// The cache is used only for reads of the own config; parent reads pass isCache true and
		// neither use nor update it.
		if (!isCache && objectInfoTemp != null && objectInfoTemp.object != null) {
			objectCache = objectInfoTemp.object;
			keyNameCache = objectInfoTemp.keyName;
		}
		// A path whose keys up to the second-to-last equal the cached path under the same root is
		// answered from the cached object without walking from the root. For example, after a read
		// of ("IPCam","ModeSetting",...), ("IPCam","ModeSetting","AudioSample") reads "AudioSample" from that cached object.
		if (objectCache != null && keys.length > 1 && object == objectInfoRoot
				&& pathKey(keys, keys.length - 2).equals(keyNameCache)) {
			return objectCache.opt(keys[keys.length - 1]);
		}
		JSONObject root = object;
		try {
			for (int i = 0; i < keys.length; i++) {
				if (i == keys.length - 1) {
					// get and getJSONObject throw JSONException for a missing key or a non-object
					// step; the catch below turns that into null.
					return object.get(keys[i]);
				}
				object = object.getJSONObject(keys[i]);
				// Stores the parent of the final key, so the next read of a sibling key at this
				// level hits the cache.
				if (!isCache && i == keys.length - 2) {
					if (this.objectInfo == null) {
						this.objectInfo = new JSONObjectInfo();
					}
					this.objectInfo.object = object;
					this.objectInfo.keyName = pathKey(keys, i);
					this.objectInfoRoot = root;
				}
			}
		} catch (JSONException e) {

		}
		return null;
	}

	/**
	 * Joins keys[0..end], each followed by '\0'. For example, ("IPCam","ModeSetting") gives
	 * "IPCam\0ModeSetting\0", and ("a","bc") stays distinct from ("ab","c").
	 */
	private static String pathKey(String[] keys, int end) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= end; i++) {
			sb.append(keys[i]).append('\0');
		}
		return sb.toString();
	}

	/**
	 * 查询配置数据
	 */
	private Object queryPath(boolean isParent, String... keys) {
		JSONObject object = getRootObject(isParent);
		if (object == null) {
			if (isParent) {
				// Falling back also clears isParent, so walkPath then treats the read as a normal
				// cached one.
				isParent = false;
				object = getRootObject(isParent);
			}
			if (object == null) {
				return null;
			}
		}
		return walkPath(object, isParent, keys);
	}

	/**
	 * Writes only into config, and every key before the last must already name an object. Returns
	 * false on empty keys or a broken path.
	 */
	protected boolean putValue(Object value, String... keys) {
		if (keys.length == 0) {
			return false;
		}
		try {
			JSONObject object = this.config;
			for (int i = 0; i < keys.length; i++) {
				if (i == keys.length - 1) {
					object.put(keys[i], value);
					return true;
				}
				object = object.getJSONObject(keys[i]);
			}
		} catch (JSONException e) {

		}
		return false;
	}

	@Override
	public String getRecordScheduleDateInfo() {
		JSONArray value = (JSONArray) getValue("IPCam", "recordInfo",
				"recordScheduleDateInfo");
		return value != null ? value.toString() : null;
	}

	@Override
	public String getCapabilitySet() {
		Object value = getValue("CapabilitySet");
		return value != null ? value.toString() : null;
	}

	@Override
	public Boolean getMultiRecType() {
		Object value = getValue("CapabilitySet",
				"multiRecType");
		return (Boolean) value;
	}

	@Override
	public String getVersion(int index) {
		Object value;
		// Index -1 reads the device firmware version. Any other index reads the "Version" of the
		// "ChannelInfo" entry whose "Channel" equals index.
		if (index == -1) {
			value = getValue("IPCam", "DeviceInfo",
					"FWVersion");
		} else {
			value = lookupArrayValue("Channel", index,
					"Version", "IPCam",
					"ChannelInfo");
		}
		return (String)value;
	}

	@Override
	public String getIPCam() {
		Object value = getValue("IPCam");
		return value != null ? value.toString() : null;
	}

	@Override
	public Integer getAudioSample() {
		Object value = getValue("IPCam", "ModeSetting",
				"AudioSample");
		return (Integer) value;
	}

	public String getVersion2() {
		Object value = getValue("Version");
		return (String) value;
	}

	@Override
	public PrefsEditor beginEdit() {
		// The option must first be bound through bindDevice.
		if (group == null) {
			throw new IllegalStateException("option not bind to device!");
		}
		return null;
	}

	@Override
	public PrefsEditorCompat edit() {
		if (group == null) {
			throw new IllegalStateException("option not bind to device!");
		}
		return null;
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

	protected void setArrayInfo(JSONArray array, String keyName) {
		synchronized (lock) {
			if (arrayInfo == null) {
				arrayInfo = new JSONArrayInfo();
			}
			arrayInfo.array = array;
			arrayInfo.keyName = keyName;
		}
	}

	protected void clearArrayInfo() {
		synchronized (lock) {
			arrayInfo = null;
		}
	}

	@Override
	public void bindDevice(CameraGroupBase group) {
		this.group = group;
	}
}
