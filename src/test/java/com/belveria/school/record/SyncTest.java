/*
 * Drives the background sync against the SchoolServer and checks the result in the Room database.
 * A pull replaces the local student list with the server's. Attendances made while the server is
 * down wait on disk with snapshot files until a later upload sends them. A change of operator
 * wipes what the previous one left. Timing rests on fired alarms, advanced clock time and polling
 * TaskService's private pullStu and upload flags, so that no alarm lands inside a running round.
 * The last test builds older stu.db files by hand and opens them through the app's database
 * provider to run its migrations.
 */
package com.belveria.school.record;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.belveria.school.login.LoginManager;
import com.belveria.school.record.di.ConsumeAppModule;
import com.belveria.school.record.di.ConsumeAppModule_ProvideDbFactory;
import com.belveria.school.record.repository.db.AppDatabase;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.stubs.host.MifareCards;
import com.belveria.stubs.server.SchoolServer;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The background sync (student pull, record upload) and the database migrations. */
public class SyncTest extends KioskTest {

    @Test
    public void syncPullsEveryPageDropsGoneStudentsAndUploadsPendingRecords() throws Exception {
        openHome(0);
        // 125 people or more: two pages of 100, all kept under the tag of this pull.
        List<Student> local = students();
        // Ids are compared as sets, so order and paging do not matter, but a missing or extra
        // student does.
        assertEquals(ids(server.people()), localIds(local));
        Set<Long> tags = new HashSet<>();
        for (Student s : local) {
            tags.add(s.tag);
        }
        // One distinct value shows every row carries the same tag, whatever that value is.
        assertEquals(1, tags.size());

        SchoolServer.Person gone = server.removePerson(10120);
        try {
            // An alarm fired inside the open round would be dropped and the removal never pulled.
            waitUntil(() -> !syncing());
            fireSyncAlarm();
            // Exactly one fewer row, matching the single person removed from the server.
            waitUntil(() -> students().size() == local.size() - 1);
            assertEquals(ids(server.people()), localIds(students()));
        } finally {
            // Restores the person even if an assertion above fails.
            server.addPerson(gone);
        }

        // Six attendances while the server is down stay pending; once it is back, the retry
        // sends them five at a time with their snapshots, until none is left.
        waitUntil(() -> !syncing());
        int port = server.port();
        int received = server.records().size();
        server.stop();
        for (int i = 1; i <= 6; i++) {
            byte[] uid = {(byte) 0x90, 0, 0, (byte) i};
            // Six distinct UIDs and 16-character numbers; for i = 1 the format gives
            // "8000000000000021", the length putCard requires.
            MifareCards.putCard(uid, String.format("8%015d", 20 + i));
            controller.newIntent(MifareCards.tagDiscoveredIntent(uid));
            // Each tap waits for the success view, so the six records are made one after another.
            waitUntil(() -> shown(R.id.ll_succeed));
            passTime(Duration.ofSeconds(2));
        }
        // While pending, imageBase64 holds a path to a snapshot file, which the loop checks
        // exists.
        List<RecordInfo> pending = onDisk(() -> component().recordDao().queryRecords(0L, 0, 100));
        assertEquals(6, pending.size());
        List<File> snapshots = new ArrayList<>();
        for (RecordInfo r : pending) {
            assertEquals(0, r.upload);
            snapshots.add(new File(r.imageBase64));
            assertTrue(snapshots.get(snapshots.size() - 1).isFile());
        }
        server.start(port);
        // No alarm is fired here: the restart plus two minutes of clock time must be enough for
        // the app to retry by itself.
        passTime(Duration.ofMinutes(2));
        // Done only when no early record is left and no round is still running.
        waitUntil(() -> onDisk(() -> component().recordDao().queryEarlyRecord()).isEmpty() && !syncing());
        List<JSONObject> sent = server.records().subList(received, server.records().size());
        assertEquals(6, sent.size());
        for (JSONObject r : sent) {
            // A value over 100 characters shows image content was sent, not an empty field.
            assertTrue(r.getString("imageBase64").length() > 100);
        }
        for (File f : snapshots) {
            // After a successful upload the snapshot files are deleted.
            assertFalse(f.exists());
        }
    }

