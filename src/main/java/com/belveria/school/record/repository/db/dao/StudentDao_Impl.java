/*
 * Stores and reads Student rows in the `student` table of a RoomDatabase, mapping each Student
 * field to a column of the same name. The constructor builds four SQL helpers on the shared
 * `__db`: an insert adapter, an update adapter and two reusable delete statements. Each write
 * method runs its helper inside a transaction begun and ended on `__db`. Each query method
 * acquires a RoomSQLiteQuery, binds its arguments, copies every cursor row into a new Student, and
 * then closes the cursor and releases the query. The column order in the SQL strings, the bind
 * indexes and the cursor reads must be kept in step.
 */
package com.belveria.school.record.repository.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belveria.school.record.vo.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter and statement fields are declared as raw types but built as `<Student>`, so calls
 * such as `insert(student)` would otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class StudentDao_Impl implements StudentDao {
  /**
   * Every adapter and statement below is tied to this database, and every transaction and query in
   * this class runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Student with INSERT OR REPLACE; used only by insertStu.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStudent;

  /**
   * Rewrites every column of the row whose primaryId equals the Student's primaryId; used only by
   * updateStu.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStudent;

  /**
   * Reused statement that deletes rows by comparing their tag column against one bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStudentByTag;

  /**
   * Reused statement with no parameters that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStudent;

  /**
   * Only stores the database and builds the helpers. The SQL strings are only returned from
   * createQuery, and no statement runs here.
   */
  public StudentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudent = new EntityInsertionAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primaryId of 0 into NULL, so a Student whose primaryId is still 0
        // is stored without an explicit key value. Any other value, e.g. 42, is written as given,
        // and OR REPLACE then overwrites a row that clashes with it on a key or unique column
        // instead of failing.
        return "INSERT OR REPLACE INTO `student`(`primaryId`,`id`,`icNo`,`name`,`stuNo`,`type`,`cardStatus`,`schCode`,`faceImageUrl`,`tag`,`code`,`codeStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Indexes 1 to 12 follow the column list in createQuery one to one. Reordering either side
        // silently writes values into the wrong columns.
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.id);
        // The framework's bindString rejects null, so each nullable String field is routed to
        // bindNull and stored as SQL NULL.
        if (value.icNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icNo);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.stuNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.stuNo);
        }
        // The int fields type, cardStatus and codeStatus are widened to long. Primitive fields can
        // never be null, so they need no null branch.
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.cardStatus);
        if (value.schCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.schCode);
        }
        if (value.faceImageUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.faceImageUrl);
        }
        stmt.bindLong(10, value.tag);
        if (value.code == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.code);
        }
        stmt.bindLong(12, value.codeStatus);
      }
    };
    this.__updateAdapterOfStudent = new EntityDeletionOrUpdateAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats all twelve columns, including primaryId itself, and OR REPLACE lets
        // the update overwrite a row that would clash on a unique column instead of aborting.
        return "UPDATE OR REPLACE `student` SET `primaryId` = ?,`id` = ?,`icNo` = ?,`name` = ?,`stuNo` = ?,`type` = ?,`cardStatus` = ?,`schCode` = ?,`faceImageUrl` = ?,`tag` = ?,`code` = ?,`codeStatus` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Parameters 1 to 12 are the SET values, in the same order as the insert. Parameter 13 is
        // the WHERE key.
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.id);
        if (value.icNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icNo);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.stuNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.stuNo);
        }
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.cardStatus);
        if (value.schCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.schCode);
        }
        if (value.faceImageUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.faceImageUrl);
        }
        stmt.bindLong(10, value.tag);
        if (value.code == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.code);
        }
        stmt.bindLong(12, value.codeStatus);
        // The same primaryId fills both the SET and WHERE slots, so this path can never change a
        // row's key. A Student whose primaryId matches no row updates nothing and raises no error.
        stmt.bindLong(13, value.primaryId);
      }
    };
    this.__preparedStmtOfDeleteStudentByTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only rows whose tag equals the argument and deletes all others. With stored tags
        // 1, 2 and 2 and an argument of 2, only the row tagged 1 is removed.
        final String _query = "delete from student where tag != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStudent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from student";
        return _query;
      }
    };
  }

  @Override
  public void insertStu(Student student) {
    // setTransactionSuccessful is reached only if insert returns normally. If insert throws,
    // endTransaction in finally ends the transaction without committing and the exception
    // propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudent.insert(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStu(Student student) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE. The number of affected rows is not returned to the caller, so a
      // missing row is indistinguishable from a successful update.
      __updateAdapterOfStudent.handle(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStudentByTag(long tag) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStudentByTag.acquire();
    __db.beginTransaction();
    try {
      // The query has a single placeholder, so only index 1 is bound.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tag);
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStudentByTag.release(_stmt);
    }
  }

  @Override
  public void deleteAllStudent() {
    // Same acquire, transaction and release order as deleteStudentByTag, but with no arguments to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStudent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStudent.release(_stmt);
    }
  }

  @Override
  public List<Student> queryStudentByQrCode(String code) {
    // Exact match on code. A null argument binds NULL, and `code = NULL` is never true in SQL, so
    // null always yields an empty list.
    final String _sql = "select * from student where code = ?";
    // The argument count passed to acquire must equal the number of ? placeholders. The query
    // object is pooled and is returned by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // The cursor is read inside try so that both close and release run even if a column lookup or
    // read throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once per query rather than per row.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      // The cursor's row count is used only as the initial list capacity.
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        // Every row gets a fresh Student, so returned objects never share state with each other or
        // with the cursor.
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for a NULL column, which matches how insert and update store null
        // Strings.
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      // The list is empty when no row matches, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Student> queryStuByIcNo(String icNo) {
    // The argument is a LIKE pattern, so a caller must add % or _ for partial matches. Without
    // wildcards it behaves like equality, except that SQLite's default LIKE ignores ASCII case:
    // "ab12" also matches "AB12".
    final String _sql = "select * from student where icNo like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern makes `icNo like NULL` evaluate to NULL, so no rows are returned.
    if (icNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, icNo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Student> queryStuByStuId(long stuId) {
    // Matches the id column, not primaryId, and returns a list because nothing here stops several
    // rows from sharing one id.
    final String _sql = "select * from student where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long argument needs no null check and is bound directly.
    _statement.bindLong(_argIndex, stuId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Student> queryStuByStuNo(String stuNo, int type) {
    // Two placeholders: the stuNo pattern first, then the exact type.
    final String _sql = "select * from student where stuNo like ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stuNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stuNo);
    }
    // The index is moved to 2 by hand, so adding a placeholder before `type` in the SQL requires
    // updating this value and the count passed to acquire.
    _argIndex = 2;
    // type is an int widened to long for binding and compared exactly, so a row must match both
    // the stuNo pattern and this number.
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Student> queryStuByIcNoAndType(String icNo, int type) {
    // Same shape as queryStuByStuNo but on icNo, with the same LIKE pattern rules for the first
    // argument.
    final String _sql = "select * from student where icNo like ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (icNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, icNo);
    }
    _argIndex = 2;
    // The second placeholder takes the exact type value.
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Student> queryAllStudent() {
    final String _sql = "select * from student";
    // A count of 0 matches a query with no placeholders, so nothing is bound before running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcNo = _cursor.getColumnIndexOrThrow("icNo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStuNo = _cursor.getColumnIndexOrThrow("stuNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCardStatus = _cursor.getColumnIndexOrThrow("cardStatus");
      final int _cursorIndexOfSchCode = _cursor.getColumnIndexOrThrow("schCode");
      final int _cursorIndexOfFaceImageUrl = _cursor.getColumnIndexOrThrow("faceImageUrl");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCodeStatus = _cursor.getColumnIndexOrThrow("codeStatus");
      // Every row of the table is loaded into memory at once.
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.icNo = _cursor.getString(_cursorIndexOfIcNo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.stuNo = _cursor.getString(_cursorIndexOfStuNo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.cardStatus = _cursor.getInt(_cursorIndexOfCardStatus);
        _item.schCode = _cursor.getString(_cursorIndexOfSchCode);
        _item.faceImageUrl = _cursor.getString(_cursorIndexOfFaceImageUrl);
        _item.tag = _cursor.getLong(_cursorIndexOfTag);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.codeStatus = _cursor.getInt(_cursorIndexOfCodeStatus);
        _result.add(_item);
      }
      // Row order is whatever SQLite returns, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
