/*
 * Room DAO for the records table: writes single rows or lists, deletes rows by upload flag or all
 * at once, and runs filtered reads. Most reads come in pairs, a COUNT(*) and a page fetched with
 * LIMIT offset, count over the same WHERE clause, so a caller can size its pages from one and load
 * them with the other. Filters combine a time window, type and stuNo. The last two groups also
 * keep only one record per icNo, the one with the highest or lowest id.
 */
package com.belveria.school.record.repository.db.dao;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.belveria.school.record.vo.RecordInfo;

import java.util.List;

@Dao
public interface RecordDao {

    /**
     * REPLACE deletes any row with the same id before inserting, so saving a RecordInfo whose id
     * already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = REPLACE)
    public void insertRecord(RecordInfo recordInfo);
    
    @Delete
    public void deleteRecord(RecordInfo recordInfo);

    /**
     * Removes only rows with upload = 1; rows with upload = 0 stay for queryEarlyRecord.
     */
    @Query("delete from records where upload = 1")
    public void deleteRecords();
    
    /**
     * Updates match rows by the primary key id; a RecordInfo whose id is not in the table changes
     * nothing.
     */
    @Update(onConflict = REPLACE)
    public void updateRecord(RecordInfo recordInfo);

    @Update(onConflict = REPLACE)
    public void updateRecord(List<RecordInfo> infos);
    
    /**
     * Returns at most five rows with upload = 0; there is no ORDER BY, so which five come back,
     * and in what order, is left to SQLite.
     */
    @Query("select * from records where upload = 0 limit 5")
    public List<RecordInfo> queryEarlyRecord();
    
    /**
     * An empty stuNo makes the second OR branch true, so every type-0 record in the window is
     * counted; BETWEEN includes both ends, so startTime 1000 and endTime 2000 match times 1000 and
     * 2000.
     */
    @Query("select COUNT(*) as total from records Where type = 0 and time between :startTime and :endTime and (stuNo = :stuNo or :stuNo = '')")
    public int queryRecordsCount(String stuNo, long startTime, long endTime);
    
    /**
     * SQLite reads LIMIT a, b as offset a and row count b, so start 20 and end 10 returns rows 21
     * to 30 of the filtered set; without ORDER BY the row order across pages is not fixed by the
     * query.
     */
    @Query("select * from (select * from records where type = 0 and time between :startTime and :endTime and (stuNo = :stuNo or :stuNo = '')) limit :start, :end")
    public List<RecordInfo> queryRecords(String stuNo, long startTime, long endTime, int start, int end);
    
    /**
     * icNo goes straight into LIKE, so the caller supplies any % or _ wildcards; with none it
     * matches whole values, ignoring case for ASCII letters.
     */
    @Query("select * from records where type = 0 and time between :startTime and :endTime and icNo like :icNo")
    public List<RecordInfo> queryRecordsByIcNo(String icNo, long startTime, long endTime);
    
    @Query("delete from records")
    public void deleteAllRecords();

    
    /*********支持分页查询*********/
    @Query("select COUNT(*) as total from (Select * From records Where time > :time)")
    public int queryRecordsCount(long time);

    /**
     * The window here is open below: time > :time leaves out a record stamped exactly at time. The
     * offset and row count reading of start and end applies to every paged query below.
     */
    @Query("select * from (select * from records where time > :time) limit :start, :end")
    public List<RecordInfo> queryRecords(long time, int start, int end);

    @Query("select COUNT(*) as total from (Select * From records Where time > :time and type = :type)")
    public int queryRecordsByTypeCount(long time, int type);

    /**
     * type comes last in the parameter list, so callers pass time, start, end, then type.
     */
    @Query("select * from (select * from records where time > :time and type = :type) limit :start, :end")
    public List<RecordInfo> queryRecordsByType(long time, int start, int end, int type);

    @Query("select COUNT(*) as total from (Select * From records Where time > :time and stuNo like :stuNo)")
    public int queryRecordsByStuNoCount(long time, String stuNo);

    /**
     * stuNo is a LIKE pattern, so passing "%" matches every non-null stuNo.
     */
    @Query("select * from (select * from records where time > :time and stuNo like :stuNo) limit :start, :end")
    public List<RecordInfo> queryRecordsByStuNo(long time, int start, int end, String stuNo);

    /**
     * Count and page take type, stuNo and time in this order, unlike queryRecordsByType, which
     * puts type last.
     */
    @Query("select COUNT(*) as total from (Select * From records Where time > :time and type = :type and stuNo like :stuNo)")
    public int queryRecordsByCardAndStuNoCount(int type, String stuNo, long time);

    @Query("select * from (select * from records where time > :time and type = :type and stuNo like :stuNo) limit :start, :end")
    public List<RecordInfo> queryRecordsByCardAndStuNo(int type, String stuNo, long time, int start, int end);
    
    
    //查询，只保留每个icNo的最新一次记录
    @Query("select COUNT(*) as total from (Select * From records Where time between :startTime and :endTime and id In (Select max(id) From records Group By icNo))")
    public int queryRecordsOnlyMaxCount(long startTime, long endTime);
    
    /**
     * The inner select picks the highest id per icNo over the whole table, before the time filter
     * applies, so an icNo whose highest-id record falls outside the window contributes nothing
     * even if it has other records inside it. All null icNo values form one group.
     */
    @Query("select * from (Select * From records Where time between :startTime and :endTime and id In (Select max(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMax(long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where type = :type and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo))")
    public int queryRecordsOnlyMaxAndCardtypeCount(int type, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where type = :type and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMaxAndCardtype(int type, long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where stuNo like :stuNo and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo))")
    public int queryRecordsOnlyMaxAndStuCount(String stuNo, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where stuNo like :stuNo and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMaxAndStu(String stuNo, long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where type = :type and stuNo like :stuNo and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo))")
    public int queryRecordsOnlyMaxAndCardtypeAndStuNoCount(int type, String stuNo, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where type = :type and stuNo like :stuNo and time between :startTime and :endTime and id In (Select max(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMaxAndCardtypeAndStuNo(int type, String stuNo, long startTime, long endTime, int start, int end);
    
    
    //查询，只保留每个icNo的最早一次记录
    @Query("select COUNT(*) as total from (Select * From records Where time between :startTime and :endTime and id In (Select min(id) From records Group By icNo))")
    public int queryRecordsOnlyMinCount(long startTime, long endTime);
    
    /**
     * Mirror of the max queries using min(id): each icNo is represented by its lowest-id record,
     * and only if that record falls inside the window and matches the other filters.
     */
    @Query("select * from (Select * From records Where time between :startTime and :endTime and id In (Select min(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMin(long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where type = :type and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo))")
    public int queryRecordsOnlyMinAndCardtypeCount(int type, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where type = :type and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMinAndCardtype(int type, long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where stuNo like :stuNo and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo))")
    public int queryRecordsOnlyMinAndStuCount(String stuNo, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where stuNo like :stuNo and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMinAndStu(String stuNo, long startTime, long endTime, int start, int end);
    
    @Query("select COUNT(*) as total from (Select * From records Where type = :type and stuNo like :stuNo and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo))")
    public int queryRecordsOnlyMinAndCardtypeAndStuNoCount(int type, String stuNo, long startTime, long endTime);
    
    @Query("select * from (Select * From records Where type = :type and stuNo like :stuNo and time between :startTime and :endTime and id In (Select min(id) From records Group By icNo)) limit :start, :end")
    public List<RecordInfo> queryRecordsOnlyMinAndCardtypeAndStuNo(int type, String stuNo, long startTime, long endTime, int start, int end);
}
