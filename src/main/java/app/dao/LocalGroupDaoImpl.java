/*
 * Stores local_group rows through Room and reads them back paired with their cameras. Insert,
 * update and delete each run one adapter statement inside their own transaction, which is rolled
 * back if the statement throws. Both finders follow the same path. They read the group rows and
 * collect the distinct group IDs into a map of empty lists. loadCameras then fills those lists
 * from the group_camera_cross_ref join, using one query per batch of up to 999 IDs. Finally the
 * cursor is rewound and one GroupWithCameras is built per row. Running the reads inside a
 * transaction means the group rows and the junction rows come from the same database state.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class LocalGroupDaoImpl implements LocalGroupDao {

    /**
     * The database that owns every transaction, cursor and query used here; the three adapters are
     * bound to it in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Adds rows with INSERT OR ABORT, so a constraint conflict makes the statement throw instead
     * of replacing the existing row.
     */
    private final EntityInsertionAdapter<LocalGroupEntity> insertionAdapter;

    /**
     * Deletes by groupID alone; every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<LocalGroupEntity> deletionAdapter;

    /**
     * Rewrites all five columns of the row matched by groupID. The same ID is bound in both SET
     * and WHERE, so this cannot move a row to a different ID.
     */
    private final EntityDeletionOrUpdateAdapter<LocalGroupEntity> updateAdapter;

    /**
     * Returns no converter classes because every column is bound and read as a plain string or
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Each adapter pairs one SQL string with a bind method that copies entity getters onto the
     * 1-based placeholders in the column order of that SQL.
     */
    public LocalGroupDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalGroupEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `local_group` (`groupID`,`groupN`,`createTime`,`cameraCount`,`cameraIDList`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalGroupEntity value) {
                // Nullable text fields go through bindNull because bindString is not given null;
                // createTime and cameraCount are bound with bindLong without a null check.
                if (value.getGroupID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupID());
                }
                if (value.getGroupN() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGroupN());
                }
                statement.bindLong(3, value.getCreateTime());
                statement.bindLong(4, value.getCameraCount());
                if (value.getCameraIDList() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCameraIDList());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalGroupEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `local_group` WHERE `groupID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalGroupEntity value) {
                if (value.getGroupID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupID());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalGroupEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `local_group` SET `groupID` = ?,`groupN` = ?,`createTime` = ?,`cameraCount` = ?,`cameraIDList` = ? WHERE `groupID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalGroupEntity value) {
                if (value.getGroupID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupID());
                }
                if (value.getGroupN() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGroupN());
                }
                statement.bindLong(3, value.getCreateTime());
                statement.bindLong(4, value.getCameraCount());
                if (value.getCameraIDList() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCameraIDList());
                }
                // Placeholder 6 is the WHERE key, so the row is found by the entity's current
                // groupID. A null ID matches no row, since "= NULL" is never true in SQL.
                if (value.getGroupID() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGroupID());
                }
            }
        };
    }

    @Override
    public void insertGroup(LocalGroupEntity group) {
        // Room's guard against running this blocking call inside a suspending transaction on the
        // same thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        try {
            this.insertionAdapter.insert(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<GroupWithCameras> findAllGroupsWithCameras() {
        // The query takes no arguments, so it is acquired with zero bind slots; it goes back to
        // Room's pool through release in the inner finally block.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM local_group", 0);
        this.database.assertNotSuspendingTransaction();
        // The group query and the camera query in loadCameras share this transaction, so cameras
        // are read against the same group rows.
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, true, null);
            try {
                // Column positions are resolved by name once, so the column order of SELECT * does
                // not matter; a missing column throws here, before any row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "groupID");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupN");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "cameraCount");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "cameraIDList");
                final ArrayMap<String, ArrayList<LocalCameraEntity>> arrayMap = new ArrayMap<>();
                // First pass: each distinct non-null groupID becomes a map key holding an empty
                // list. A duplicate ID reuses its entry, so rows sharing an ID later share one
                // camera list.
                while (query.moveToNext()) {
                    if (!query.isNull(columnIndexOrThrow)) {
                        String string = query.getString(columnIndexOrThrow);
                        ArrayList<LocalCameraEntity> arrayList = arrayMap.get(string);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                            arrayMap.put(string, arrayList);
                        }
                    }
                }
                // Rewinds to before the first row so the second pass starts again at row 0.
                query.moveToPosition(-1);
                // Fills the map's lists in place. When the map is empty (no rows, or only null
                // IDs), it returns without running a query.
                loadCameras(arrayMap);
                // Sized to the row count, because exactly one GroupWithCameras is added per row.
                ArrayList<GroupWithCameras> arrayList2 = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    LocalGroupEntity localGroupEntity;
                    // A row whose five columns are all null yields a null group rather than an
                    // entity with default field values.
                    if (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5)) {
                        localGroupEntity = null;
                    } else {
                        localGroupEntity = new LocalGroupEntity();
                        if (query.isNull(columnIndexOrThrow)) {
                            localGroupEntity.setGroupID(null);
                        } else {
                            localGroupEntity.setGroupID(query.getString(columnIndexOrThrow));
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            localGroupEntity.setGroupN(null);
                        } else {
                            localGroupEntity.setGroupN(query.getString(columnIndexOrThrow2));
                        }
                        localGroupEntity.setCreateTime(query.getInt(columnIndexOrThrow3));
                        localGroupEntity.setCameraCount(query.getInt(columnIndexOrThrow4));
                        if (query.isNull(columnIndexOrThrow5)) {
                            localGroupEntity.setCameraIDList(null);
                        } else {
                            localGroupEntity.setCameraIDList(query.getString(columnIndexOrThrow5));
                        }
                    }
                    // A row with a null groupID, or with no linked cameras, gets a fresh empty
                    // list, so cameras is never null.
                    ArrayList<LocalCameraEntity> arrayList3 = query.isNull(columnIndexOrThrow) ? null : arrayMap.get(query.getString(columnIndexOrThrow));
                    if (arrayList3 == null) {
                        arrayList3 = new ArrayList<>();
                    }
                    GroupWithCameras groupWithCameras = new GroupWithCameras();
                    groupWithCameras.group = localGroupEntity;
                    groupWithCameras.cameras = arrayList3;
                    arrayList2.add(groupWithCameras);
                }
                // Marked successful only after every row has been built; an exception anywhere
                // above skips this, and the transaction is rolled back.
                this.database.setTransactionSuccessful();
                return arrayList2;
            } finally {
                // The cursor is closed and the query released before endTransaction runs in the
                // outer finally block.
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateGroup(LocalGroupEntity group) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteGroup(LocalGroupEntity group) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<GroupWithCameras> findGroupWithCameras(String str) {
        // Filters on groupID only. The result is a list, and it is empty when no row matches.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM local_group WHERE groupID = ?", 1);
        // A null argument is bound as NULL, and "groupID = NULL" matches no rows, so the method
        // then returns an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, true, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "groupID");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupN");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "cameraCount");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "cameraIDList");
                final ArrayMap<String, ArrayList<LocalCameraEntity>> arrayMap = new ArrayMap<>();
                // Uses the same two-pass scheme as findAllGroupsWithCameras: collect the IDs, load
                // all cameras with one call, then rewind and build the results.
                while (query.moveToNext()) {
                    if (!query.isNull(columnIndexOrThrow)) {
                        String string = query.getString(columnIndexOrThrow);
                        ArrayList<LocalCameraEntity> arrayList = arrayMap.get(string);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                            arrayMap.put(string, arrayList);
                        }
                    }
                }
                query.moveToPosition(-1);
                loadCameras(arrayMap);
                ArrayList<GroupWithCameras> arrayList2 = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    LocalGroupEntity localGroupEntity;
                    if (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5)) {
                        localGroupEntity = null;
                    } else {
                        localGroupEntity = new LocalGroupEntity();
                        if (query.isNull(columnIndexOrThrow)) {
                            localGroupEntity.setGroupID(null);
                        } else {
                            localGroupEntity.setGroupID(query.getString(columnIndexOrThrow));
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            localGroupEntity.setGroupN(null);
                        } else {
                            localGroupEntity.setGroupN(query.getString(columnIndexOrThrow2));
                        }
                        localGroupEntity.setCreateTime(query.getInt(columnIndexOrThrow3));
                        localGroupEntity.setCameraCount(query.getInt(columnIndexOrThrow4));
                        if (query.isNull(columnIndexOrThrow5)) {
                            localGroupEntity.setCameraIDList(null);
                        } else {
                            localGroupEntity.setCameraIDList(query.getString(columnIndexOrThrow5));
                        }
                    }
                    // As in the other finder, an unmatched or null ID gets an empty list, never
                    // null.
                    ArrayList<LocalCameraEntity> arrayList3 = query.isNull(columnIndexOrThrow) ? null : arrayMap.get(query.getString(columnIndexOrThrow));
                    if (arrayList3 == null) {
                        arrayList3 = new ArrayList<>();
                    }
                    GroupWithCameras groupWithCameras = new GroupWithCameras();
                    groupWithCameras.group = localGroupEntity;
                    groupWithCameras.cameras = arrayList3;
                    arrayList2.add(groupWithCameras);
                }
                this.database.setTransactionSuccessful();
                return arrayList2;
            } finally {
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Fills the lists in the given map (keyed by group ID) with the cameras
     * linked to each group through the group/camera cross-reference table.
     */
    private void loadCameras(ArrayMap<String, ArrayList<LocalCameraEntity>> arrayMap) {
        // An empty key set would produce "IN ()" with no placeholders, so the method returns early
        // instead.
        Set<String> keySet = arrayMap.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large maps are queried in batches of 999 keys to keep the number of bound arguments small.
        if (arrayMap.size() > 999) {
            ArrayMap<String, ArrayList<LocalCameraEntity>> batch = new ArrayMap<>(999);
            int size = arrayMap.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(arrayMap.keyAt(index), arrayMap.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadCameras(batch);
                    // A new map is created rather than clearing the old one, so each recursive
                    // call gets its own set of keys.
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            // Sends the remainder. When the key count is an exact multiple of 999, batchSize is 0
            // here and no extra call is made.
            if (batchSize > 0) {
                loadCameras(batch);
            }
            return;
        }
        // Appends one placeholder per key, so three keys give "IN (?,?,?)". The query is then
        // acquired with the same number of bind slots.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `local_camera`.`cameraID` AS `cameraID`,`local_camera`.`channel` AS `channel`,`local_camera`.`cameraN` AS `cameraN`,`local_camera`.`remark` AS `remark`,`local_camera`.`deviceID` AS `deviceID`,_junction.`groupID` FROM `group_camera_cross_ref` AS _junction INNER JOIN `local_camera` ON (_junction.`cameraID` = `local_camera`.`cameraID`) WHERE _junction.`groupID` IN (");
        int size = keySet.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size);
        // Placeholders are 1-based and bound in key-set iteration order, which is the same set
        // whose size set the placeholder count.
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindString(argIndex, key);
            }
            argIndex++;
        }
        // Runs without opening a transaction of its own; both callers already hold one.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Result columns are read by position: 0 cameraID, 1 channel, 2 cameraN, 3 remark, 4
            // deviceID, and 5 the junction's groupID, which routes each row to its group's list.
            while (query.moveToNext()) {
                if (!query.isNull(5)) {
                    // A camera linked to several groups in this batch comes back once per group,
                    // and each group's list gets its own LocalCameraEntity.
                    ArrayList<LocalCameraEntity> cameras = arrayMap.get(query.getString(5));
                    if (cameras != null) {
                        LocalCameraEntity camera = new LocalCameraEntity();
                        camera.setCameraID(query.getLong(0));
                        camera.setChannel(query.getInt(1));
                        camera.setCameraN(query.isNull(2) ? null : query.getString(2));
                        camera.setRemark(query.isNull(3) ? null : query.getString(3));
                        camera.setDeviceID(query.isNull(4) ? null : query.getString(4));
                        cameras.add(camera);
                    }
                }
            }
        } finally {
            query.close();
        }
    }
}