    @Test
    public void anotherOperatorsStudentsAndRecordsAreWipedFirst() throws Exception {
        openHome(0);
        waitUntil(() -> !syncing());
        // A record and a student that no server person has, written under the current operator
        // before the switch.
        RecordInfo left = new RecordInfo("7000000000000001", System.currentTimeMillis(), 0);
        left.status = 3;
        onDisk(() -> {
            component().recordDao().insertRecord(left);
            return null;
        });
        Student stale = new Student();
        stale.icNo = "7000000000000002";
        onDisk(() -> {
            component().studentDao().insertStu(stale);
            return null;
        });

        // Signs in as a different account, then waits until LoginManager reports it, before the
        // alarm.
        LoginManager.getInstance().doStuRecordLogin("admin", PASSWORD);
        waitUntil(() -> "admin".equals(LoginManager.getInstance().getUserAccount()));
        // The stored username changes too, so the next sync sees a new operator.
        prefs().setStringValue(Constants.USERNAME, "admin");
        fireSyncAlarm();
        waitUntil(() -> !syncing() && students().size() == server.people().size());
        assertEquals(ids(server.people()), localIds(students()));
        // The leftover record is gone from disk, and the loop below shows it was deleted, not
        // uploaded.
        assertTrue(onDisk(() -> component().recordDao().queryRecords(0L, 0, 100)).isEmpty());
        for (JSONObject r : server.records()) {
            assertFalse("7000000000000001".equals(r.getString("icNo")));
        }
    }

    @Test
    public void pullWaitsForLoginAndRetriesAfterAFailure() throws Exception {
        // A stored username but no signIn(), so the first pull finds no login.
        prefs().setStringValue(Constants.USERNAME, OPERATOR);
        launch();
        fireSyncAlarm();
        passTime(Duration.ofMinutes(1));
        // A minute later nothing has been pulled.
        assertTrue(students().isEmpty());
        // Three minutes after the pull refused for want of a login, it comes again.
        signIn();
        passTime(Duration.ofMinutes(2));
        waitUntil(() -> !syncing() && students().size() == server.people().size());

        int port = server.port();
        // Stopped before the person is removed and the alarm fired, so this pull fails.
        server.stop();
        SchoolServer.Person gone = server.removePerson(10119);
        try {
            fireSyncAlarm();
            waitUntil(() -> !syncing());
            server.start(port);
            // After the failed pull the local rows still include the removed person: one more than
            // the server now has.
            assertEquals(server.people().size() + 1, students().size());
            // Three minutes let the retry run; it succeeds and drops that person.
            passTime(Duration.ofMinutes(3));
            waitUntil(() -> !syncing() && students().size() == server.people().size());
        } finally {
            server.addPerson(gone);
        }
    }

    @Test
    public void loginLostBeforeTheUploadLeavesTheNextPullFree() throws Exception {
        openHome(0);
        waitUntil(() -> !syncing());
        SchoolServer.Person gone = server.removePerson(10118);
        try {
            fireSyncAlarm();
            // The operator logs out while the last page is on its way; the upload then waits.
            waitUntil(() -> {
                // pageIndex is read by reflection; until it reaches 2 the lambda returns false and
                // the wait continues.
                if ((int) field(TaskService.getInstance(), "pageIndex") < 2) return false;
                LoginManager.getInstance().onExitLogin();
                // Spins until the logout has taken effect, so the rest of the round runs without a
                // login.
                while (LoginManager.getInstance().hasLogin()) {
                    Thread.sleep(5);
                }
                return true;
            });
            waitUntil(() -> !syncing());
            signIn();
            // The next pull must finish and match the server, showing the interrupted round did
            // not leave a flag set.
            TaskService.getInstance().init(controller.get(), true, null);
            waitUntil(() -> !syncing() && students().size() == server.people().size());
        } finally {
            server.addPerson(gone);
        }
    }

