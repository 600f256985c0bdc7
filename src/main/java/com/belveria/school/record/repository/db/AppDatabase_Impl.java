/*
 * Implements AppDatabase: createOpenHelper wires a RoomOpenHelper callback that creates, drops and
 * checks the student and records tables, then hands the configuration to the configured SQLite
 * helper factory. When the database opens, the callback stores the handle and starts the
 * invalidation tracker, which watches the same two tables so observers learn of writes. The DAO
 * accessors each build their DAO once, on first use, against this database. clearAllTables empties
 * both tables in one transaction before compacting the file.
 */
package com.belveria.school.record.repository.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.RecordDao_Impl;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.repository.db.dao.StudentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances; volatile so a thread reading them outside the lock in studentDao and
   * recordDao sees a fully built object.
   */
  private volatile StudentDao _studentDao;

  private volatile RecordDao _recordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 4 must equal the @Database version, and the first string after the delegate
    // must match the value createAllTables writes into room_master_table, since RoomOpenHelper
    // compares them when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the tables without failing; the
        // column lists here must stay in step with the TableInfo maps in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `student` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `icNo` TEXT, `name` TEXT, `stuNo` TEXT, `type` INTEGER NOT NULL, `cardStatus` INTEGER NOT NULL, `schCode` TEXT, `faceImageUrl` TEXT, `tag` INTEGER NOT NULL, `code` TEXT, `codeStatus` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icNo` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `name` TEXT, `stuId` INTEGER NOT NULL, `stuNo` TEXT, `type` INTEGER NOT NULL, `cardStatus` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `faceImageUrl` TEXT, `attendanceType` INTEGER NOT NULL, `imageUrl` TEXT, `code` TEXT, `imageBase64` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row, so running table creation again
        // overwrites the stored value instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16bb50364b0cbaeaed3f42ef4b801f53\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place; createAllTables overwrites its row when the tables
        // are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `student`");
        _db.execSQL("DROP TABLE IF EXISTS `records`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered on the database builder and is null when none were
        // added; each one gets onCreate after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialised before the registered onOpen callbacks
        // run, so queries issued from those callbacks find an open database with change tracking
        // in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStudent = new HashMap<String, TableInfo.Column>(12);
        // Each Column is (name, SQL type, not-null flag, position in the primary key); primaryId
        // has position 1 as the sole key column and every other column 0.
        _columnsStudent.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1));
        _columnsStudent.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsStudent.put("icNo", new TableInfo.Column("icNo", "TEXT", false, 0));
        _columnsStudent.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsStudent.put("stuNo", new TableInfo.Column("stuNo", "TEXT", false, 0));
        _columnsStudent.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsStudent.put("cardStatus", new TableInfo.Column("cardStatus", "INTEGER", true, 0));
        _columnsStudent.put("schCode", new TableInfo.Column("schCode", "TEXT", false, 0));
        _columnsStudent.put("faceImageUrl", new TableInfo.Column("faceImageUrl", "TEXT", false, 0));
        _columnsStudent.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0));
        _columnsStudent.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsStudent.put("codeStatus", new TableInfo.Column("codeStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudent = new TableInfo("student", _columnsStudent, _foreignKeysStudent, _indicesStudent);
        final TableInfo _existingStudent = TableInfo.read(_db, "student");
        // Compares the expected shape with what TableInfo.read finds in the migrated file; any
        // difference in columns, types, nullability, key, foreign keys or indices aborts opening
        // with both shapes in the message.
        if (! _infoStudent.equals(_existingStudent)) {
          throw new IllegalStateException("Migration didn't properly handle student(com.belveria.school.record.vo.Student).\n"
                  + " Expected:\n" + _infoStudent + "\n"
                  + " Found:\n" + _existingStudent);
        }
        // Same check for records, where id is the key column; the map size 15 matches the fifteen
        // columns created in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRecords = new HashMap<String, TableInfo.Column>(15);
        _columnsRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecords.put("icNo", new TableInfo.Column("icNo", "TEXT", false, 0));
        _columnsRecords.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsRecords.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsRecords.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRecords.put("stuId", new TableInfo.Column("stuId", "INTEGER", true, 0));
        _columnsRecords.put("stuNo", new TableInfo.Column("stuNo", "TEXT", false, 0));
        _columnsRecords.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsRecords.put("cardStatus", new TableInfo.Column("cardStatus", "INTEGER", true, 0));
        _columnsRecords.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0));
        _columnsRecords.put("faceImageUrl", new TableInfo.Column("faceImageUrl", "TEXT", false, 0));
        _columnsRecords.put("attendanceType", new TableInfo.Column("attendanceType", "INTEGER", true, 0));
        _columnsRecords.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsRecords.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsRecords.put("imageBase64", new TableInfo.Column("imageBase64", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecords = new TableInfo("records", _columnsRecords, _foreignKeysRecords, _indicesRecords);
        final TableInfo _existingRecords = TableInfo.read(_db, "records");
        if (! _infoRecords.equals(_existingRecords)) {
          throw new IllegalStateException("Migration didn't properly handle records(com.belveria.school.record.vo.RecordInfo).\n"
                  + " Expected:\n" + _infoRecords + "\n"
                  + " Found:\n" + _existingRecords);
        }
      }
    }, "16bb50364b0cbaeaed3f42ef4b801f53", "bec5819d38623c8728a1e16b42f4c3a0");
    // The file name and callback come from the builder's configuration; the factory chosen there
    // builds the SQLite helper, which calls back into the delegate above on create, upgrade and
    // open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these two tables notify observers, so a new entity table has to be listed
    // here as well.
    return new InvalidationTracker(this, "student","records");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on an exception neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `student`");
      _db.execSQL("DELETE FROM `records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even when the deletes throw: a full WAL checkpoint writes pending pages
      // back into the main file and VACUUM then shrinks it; VACUUM cannot run inside a
      // transaction, so it is skipped while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StudentDao studentDao() {
    // Double-checked locking: the unlocked read serves the usual case, and the second null check
    // inside the lock stops two threads from each building a StudentDao_Impl.
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        // Same pattern as studentDao with the same lock on this, so the first creation of either
        // DAO is serialised.
        if(_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }
}
