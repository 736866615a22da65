/*
 * Copies device, camera and group records from an older SQLite database file into a newer database
 * that the caller passes in as a SupportSQLiteDatabase. migrate is the entry point. It hands off
 * to migrateOldData, which opens the old file read-only and runs the device, camera and group
 * steps in that order. Each step walks a cursor over one old table, turns each row into an old
 * entity with a read method, and maps the entity to ContentValues that use the new column names.
 * Each row is then inserted with CONFLICT_IGNORE, so a row that would break a constraint is
 * skipped. Read or insert errors are logged per row, and the loop moves on to the next one.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity.LocalDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity.LocalGroupEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity.LocalGroupJoinCameraEntity;

import java.io.File;

import app.devicelist.DevListPluginManager;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import app.thread.pool.ThreadUtils2;

public class LegacyDbMigrator {

	/**
	 * Maps an old camera entity to the local_camera columns; the old name is stored under cameraN.
	 */
	private static ContentValues toCameraValues(LocalCameraEntity dbEntity) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("deviceID", dbEntity.getDeviceID());
		contentValues.put("cameraID", dbEntity.getCameraID());
		contentValues.put("channel", dbEntity.getChannel());
		contentValues.put("cameraN", dbEntity.getName());
		contentValues.put("remark", dbEntity.getRemark());
		return contentValues;
	}

	/**
	 * Builds a Room camera entity from the old one. migrateCameras uses it only to check the
	 * camera and device IDs and to fill the cross-reference row; the local_camera row itself comes
	 * from toCameraValues.
	 */
	private static com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity toRoomCameraEntity(LocalCameraEntity oldEntity) {
		com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity entity = new com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity();
		entity.setDeviceID(oldEntity.getDeviceID());
		entity.setCameraID(oldEntity.getCameraID());
		entity.setChannel(oldEntity.getChannel());
		entity.setRemark(oldEntity.getRemark());
		entity.setCameraN(oldEntity.getName());
		return entity;
	}

	/**
	 * Returns null when the device ID is null or empty, so such a device yields no values.
	 */
	@Nullable
	private static ContentValues toDeviceValues(LocalDeviceEntity dbEntity) {
		// DeviceID 为空的数据不迁移
		String deviceId = dbEntity.getDeviceID();
		if (TextUtils.isEmpty(deviceId)){
			return null;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("deviceID", dbEntity.getDeviceID());
		contentValues.put("channelCount", dbEntity.getChannelCount());
		contentValues.put("nickN", dbEntity.getNickname());
		contentValues.put("deviceU", dbEntity.getDeviceUser());
		contentValues.put("deviceP", dbEntity.getDevicePassword());
		contentValues.put("devicePSource", dbEntity.getDevicePasswordSource());
		contentValues.put("productID", dbEntity.getProductID());
		contentValues.put("deviceUUID", dbEntity.getDeviceUUID());
		contentValues.put("deviceSecret", dbEntity.getDeviceSecret());
		contentValues.put("ngwDomain", dbEntity.getNgwDomain());
		contentValues.put("pushDomain", dbEntity.getPushDomain());
		contentValues.put("extraParam", dbEntity.getExtraParam());
		contentValues.put("extraSource", dbEntity.getExtraSource());
		// The boolean is stored as 1 or 0, matching readDeviceEntity, which reads only 1 as true.
		contentValues.put("temp", dbEntity.getTemp() ? 1 : 0);
		contentValues.put("account", dbEntity.getAccount());
		contentValues.put("token", dbEntity.getToken());
		return contentValues;
	}

	/**
	 * Returns null for a null or empty group ID; migrateGroups skips such rows.
	 */
	@Nullable
	private static ContentValues toGroupValues(LocalGroupEntity dbEntity) {
		if (TextUtils.isEmpty(dbEntity.getGroupID())){
			return null;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("groupID", dbEntity.getGroupID());
		contentValues.put("cameraCount", dbEntity.getCameraCount());
		contentValues.put("createTime", dbEntity.getCreateTime());
		contentValues.put("groupN", dbEntity.getName());
		return contentValues;
	}

	/**
	 * Reads the cursor's current row by the old upper-case column names. The lint suppression
	 * covers getColumnIndex possibly returning -1, and callers catch any exception these reads
	 * throw and skip that row.
	 */
	@SuppressLint("Range")
	private static LocalCameraEntity readCameraEntity(Cursor c) {
		Long	_id			= c.getLong(c.getColumnIndex("_id"));
		String	deviceID	= c.getString(c.getColumnIndex("DEVICE_ID"));
		int		cameraID	= c.getInt(c.getColumnIndex("CAMERA_ID"));
		int		channel		= c.getInt(c.getColumnIndex("CHANNEL"));
		String	name		= c.getString(c.getColumnIndex("NAME"));
		String	remark		= c.getString(c.getColumnIndex("REMARK"));

		LocalCameraEntity entity = new LocalCameraEntity();
		entity.set_id(_id);
		entity.setDeviceID(deviceID);
		entity.setCameraID(cameraID);
		entity.setChannel(channel);
		entity.setName(name);
		entity.setRemark(remark);
		return entity;
	}

	@SuppressLint("Range")
	private static LocalDeviceEntity readDeviceEntity(Cursor c) {
		Long	_id				= c.getLong(c.getColumnIndex("_id"));
		String	deviceID		= c.getString(c.getColumnIndex("DEVICE_ID"));
		int		channelCount	= c.getInt(c.getColumnIndex("CHANNEL_COUNT"));
		String	nickname		= c.getString(c.getColumnIndex("NICKNAME"));
		String	deviceUser		= c.getString(c.getColumnIndex("DEVICE_USER"));
		String	devicePassword	= c.getString(c.getColumnIndex("DEVICE_PASSWORD"));
		int		passwordSource	= c.getInt(c.getColumnIndex("DEVICE_PASSWORD_SOURCE"));
		String	productID		= c.getString(c.getColumnIndex("PRODUCT_ID"));
		String	deviceUUID		= c.getString(c.getColumnIndex("DEVICE_UUID"));
		String	deviceSecret	= c.getString(c.getColumnIndex("DEVICE_SECRET"));
		String	ngwDomain		= c.getString(c.getColumnIndex("NGW_DOMAIN"));
		String	pushDomain		= c.getString(c.getColumnIndex("PUSH_DOMAIN"));
		String	extraParam		= c.getString(c.getColumnIndex("EXTRA_PARAM"));
		String	extraSource		= c.getString(c.getColumnIndex("EXTRA_SOURCE"));
		// Only the stored value 1 counts as true; a stored 0 or 2 both become false.
		boolean	temp			= c.getInt(c.getColumnIndex("TEMP")) == 1;
		String	account			= c.getString(c.getColumnIndex("ACCOUNT"));
		String	token			= c.getString(c.getColumnIndex("TOKEN"));

		LocalDeviceEntity entity = new LocalDeviceEntity();
		entity.set_id(_id);
		entity.setDeviceID(deviceID);
		entity.setChannelCount(channelCount);
		entity.setNickname(nickname);
		entity.setDeviceUser(deviceUser);
		entity.setDevicePassword(devicePassword);
		entity.setDevicePasswordSource(passwordSource);
		entity.setProductID(productID);
		entity.setDeviceUUID(deviceUUID);
		entity.setDeviceSecret(deviceSecret);
		entity.setNgwDomain(ngwDomain);
		entity.setPushDomain(pushDomain);
		entity.setExtraParam(extraParam);
		entity.setExtraSource(extraSource);
		entity.setTemp(temp);
		entity.setAccount(account);
		entity.setToken(token);
		return entity;
	}

	@SuppressLint("Range")
	private static LocalGroupEntity readGroupEntity(Cursor c) {
		Long	_id			= c.getLong(c.getColumnIndex("_id"));
		String	groupID		= c.getString(c.getColumnIndex("GROUP_ID"));
		int		createTime	= c.getInt(c.getColumnIndex("CREATE_TIME"));
		int		cameraCount	= c.getInt(c.getColumnIndex("CAMERA_COUNT"));
		String	name		= c.getString(c.getColumnIndex("NAME"));

		LocalGroupEntity entity = new LocalGroupEntity();
		entity.set_id(_id);
		entity.setGroupID(groupID);
		entity.setCreateTime(createTime);
		entity.setCameraCount(cameraCount);
		entity.setName(name);
		return entity;
	}

	/**
	 * The three key columns can hold SQL NULL, so each is checked with isNull first. This keeps a
	 * missing value apart from a real number instead of reading it through getLong.
	 */
	@SuppressLint("Range")
	private static LocalGroupJoinCameraEntity readGroupJoinCameraEntity(Cursor c) {
		Long	_id			= c.getLong(c.getColumnIndex("_id"));
		String	groupID		= c.getString(c.getColumnIndex("GROUP_ID"));
		Long	groupKey	= c.isNull(c.getColumnIndex("GROUP_KEY")) ? null : c.getLong(c.getColumnIndex("GROUP_KEY"));
		Long	cameraKey	= c.isNull(c.getColumnIndex("CAMERA_KEY")) ? null : c.getLong(c.getColumnIndex("CAMERA_KEY"));
		Long	cameraID	= c.isNull(c.getColumnIndex("CAMERA_ID")) ? null : c.getLong(c.getColumnIndex("CAMERA_ID"));

		LocalGroupJoinCameraEntity entity = new LocalGroupJoinCameraEntity();
		entity.set_id(_id);
		entity.setGroupID(groupID);
		// Each key setter runs only when the column had a value; otherwise the entity keeps
		// whatever default it starts with.
		if (groupKey != null){
			entity.setGroupKey(groupKey);
		}
		if (cameraID != null){
			entity.setCameraID(cameraID);
		}
		if (cameraKey != null){
			entity.setCameraKey(cameraKey);
		}
		return entity;
	}

	/**
	 * Locates the old database in the app's database directory, opens it read-only and runs the
	 * three migration steps. If the file is missing or cannot be opened, it logs and returns
	 * without touching the new database.
	 */
	private static void migrateOldData(Context context, SupportSQLiteDatabase newDb) {
		// 默认数据库文件名
		final String DEFAULT_DB_NAME = "jdmp_devices.db";

		DevListLog.logInfo("migrateOldData: begin");
		File databasePath = context.getDatabasePath(DEFAULT_DB_NAME);
		if (!databasePath.exists()){
			DevListLog.logInfo("migrateOldData: can't migrate");
			return;
		}

		SQLiteDatabase oldDb = null;
		// An open failure is swallowed here and leaves oldDb null, which the check below turns
		// into an early return.
		try {
			oldDb = SQLiteDatabase.openDatabase(
					databasePath.getPath(),
					null,
					SQLiteDatabase.OPEN_READONLY
			);
		} catch (SQLiteException e){
		}

		if (oldDb == null){
			DevListLog.logInfo("migrateOldData: can't migrate");
			return;
		}

		// Devices go first, then cameras, then groups. The finally block closes the old database
		// even if a step throws, and that exception then reaches migrate, which logs it.
		try {
			migrateDevices(oldDb, newDb);
			migrateCameras(oldDb, newDb);
			migrateGroups(oldDb, newDb);
		} finally {
			oldDb.close();
		}

		// Reached only when none of the three steps threw.
		DevListLog.logInfo("migrateOldData: done");
	}

	/**
	 * Copies every row of the old camera table into local_camera and also records a
	 * device-to-camera link for each copied camera.
	 */
	private static void migrateCameras(SQLiteDatabase oldDb, SupportSQLiteDatabase newDb) {
		Cursor c = oldDb.query(
				"LOCAL_CAMERA_ENTITY", null,
				null,
				null,
				null,
				null,
				null
		);

		while (c.moveToNext()) {
			LocalCameraEntity oldEntity = null;
			try {
				oldEntity = readCameraEntity(c);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}
			
			// A row that failed to read is skipped rather than stopping the loop.
			if (oldEntity == null){
				continue;
			}

			com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity newEntity = toRoomCameraEntity(oldEntity);
			// Only cameras with a positive camera ID and a non-empty device ID are copied. For
			// example, a row with camera ID 0 writes neither the camera nor its link.
			try {
				// 插入摄像头数据
				if (newEntity.getCameraID() > 0 && !TextUtils.isEmpty(newEntity.getDeviceID())){
					// 过滤掉异常数据
					newDb.insert("local_camera", SQLiteDatabase.CONFLICT_IGNORE, toCameraValues(oldEntity));

					// The link row holds only the device ID and camera ID; a link that conflicts
					// with an existing one is ignored.
					ContentValues values = new ContentValues();
					values.put("deviceID", newEntity.getDeviceID());
					values.put("cameraID", newEntity.getCameraID());
					newDb.insert("device_camera_cross_ref", SQLiteDatabase.CONFLICT_IGNORE, values);
				}
			} catch (Exception e){
				// If the local_camera insert throws, the link insert for that row is not
				// attempted, and the error is logged.
				ExceptionLogs.logException(e);
			}
		}

		c.close();
	}
	
	/**
	 * Copies every row of the old device table into local_device. It runs before the camera and
	 * group steps.
	 */
	private static void migrateDevices(SQLiteDatabase oldDb, SupportSQLiteDatabase newDb) {
		Cursor c = oldDb.query(
				"LOCAL_DEVICE_ENTITY", null,
				null,
				null,
				null,
				null,
				null
		);

		while (c.moveToNext()) {
			LocalDeviceEntity oldEntity = null;
			try {
				oldEntity = readDeviceEntity(c);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}

			// Each readable row is converted by toDeviceValues and inserted. An insert failure is
			// logged, and the next row is still processed.
			if (oldEntity != null){
				final ContentValues contentValues = toDeviceValues(oldEntity);

				try{
					// 插入设备数据
					newDb.insert("local_device", SQLiteDatabase.CONFLICT_IGNORE, contentValues);
				} catch (Exception e) {
					ExceptionLogs.logException(e);
				}
			}
		}

		c.close();
	}

	/**
	 * Works in two passes over one cursor variable. The first pass copies groups into local_group,
	 * and the second copies group-camera links into group_camera_cross_ref after the first cursor
	 * is closed.
	 */
	private static void migrateGroups(SQLiteDatabase oldDb, SupportSQLiteDatabase newDb) {
		Cursor c = oldDb.query(
				"LOCAL_GROUP_ENTITY", null,
				null,
				null,
				null,
				null,
				null
		);

		while (c.moveToNext()){
			LocalGroupEntity oldEntity = null;
			try {
				oldEntity = readGroupEntity(c);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}
			
			if (oldEntity == null){
				continue;
			}

			// toGroupValues signals a missing group ID by returning null.
			ContentValues contentValues = toGroupValues(oldEntity);
			// GroupID 为空的数据不迁移
			if (contentValues == null){
				continue;
			}

			try{
				newDb.insert(
						"local_group",
						SQLiteDatabase.CONFLICT_IGNORE,
						contentValues
				);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}
		}

		c.close();

		// The variable is reused for the link table once the group cursor has been closed.
		c = oldDb.query(
				"LOCAL_GROUP_JOIN_CAMERA_ENTITY", null,
				null,
				null,
				null,
				null,
				null
		);

		while (c.moveToNext()){
			LocalGroupJoinCameraEntity oldEntity = null;
			try {
				oldEntity = readGroupJoinCameraEntity(c);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}

			if (oldEntity == null){
				continue;
			}

			// 过滤掉不完整数据
			if (oldEntity.getCameraKey() == null
					|| TextUtils.isEmpty(oldEntity.getGroupID())){
				continue;
			}

			// A link row is written only when it has a camera key and a group ID. It carries the
			// group ID and the value read from CAMERA_ID, which may be null.
			try{
				ContentValues values = new ContentValues();
				values.put("groupID", oldEntity.getGroupID());
				values.put("cameraID", oldEntity.getCameraID());
				newDb.insert(
						"group_camera_cross_ref",
						SQLiteDatabase.CONFLICT_IGNORE,
						values
				);
			} catch (Exception e){
				ExceptionLogs.logException(e);
			}
		}

		c.close();
	}

	/**
	 * Public entry point that is given the new database. On the main thread it returns at once and
	 * migrates nothing, so it must be called from a background thread to take effect. The Context
	 * comes from the DevListPluginManager singleton, and any exception is logged here instead of
	 * being thrown to the caller.
	 */
	public static void migrate(SupportSQLiteDatabase db) {
		if (ThreadUtils2.isMainThread()){
			return;
		}

		try{
			migrateOldData(DevListPluginManager.getInstance().getContext(), db);
		} catch (Exception e){
			ExceptionLogs.logException(e);
		}
	}
}