    /**
     * Each of the app's migrations opens an older stu.db (the old schemas are not known: these
     * are plausible earlier sets) as a version 4 database Room accepts, keeping its rows.
     */
    @Test
    public void migrationsBringOlderDatabasesToVersionFour() throws Exception {
        // The prefixes stop before the closing parenthesis, so each version appends its own
        // columns.
        String student = "CREATE TABLE student (primaryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL, "
                + "icNo TEXT, name TEXT, stuNo TEXT, type INTEGER NOT NULL, cardStatus INTEGER NOT NULL, schCode TEXT";
        String records = "CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, icNo TEXT, time INTEGER NOT NULL, "
                + "status INTEGER NOT NULL, name TEXT, stuId INTEGER NOT NULL, stuNo TEXT, type INTEGER NOT NULL, "
                + "cardStatus INTEGER NOT NULL, upload INTEGER NOT NULL";
        // versions[v - 1] holds the student and records tables of schema version v.
        String[][] versions = {
                {student + ")", records + ")"},
                {student + ", faceImageUrl TEXT, tag INTEGER NOT NULL)",
                        records + ", faceImageUrl TEXT, attendanceType INTEGER NOT NULL, imageUrl TEXT)"},
                {student + ", faceImageUrl TEXT, tag INTEGER NOT NULL, code TEXT, codeStatus INTEGER NOT NULL)",
                        records + ", faceImageUrl TEXT, attendanceType INTEGER NOT NULL, imageUrl TEXT, code TEXT)"}};
        File file = app.getDatabasePath("stu.db");
        file.getParentFile().mkdirs();
        for (int version = 1; version <= 3; version++) {
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String create : versions[version - 1]) {
                old.execSQL(create);
            }
            // Room keeps its identity hash in room_master_table, so a row is written there as in a
            // file Room created.
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            old.execSQL("INSERT INTO room_master_table VALUES (42, ?)", new Object[]{"schema-v" + version});
            // Columns join by version: tag from 2, codeStatus from 3. For version 3 this inserts
            // (id, icNo, name, type, cardStatus, tag, codeStatus) VALUES (5, ?, ?, 0, 2, 1, 0).
            old.execSQL("INSERT INTO student (id, icNo, name, type, cardStatus" + (version > 1 ? ", tag" : "")
                    + (version > 2 ? ", codeStatus" : "") + ") VALUES (5, ?, ?, 0, 2" + (version > 1 ? ", 1" : "")
                    + (version > 2 ? ", 0" : "") + ")", new Object[]{"1000000000000005", "Old Student"});
            old.execSQL("INSERT INTO records (icNo, time, status, stuId, type, cardStatus, upload"
                    + (version > 1 ? ", attendanceType" : "") + ") VALUES (?, 1, 3, 5, 0, 2, 0"
                    + (version > 1 ? ", 0" : "") + ")", new Object[]{"1000000000000005"});
            // setVersion sets the file's user_version, which Room compares with 4 to choose the
            // migrations.
            old.setVersion(version);
            old.close();

            // Built the way the app's module builds it, so the app's migrations apply when the
            // first query opens the file.
            AppDatabase db = ConsumeAppModule_ProvideDbFactory.proxyProvideDb(new ConsumeAppModule(), app);
            List<Student> kept = onDisk(() -> db.studentDao().queryStuByIcNo("1000000000000005"));
            assertEquals("Old Student", kept.get(0).name);
            assertEquals(1, onDisk(() -> db.recordDao().queryEarlyRecord()).size());
            assertEquals(4, db.getOpenHelper().getReadableDatabase().getVersion());
            db.close();
            // True only if the file existed, and it clears the way for the next version.
            assertTrue(app.deleteDatabase("stu.db"));
        }
    }

    private static List<Student> students() throws Exception {
        return onDisk(() -> component().studentDao().queryAllStudent());
    }

    /**
     * A set, so duplicate ids collapse and order is ignored.
     */
    private static Set<Long> ids(List<SchoolServer.Person> people) {
        Set<Long> ids = new HashSet<>();
        for (SchoolServer.Person p : people) {
            ids.add(p.id);
        }
        return ids;
    }

    private static Set<Long> localIds(List<Student> students) {
        Set<Long> ids = new HashSet<>();
        for (Student s : students) {
            ids.add(s.id);
        }
        return ids;
    }

    /** Whether TaskService is inside a pull or upload round (a new alarm is dropped meanwhile). */
    private static boolean syncing() throws Exception {
        // Both flags are private, so they are read by reflection on the singleton.
        Field pull = TaskService.class.getDeclaredField("pullStu");
        Field upload = TaskService.class.getDeclaredField("upload");
        pull.setAccessible(true);
        upload.setAccessible(true);
        return pull.getBoolean(TaskService.getInstance()) || upload.getBoolean(TaskService.getInstance());
    }
}
