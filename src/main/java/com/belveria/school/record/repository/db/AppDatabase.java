/*
 * Declares the Room database over the student and records tables, built from Student and
 * RecordInfo at schema version 4; AppDatabase_Impl fills in the two DAO accessors and the table
 * setup.
 */
package com.belveria.school.record.repository.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.Student;

@Database(entities = {Student.class, RecordInfo.class}, version =4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract StudentDao studentDao();

    public abstract RecordDao recordDao();

}
