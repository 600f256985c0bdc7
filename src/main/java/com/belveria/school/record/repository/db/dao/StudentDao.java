/*
 * Room DAO for the student table: inserts or updates a Student, looks students up by icNo, stuNo,
 * id or code, lists all rows, and deletes either all rows or those whose tag differs from a given
 * value.
 */
package com.belveria.school.record.repository.db.dao;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.belveria.school.record.vo.Student;

import java.util.List;

@Dao
public interface StudentDao {

    @Insert(onConflict = REPLACE)
    public void insertStu(Student student);

    /**
     * Updates match on the primary key primaryId, not on id.
     */
    @Update(onConflict = REPLACE)
    public void updateStu(Student student);

    @Query("select * from student where icNo like :icNo and type = :type")
    public List<Student> queryStuByIcNoAndType(String icNo, int type);
    
    @Query("select * from student where stuNo like :stuNo and type = :type")
    public List<Student> queryStuByStuNo(String stuNo, int type);
    
    /**
     * id is not the primary key and has no unique constraint, so several rows can share it and a
     * list comes back.
     */
    @Query("select * from student where id = :id")
    public List<Student> queryStuByStuId(long id);
    
    @Query("select * from student where icNo like :icNo")
    public List<Student> queryStuByIcNo(String icNo);

    @Query("select * from student where code = :code")
    public List<Student> queryStudentByQrCode(String code);

    @Query("select * from student")
    public List<Student> queryAllStudent();

    @Query("delete from student")
    public void deleteAllStudent();

    /**
     * Keeps only rows whose tag equals the argument: deleteStudentByTag(7) removes every student
     * with a tag other than 7.
     */
    @Query("delete from student where tag != :tag")
    public void deleteStudentByTag(long tag);
}
