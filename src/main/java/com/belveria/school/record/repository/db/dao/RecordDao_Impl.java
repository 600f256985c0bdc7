/*
 * Implements RecordDao for Room over one SQLite table, records, whose fifteen columns map one to
 * one onto the public fields of RecordInfo. Writes go through three entity adapters (insert or
 * replace, delete by id, update by id) and two shared delete statements, each run inside its own
 * transaction on the RoomDatabase given to the constructor. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments in placeholder order, copy each Cursor row into a new
 * RecordInfo, and then close the cursor before releasing the query. Most list queries page with
 * LIMIT offset, count and have a COUNT(*) twin with the same filter, so a caller can read a total
 * and then fetch pages. One family of queries keeps only the row with the lowest or highest id for
 * each icNo value.
 */
package com.belveria.school.record.repository.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belveria.school.record.vo.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All SQL is fixed text with ? placeholders, so caller values reach the database only through bind
 * calls and never through string building. Each read method builds a fresh result list, and none
 * of them keeps rows between calls.
 */
public class RecordDao_Impl implements RecordDao {
    /**
     * Shared by every adapter, statement and query below. Each write method opens its transaction
     * on it, and each read method runs its query through it.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement and the code that binds a RecordInfo to it.
     * insertRecord is its only caller.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRecordInfo;
    /**
     * Builds DELETE ... WHERE id = ?, so only the id of the passed RecordInfo decides which row
     * goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecordInfo;
    /**
     * Builds the full-row UPDATE keyed on id. It is used by both updateRecord overloads, the
     * single one and the list one.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecordInfo;
    /**
     * Shared statement that removes only the rows whose upload column is 1. It is handed out by
     * acquire and must be given back by release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecords;
    /**
     * Shared statement with no WHERE clause, so running it empties the whole records table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;
    /**
     * Only creates the adapter and statement objects. The SQL texts are not compiled here, and
     * nothing is read from or written to the table during construction.
     */
    public RecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordInfo = new EntityInsertionAdapter<RecordInfo>(__db) {
            @Override
            public String createQuery() {
                // The fifteen column names and the fifteen placeholders must stay in the same
                // order as the bind indices below. nullif(?, 0) turns an id of 0 into NULL. With
                // an integer primary key, SQLite then assigns a new rowid for such a row, while
                // any other id is stored as given. OR REPLACE means a row that clashes on a unique
                // or primary key is deleted first. For example, inserting id 7 when row 7 exists
                // overwrites that row.
                return "INSERT OR REPLACE INTO `records`(`id`,`icNo`,`time`,`status`,`name`,`stuId`,`stuNo`,`type`,`cardStatus`,`upload`,`faceImageUrl`,`attendanceType`,`imageUrl`,`code`,`imageBase64`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordInfo value) {
                // Position 1 feeds the nullif(?, 0) placeholder. The raw id is bound even when it
                // is 0, and the SQL, not Java, decides to send NULL.
                stmt.bindLong(1, value.id);
                // Each String field is checked for null first, and a null field becomes SQL NULL
                // in its column. The primitive fields (id, time, status, stuId, type, cardStatus,
                // upload, attendanceType) have no null case and always go through bindLong, with
                // int values widened to long.
                if (value.icNo == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.icNo);
                }
                // Positions 3 and 4 are time and status. Keep each index in step with the column
                // list in createQuery, or values land in the wrong columns.
                stmt.bindLong(3, value.time);
                stmt.bindLong(4, value.status);
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                stmt.bindLong(6, value.stuId);
                if (value.stuNo == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.stuNo);
                }
                // Positions 8 to 10 hold type, cardStatus and upload. The upload value stored here
                // is the one that queryEarlyRecord and deleteRecords later filter on.
                stmt.bindLong(8, value.type);
                stmt.bindLong(9, value.cardStatus);
                stmt.bindLong(10, value.upload);
                if (value.faceImageUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.faceImageUrl);
                }
                // attendanceType sits at 12 between the two URL strings. This matches its place in
                // the INSERT column list, not its place among the class fields.
                stmt.bindLong(12, value.attendanceType);
                if (value.imageUrl == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.imageUrl);
                }
                if (value.code == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.code);
                }
                if (value.imageBase64 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.imageBase64);
                }
            }
        };
        this.__deletionAdapterOfRecordInfo = new EntityDeletionOrUpdateAdapter<RecordInfo>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone. A RecordInfo whose id is in no row deletes nothing
                // and raises no error.
                return "DELETE FROM `records` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordInfo value) {
                // Only the id field is read. Every other field of the passed object is ignored
                // when deleting.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfRecordInfo = new EntityDeletionOrUpdateAdapter<RecordInfo>(__db) {
            @Override
            public String createQuery() {
                // Sixteen placeholders: fifteen SET values and the WHERE id. OR REPLACE means that
                // if the new values break a unique constraint held by another row, that other row
                // is removed so the update can go on.
                return "UPDATE OR REPLACE `records` SET `id` = ?,`icNo` = ?,`time` = ?,`status` = ?,`name` = ?,`stuId` = ?,`stuNo` = ?,`type` = ?,`cardStatus` = ?,`upload` = ?,`faceImageUrl` = ?,`attendanceType` = ?,`imageUrl` = ?,`code` = ?,`imageBase64` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordInfo value) {
                // The id bound at 1 is the same value later bound at 16 for WHERE. The SET
                // therefore writes back the id the row already has and cannot move a row to a new
                // key.
                stmt.bindLong(1, value.id);
                if (value.icNo == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.icNo);
                }
                stmt.bindLong(3, value.time);
                stmt.bindLong(4, value.status);
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                stmt.bindLong(6, value.stuId);
                if (value.stuNo == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.stuNo);
                }
                stmt.bindLong(8, value.type);
                stmt.bindLong(9, value.cardStatus);
                stmt.bindLong(10, value.upload);
                if (value.faceImageUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.faceImageUrl);
                }
                stmt.bindLong(12, value.attendanceType);
                if (value.imageUrl == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.imageUrl);
                }
                if (value.code == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.code);
                }
                if (value.imageBase64 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.imageBase64);
                }
                // Position 16 is the WHERE id. If no row has this id, the update changes nothing
                // and no row is inserted.
                stmt.bindLong(16, value.id);
            }
        };
        this.__preparedStmtOfDeleteRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only rows whose upload equals 1. Rows with upload 0, which
                // queryEarlyRecord reads, are kept.
                final String _query = "delete from records where upload = 1";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row no matter what the column values are. It is used only by
                // deleteAllRecords.
                final String _query = "delete from records";
                return _query;
            }
        };
    }

    /**
     * Writes one record inside its own transaction. If insert throws, setTransactionSuccessful is
     * skipped, endTransaction rolls back, and the exception goes on to the caller. The generated
     * row id is not returned.
     */
    @Override
    public void insertRecord(RecordInfo record) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecordInfo.insert(record);
            // Marking success must come after the write and before endTransaction. Moving it
            // earlier would commit even when the insert fails.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so the transaction is closed on both the normal and
            // the exception path. This keeps the database from being left with an open
            // transaction.
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row whose id matches record.id, inside one transaction. The number of rows
     * removed, 0 or 1, is dropped.
     */
    @Override
    public void deleteRecord(RecordInfo record) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfRecordInfo.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites all fifteen columns of the row with record.id using the object's current field
     * values. A field left null becomes NULL in the table.
     */
    @Override
    public void updateRecord(RecordInfo record) {
        __db.beginTransaction();
        try {
            __updateAdapterOfRecordInfo.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All items are updated in one transaction. If any single update throws, every update made
     * earlier in the list is rolled back too. An empty list runs no statement and commits an empty
     * transaction.
     */
    @Override
    public void updateRecord(List<RecordInfo> list) {
        __db.beginTransaction();
        try {
            // handleMultiple reuses one compiled UPDATE statement, binding and running it once for
            // each element in list order.
            __updateAdapterOfRecordInfo.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears rows marked with upload 1 in one transaction. The count of removed rows is discarded.
     */
    @Override
    public void deleteRecords() {
        // The shared statement is acquired before the transaction begins and is released only
        // after the transaction ends. This keeps it checked out for the whole write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecords.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing inside finally returns the statement even when the delete throws.
            // Otherwise a later acquire could not reuse it.
            __preparedStmtOfDeleteRecords.release(_stmt);
        }
    }

    /**
     * Same acquire, transaction and release order as deleteRecords, but every row is removed.
     */
    @Override
    public void deleteAllRecords() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllRecords.release(_stmt);
        }
    }

    /**
     * Returns up to five rows whose upload is 0, or an empty list when none exist. The SQL has no
     * ORDER BY, so which five come back follows SQLite's scan order and is not fixed by id or
     * time.
     */
    @Override
    public List<RecordInfo> queryEarlyRecord() {
        final String _sql = "select * from records where upload = 0 limit 5";
        // The 0 tells the pool the query has no arguments. The statement is returned to the pool
        // by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This runs outside a transaction, so each call sees the table as committed at that
        // moment.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if select * stops returning a column, for example
            // after a schema change.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            // The list is sized from the cursor's row count, so this query gives at most five
            // entries.
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            // Each row becomes a new RecordInfo, with all fifteen fields copied across. No object
            // is reused between rows.
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen in finally. A
            // mapping error still frees both.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows with time strictly greater than the given time. queryRecordsCount(long)
     * applies the same filter, so its total tells how many pages exist.
     */
    @Override
    public List<RecordInfo> queryRecords(long time, int offset, int limit) {
        // SQLite reads LIMIT a, b as skip a rows, then return at most b. For example, offset 20
        // and limit 10 give the 21st to 30th matching rows. A negative limit means no upper bound.
        // With no ORDER BY, page contents follow scan order. The strict > drops a row whose time
        // equals the argument, so time 1000 excludes a row stamped 1000.
        final String _sql = "select * from (select * from records where time > ?) limit ?, ?";
        // Three slots: time, offset, limit, in that order. Each bind index below must match its
        // placeholder position.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        // offset and limit are int parameters widened to long for binding. Position 2 is the skip
        // count and position 3 the row cap.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            // An empty page, for example when the offset is past the last match, gives an empty
            // list and not null.
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows with time strictly greater than the argument. Its WHERE matches
     * queryRecords(long, int, int), so the two agree on the total.
     */
    @Override
    public int queryRecordsCount(long time) {
        // COUNT(*) over the subquery returns exactly one row, even when no record matches, and
        // then that row holds 0.
        final String _sql = "select COUNT(*) as total from (Select * From records Where time > ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // The else branch only handles a cursor with no rows at all. A normal count always
            // reaches getInt(0), which reads the single unnamed position instead of looking up the
            // total alias.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like queryRecords(long, int, int), but with an added exact match on the type column. The
     * method's parameter order (time, offset, limit, type) differs from the placeholder order in
     * the SQL.
     */
    @Override
    public List<RecordInfo> queryRecordsByType(long time, int offset, int limit, int type) {
        // Placeholder order is time, type, offset, limit. Both filters sit inside the subquery, so
        // paging happens after filtering.
        final String _sql = "select * from (select * from records where time > ? and type = ?) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        // type is bound at 2 even though it is the last method parameter. Swapping it with offset
        // at 3 would silently filter on the wrong value.
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows with time after the argument and the given type. It uses the same filter as
     * queryRecordsByType, so totals and pages line up.
     */
    @Override
    public int queryRecordsByTypeCount(long time, int type) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where time > ? and type = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows after the given time whose stuNo matches the pattern. Paging and row
     * order work as in queryRecords(long, int, int).
     */
    @Override
    public List<RecordInfo> queryRecordsByStuNo(long time, int offset, int limit, String stuNo) {
        // The stuNo value is used as a LIKE pattern. The characters % and _ in it act
        // as wildcards, and ASCII letters match without regard to case. A value with no wildcard
        // is an exact match apart from letter case. A null stuNo matches no rows.
        final String _sql = "select * from (select * from records where time > ? and stuNo like ?) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        // A null stuNo is bound as SQL NULL rather than skipped. This keeps the argument count
        // at 4, as declared in acquire.
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            // Each matching row is copied field by field, the same as in the other list queries,
            // so a returned stuNo shows the stored value and not the pattern.
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsByStuNo. Both methods share the time > ? and stuNo like ?
     * filter.
     */
    @Override
    public int queryRecordsByStuNoCount(long time, String stuNo) {
        // The same LIKE and null rules hold as in the list query.
        final String _sql = "select COUNT(*) as total from (Select * From records Where time > ? and stuNo like ?)";
        // Two slots: time first, then the stuNo pattern.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row with type 0 whose time lies in [startTime, endTime] and whose icNo matches
     * the pattern. There is no paging, so the whole match set is loaded into the list at once.
     */
    @Override
    public List<RecordInfo> queryRecordsByIcNo(String icNo, long startTime, long endTime) {
        // BETWEEN includes both ends, so a row at exactly startTime or endTime matches. icNo is a
        // LIKE pattern under the same case and wildcard rules as stuNo in the stuNo queries. If
        // startTime is greater than endTime, no row can match.
        final String _sql = "select * from records where type = 0 and time between ? and ? and icNo like ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // The bind order follows the SQL, startTime, endTime and then icNo, not the method's own
        // parameter order, which puts icNo first.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        // A null icNo is bound as NULL. icNo LIKE NULL is never true, so this returns an empty
        // list.
        if (icNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, icNo);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows of type 0 in the inclusive time range, optionally narrowed to one exact
     * stuNo. It differs from the stuNo list queries above because here the value is compared with
     * = and not with LIKE.
     */
    @Override
    public List<RecordInfo> queryRecords(String stuNo, long startTime, long endTime, int offset,
                                         int limit) {
        // The stuNo placeholder appears twice. When stuNo is the empty string, the second test
        // holds for every row and the stuNo filter drops out. When stuNo is null, both stuNo =
        // NULL and NULL = '' evaluate to NULL, so no row matches. BETWEEN includes both ends, and
        // type is fixed at 0.
        final String _sql = "select * from (select * from records where type = 0 and time between ? and ? and (stuNo = ? or ? = '')) limit ?, ?";
        // The argument count is 6 because stuNo fills two placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 4;
        // The same stuNo is bound again for the ? = '' test. Both binds must stay identical, or
        // the "empty means all" rule breaks.
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 5;
        // offset and limit take positions 5 and 6, after the two stuNo slots. Changing the SQL's
        // placeholder count means renumbering these as well.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecords(String, long, long, int, int). Passing the same stuNo to
     * both keeps the total in step with the pages.
     */
    @Override
    public int queryRecordsCount(String stuNo, long startTime, long endTime) {
        // This count applies the same filter as queryRecords(stuNo, ...) but has no per-icNo
        // reduction, so every matching row is counted.
        final String _sql = "select COUNT(*) as total from records Where type = 0 and time between ? and ? and (stuNo = ? or ? = '')";
        // Four slots: startTime, endTime, and stuNo twice, once for the equality test and once for
        // the empty-string test.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        // Slot 4 must receive the same value as slot 3, as in the list query. Otherwise the count
        // and the pages would disagree on whether an empty stuNo means all students.
        _argIndex = 4;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows after time whose type equals cardType and whose stuNo matches the
     * pattern. cardType goes into the type column, so this is queryRecordsByType with an added
     * stuNo filter.
     */
    @Override
    public List<RecordInfo> queryRecordsByCardAndStuNo(int cardType, String stuNo, long time,
                                                       int offset, int limit) {
        // Placeholders run time, type, stuNo, offset, limit. That order differs from the method's
        // (cardType, stuNo, time, offset, limit), so the bind indices below follow the SQL.
        final String _sql = "select * from (select * from records where time > ? and type = ? and stuNo like ?) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // time comes first in the SQL even though it is the third method parameter.
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        // cardType is compared with the type column by exact integer match.
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 3;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsByCardAndStuNo over the same three filters, with time bound
     * first, cardType second and stuNo third.
     */
    @Override
    public int queryRecordsByCardAndStuNoCount(int cardType, String stuNo, long time) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where time > ? and type = ? and stuNo like ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        _argIndex = 2;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 3;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * For each distinct icNo, takes only the row with the lowest id, and keeps it if its time is
     * in [startTime, endTime]. Within the chosen rows, paging works as in the other list queries.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMin(long startTime, long endTime, int offset, int limit) {
        // The inner min(id) grouping runs over the whole table and ignores the time range.
        // Example: a card with rows id 3 at time 100 and id 8 at time 500, queried for 400 to 600,
        // picks id 3, which falls outside the range, so that card is left out entirely. All rows
        // with a NULL icNo form one group and give one candidate.
        final String _sql = "select * from (Select * From records Where time between ? and ? and id In (Select min(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        // offset and limit are applied only after both the per-icNo pick and the time filter, so a
        // page never holds two rows with the same icNo.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows that queryRecordsOnlyMin would page through, meaning the lowest-id row of
     * each icNo whose time lies in the range.
     */
    @Override
    public int queryRecordsOnlyMinCount(long startTime, long endTime) {
        // The inner subquery is the same min(id) grouping over the whole table as in the list
        // query, so both methods give up on the same cards whose first row falls outside the
        // range.
        final String _sql = "select COUNT(*) as total from (Select * From records Where time between ? and ? and id In (Select min(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like queryRecordsOnlyMin with a stuNo LIKE filter. The filter is applied to the already
     * chosen lowest-id row, not used to choose the row.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMinAndStu(String stuNo, long startTime, long endTime,
                                                      int offset, int limit) {
        // Because the grouping ignores stuNo, a card whose lowest-id row has another stuNo is
        // skipped even if later rows of that card would match. A null stuNo never matches LIKE, so
        // it gives an empty page.
        final String _sql = "select * from (Select * From records Where stuNo like ? and time between ? and ? and id In (Select min(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // stuNo is the first placeholder here, unlike the earlier stuNo queries, so it is bound at
        // 1 and the times shift to 2 and 3.
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        // offset and limit sit at 4 and 5, which are the last two placeholders.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMinAndStu, with the same stuNo-first bind order: stuNo,
     * then startTime, then endTime.
     */
    @Override
    public int queryRecordsOnlyMinAndStuCount(String stuNo, long startTime, long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where stuNo like ? and time between ? and ? and id In (Select min(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lowest-id row of each icNo, kept only if its type equals cardType and its time is in the
     * range. The type test runs after the grouping.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMinAndCardtype(int cardType, long startTime, long endTime,
                                                           int offset, int limit) {
        // Example: a card with id 4 of type 1 and id 9 of type 2, queried with cardType 2, picks
        // id 4, whose type does not match, so that card is left out even though id 9 has type 2.
        final String _sql = "select * from (Select * From records Where type = ? and time between ? and ? and id In (Select min(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // cardType is bound at 1, ahead of the two times, following the order of the WHERE clause.
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMinAndCardtype, with the same three filters and the same
     * bind order.
     */
    @Override
    public int queryRecordsOnlyMinAndCardtypeCount(int cardType, long startTime, long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where type = ? and time between ? and ? and id In (Select min(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Combines the type and stuNo LIKE filters with the lowest-id-per-icNo pick. Every filter
     * applies to the chosen row only, and none of them affects which row is chosen.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMinAndCardtypeAndStuNo(int cardType, String stuNo,
                                                                   long startTime, long endTime, int offset,
                                                                   int limit) {
        // Six placeholders in the order type, stuNo, startTime, endTime, offset, limit. The bind
        // indices below follow this order.
        final String _sql = "select * from (Select * From records Where type = ? and stuNo like ? and time between ? and ? and id In (Select min(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        // A null stuNo is bound as NULL, so LIKE yields no rows and the list comes back empty.
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMinAndCardtypeAndStuNo. It has four slots, since the two
     * paging slots are not needed.
     */
    @Override
    public int queryRecordsOnlyMinAndCardtypeAndStuNoCount(int cardType, String stuNo, long startTime,
                                                           long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where type = ? and stuNo like ? and time between ? and ? and id In (Select min(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The mirror of queryRecordsOnlyMin: for each icNo, takes the row with the highest id and
     * keeps it if its time is in [startTime, endTime].
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMax(long startTime, long endTime, int offset, int limit) {
        // max(id) is also taken over the whole table. Example: rows id 3 at time 100 and id 8 at
        // time 500 for one card, queried for 50 to 200, pick id 8, which lies outside the range,
        // so the card is left out even though id 3 is inside. A row inserted later with a higher
        // id replaces the candidate for its card.
        final String _sql = "select * from (Select * From records Where time between ? and ? and id In (Select max(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        // Paging slots 3 and 4 come after the two time bounds, as in the min variant.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the highest-id row of each icNo whose time is in the range, matching the set that
     * queryRecordsOnlyMax pages through.
     */
    @Override
    public int queryRecordsOnlyMaxCount(long startTime, long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where time between ? and ? and id In (Select max(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Highest-id row of each icNo, then filtered by the stuNo pattern and the time range. As in
     * the min variant, stuNo does not affect which row is chosen.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMaxAndStu(String stuNo, long startTime, long endTime,
                                                      int offset, int limit) {
        // Placeholders run stuNo, startTime, endTime, offset, limit. The bind sequence below keeps
        // stuNo first.
        final String _sql = "select * from (Select * From records Where stuNo like ? and time between ? and ? and id In (Select max(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        // offset at 4 and limit at 5. As elsewhere, the page is cut after the grouping and filters
        // are applied.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMaxAndStu, binding stuNo first and then the two time
     * bounds.
     */
    @Override
    public int queryRecordsOnlyMaxAndStuCount(String stuNo, long startTime, long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where stuNo like ? and time between ? and ? and id In (Select max(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Highest-id row of each icNo, kept when its type equals cardType and its time is in range.
     * The type test comes after the pick, as in the min variant.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMaxAndCardtype(int cardType, long startTime, long endTime,
                                                           int offset, int limit) {
        // If a card's newest-id row has a different type, the card is skipped even though older
        // rows of that card have the requested type.
        final String _sql = "select * from (Select * From records Where type = ? and time between ? and ? and id In (Select max(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMaxAndCardtype, binding cardType, startTime and endTime
     * at 1, 2 and 3.
     */
    @Override
    public int queryRecordsOnlyMaxAndCardtypeCount(int cardType, long startTime, long endTime) {
        final String _sql = "select COUNT(*) as total from (Select * From records Where type = ? and time between ? and ? and id In (Select max(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Combines type, the stuNo pattern and the time range with the highest-id-per-icNo pick. The
     * list is empty when stuNo is null or when no card's chosen row passes all three tests.
     */
    @Override
    public List<RecordInfo> queryRecordsOnlyMaxAndCardtypeAndStuNo(int cardType, String stuNo,
                                                                   long startTime, long endTime, int offset,
                                                                   int limit) {
        // Placeholder order is type, stuNo, startTime, endTime, offset, limit. This is the same as
        // the min variant, so the two methods can be switched without changing argument order.
        final String _sql = "select * from (Select * From records Where type = ? and stuNo like ? and time between ? and ? and id In (Select max(id) From records Group By icNo)) limit ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        // stuNo goes to slot 2, between cardType and the times. A null becomes SQL NULL, which
        // keeps the declared count of 6.
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStuId = _cursor.getColumnIndexOrThrow("stuId");
            final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
            final int _cursorIndexOfUpload = _cursor.getColumnIndexOrThrow("upload");
            final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
            final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendanceType");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item;
                _item = new RecordInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.stuId = _cursor.getLong(_cursorIndexOfStuId);
                _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
                _item.upload = _cursor.getInt(_cursorIndexOfUpload);
                _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
                _item.attendanceType = _cursor.getInt(_cursorIndexOfAttendanceType);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.imageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the total for queryRecordsOnlyMaxAndCardtypeAndStuNo. Its four bound values and their
     * order match the first four slots of the list query.
     */
    @Override
    public int queryRecordsOnlyMaxAndCardtypeAndStuNoCount(int cardType, String stuNo, long startTime,
                                                           long endTime) {
        // COUNT(*) over the filtered subquery yields a single row. The moveToFirst fallback to 0
        // below only applies if the cursor comes back empty.
        final String _sql = "select COUNT(*) as total from (Select * From records Where type = ? and stuNo like ? and time between ? and ? and id In (Select max(id) From records Group By icNo))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardType);
        _argIndex = 2;
        if (stuNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stuNo);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
