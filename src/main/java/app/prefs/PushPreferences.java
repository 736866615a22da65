/*
 * Process-wide holder for push binding state kept in the private "ja_sdk_push_user_key" shared
 * preferences. init must run first: it stores the context, replaces the single instance and opens
 * the store, and until then getInstance returns null. Each setter writes through one shared editor
 * and calls apply, so the value is visible to later reads at once while the disk write happens in
 * the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送绑定信息保存在轻量级存储中
 */
public class PushPreferences {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private static PushPreferences instance = null;

	private static Context appContext;

	private String pushRegisterId = "";

	private boolean pushEnabled = true;

	private int pushStatus = -1;
	private long pushTimestamp = -1L;

	private PushPreferences() {}

	public static PushPreferences getInstance() {
		return instance;
	}

	private void initPrefs() {
		prefs = appContext.getSharedPreferences("ja_sdk_push_user_key", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static void init(Context context) {
		appContext = context;
		// Calling init again builds a fresh instance and drops the previous one.
		instance = new PushPreferences();
		instance.initPrefs();
	}

	public String getBindPushPlatform() {
		return prefs.getString("bind_push_platform", "");
	}

	public String getBindPushRegisterId() {
		return prefs.getString("bind_push_register_id", "");
	}

	public boolean isBindPush() {
		return prefs.getBoolean("bind_push", false);
	}

	public void setBindPush(boolean bindPush) {
		editor.putBoolean("bind_push", bindPush);
		editor.apply();
	}

	public void setBindPushPlatform(String platform) {
		editor.putString("bind_push_platform", platform);
		editor.apply();
	}

	public void setBindPushRegisterId(String id) {
		editor.putString("bind_push_register_id", id).apply();
	}

}
