/*
 * Checks the Settings records screen. The steps are: store attendances in the kiosk's Room table,
 * press update to upload them, then search the server's records by number, role and day. Rows are
 * read back from the list, whose position 0 is the column-title row, so every count is one more
 * than the number of people. The page size is 20, and the screen's empty and network-error states
 * are checked too. Every wait goes through awaitQuery, which treats a hidden refresh header and a
 * footer not saying "loading" as the sign that the query was answered.
 */
package com.belveria.school.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.view.refresh.PullToRefreshListView;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.stubs.server.SchoolServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings -> records lists what the kiosk uploaded, per day, number and role, pages by 20,
 * and shows the empty and error states.
 */
public class RecordTest extends KioskTest {

    /**
     * Format of the date label, used both to compare it with today and to parse it back after
     * picking.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Test
    public void listsTodaysUploadedAttendanceByNumberAndRole() throws Exception {
        openRecords();
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DAY), dateLabel().getText().toString().trim());

        List<RecordInfo> pending = new ArrayList<>();
        // One student with a card arrival and a face leave, plus one teacher with a QR arrival
        // just after midnight.
        pending.add(attendance("G0111", today.atTime(8, 45), RecordInfo.ATTENTION_TYPE_CARD));
        pending.add(attendance("G0111", today.atTime(15, 40), RecordInfo.ATTENTION_TYPE_FACE));
        pending.add(attendance("T2002", today.atTime(0, 5), RecordInfo.ATTENTION_TYPE_QR_CODE));
        store(pending);

        // Still on the kiosk only: the server has nothing for the number yet.
        search("G0111");
        // Until the upload, the server has nothing for the number. The screen shows the no-data
        // hint without a retry button and hides the list.
        assertTrue(shown(R.id.ll_loading_hint) && !shown(R.id.lv_records) && !shown(R.id.tv_hint_btn));
        assertEquals(R.mipmap.icon_no_data, hintIcon());
        assertEquals(app.getString(R.string.records_no_data), text(R.id.tv_hint_content));

        controller.get().findViewById(R.id.tv_update).performClick();
        // The update button is disabled while the upload runs; the success toast marks its end.
        assertFalse(controller.get().findViewById(R.id.tv_update).isClickable());
        await(() -> app.getString(R.string.record_updat_succeed).equals(ShadowToast.getTextOfLatestToast()));

        search("G0111");
        // Worked count: the title row plus one row for G0111, because the arrival and the leave of
        // the same day share one row.
        assertEquals(2, list().getCount());
        assertEquals("Student|Arrive at school|Leave school", titles());
        assertEquals("Generated Student 111|Primary school|G0111|Grade 4|08:45 Late / Card|15:40 Normal / Face", row(1));

        // Teachers: the chooser's second entry, with the teacher column titles.
        controller.get().findViewById(R.id.tv_type).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, chooser.getListView().getCount());
        // Item 1 of the two-entry chooser is the teacher role. The new query keeps the typed
        // number, so G0111 finds nothing.
        shadowOf(chooser).clickOnItem(1);
        awaitQuery();
        assertEquals(app.getString(R.string.record_type_teacher), text(R.id.tv_type));
        assertTrue(shown(R.id.ll_loading_hint));   // the number still filters: G0111 is no teacher
        search("");
        assertEquals("Teacher|Arrive at work|Leave work", titles());
        // Teachers show "--" for level and grade; this teacher has no leave, so the leave column
        // is empty.
        assertTrue(rows().contains("Elena Rossi|--|T2002|--|00:05 Normal / QR code|"));
    }

    @Test
    public void picksAnEarlierDayAndPagesByTwentyThenRefreshesFromPageOne() throws Exception {
        openRecords();
        LocalDate day = pickEarlierDay();
        LocalDate today = LocalDate.now();
        // The picked day must lie before today and not more than 90 days back.
        assertTrue(day + " in the last 90 days", day.isBefore(today) && !day.isBefore(today.minusDays(90)));

        List<RecordInfo> pending = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // People G0091 to G0115 (i=24 gives "G0115" at 08:24), each with a card arrival; only
            // the first two also get a 16:00 face leave.
            String no = String.format("G%04d", 91 + i);
            pending.add(attendance(no, day.atTime(8, i), RecordInfo.ATTENTION_TYPE_CARD));
            if (i < 2) {
                pending.add(attendance(no, day.atTime(16, i), RecordInfo.ATTENTION_TYPE_FACE));
            }
        }
        store(pending);
        controller.get().findViewById(R.id.tv_update).performClick();
        await(() -> app.getString(R.string.record_updat_succeed).equals(ShadowToast.getTextOfLatestToast()));

        search("");
        // The title row plus the first page of 20, with the footer hidden.
        assertEquals(1 + 20, list().getCount());
        assertFalse(footer().isShown());
        // Reaching the end of the list loads page 2; there is no page 3.
        list().setSelection(20);
        frame();
        await(() -> !footer().getText().toString().equals(app.getString(R.string.refresh_loading)));
        assertEquals(1 + 25, list().getCount());
        assertEquals(app.getString(R.string.refresh_no_more), footer().getText().toString());
        assertTrue(footer().isShown());
        list().setSelection(25);
        frame();
        // Rows drawn in views recycled from rows with a leave time show no leave status of their own.
        assertFalse(rows(), rows().contains("|-- Normal"));
        // G0115 has no leave. row() joins "--", a space and the empty status and type, hence "-- "
        // before the line break.
        assertTrue(rows().contains("Generated Student 115|Primary school|G0115|Grade 2|08:24 Normal / Card|-- \n"));

        // Pulling down at the top starts again from page 1.
        list().setSelection(0);
        frame();
        // A pull at the top reloads from page 1, so the count drops back to 21 and the first row
        // is G0091 again.
        pullDown();
        awaitQuery();
        assertEquals(1 + 20, list().getCount());
        assertFalse(footer().isShown());
        assertEquals("Generated Student 91|Primary school|G0091|Grade 2|08:00 Normal / Card|16:00 Normal / Face", row(1));
    }

    @Test
    public void serverOutageShowsRetryThatRecovers() throws Exception {
        openRecords();
        int port = server.port();
        server.stop();
        try {
            search("");
        } finally {
            // Restarting on the same port lets the retry reach the server at the address the app
            // already uses, and the finally clause restarts it even if the search throws.
            server.start(port);
        }
        assertTrue(shown(R.id.ll_loading_hint) && shown(R.id.tv_hint_btn) && !shown(R.id.lv_records));
        assertEquals(R.mipmap.icon_no_internet, hintIcon());
        assertEquals(app.getString(R.string.common_http_exception), text(R.id.tv_hint_content));

        controller.get().findViewById(R.id.tv_hint_btn).performClick();
        awaitQuery();
        // A successful retry hides the retry button again.
        assertFalse(shown(R.id.tv_hint_btn));
    }

    // ------------------------------------------------------------------ the screen as a person uses it

    /** Signs in, lets the start's sync claim the kiosk's data, and opens Settings -> records. */
    private void openRecords() throws Exception {
        signIn();
        launch();
        fireSyncAlarm();
        // The sync is over once it has stored OPERATOR under "stu"; opening records before that
        // could race with it.
        await(() -> OPERATOR.equals(prefs().getStringValue("stu", "")));
        adminPassword(PASSWORD);
        controller.get().findViewById(R.id.ll_record).performClick();
        awaitQuery();
    }

    /** Types a number and presses the keyboard's search key. */
    private void search(String number) {
        EditText field = controller.get().findViewById(R.id.et_stu_no);
        field.setText(number);
        // Passing IME_ACTION_SEARCH to onEditorAction runs the field's editor-action listener, as
        // the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitQuery();
    }

    /** Opens the date wheels, taps the row above the year and above the month, and confirms. */
    private LocalDate pickEarlierDay() {
        dateLabel().performClick();
        frame();
        Dialog wheels = ShadowDialog.getLatestDialog();
        tapRowAbove(wheels.findViewById(R.id.dpv_year));
        tapRowAbove(wheels.findViewById(R.id.dpv_month));
        wheels.findViewById(R.id.tv_confirm).performClick();
        awaitQuery();
        return LocalDate.parse(dateLabel().getText().toString().trim(), DAY);
    }

    private static void tapRowAbove(View wheel) {
        // When laid out, the wheel's height is split into five rows, otherwise 40 dp is used; y
        // lies one row above the centre. Example: height 200 gives rows of 40 and y = 100 - 40 =
        // 60.
        float rowHeight = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 40 * wheel.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() / 2f - rowHeight;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same point 50 ms apart make a tap on the row above the selected
        // one.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        frame();
    }

    /** Drags the list down by 300 px from its top and lets go. */
    private void pullDown() {
        View lv = controller.get().findViewById(R.id.lv_records);
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Ten moves of 30 px each bring the drag to 300 px. The header must read "release" before
        // lifting, or letting go would not start a refresh.
        for (int dy = 30; dy <= 300; dy += 30) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        }
        assertEquals(app.getString(R.string.refresh_release), header().getText().toString());
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Waits until the list's "Refreshing…" and "Loading more…" lines are gone: the query is answered. */
    private void awaitQuery() {
        // A frame before waiting lets the query start; the frame after lets the list draw its
        // answer.
        frame();
        await(() -> header().getVisibility() != View.VISIBLE
                && !footer().getText().toString().equals(app.getString(R.string.refresh_loading)));
        frame();
    }

    private TextView dateLabel() {
        return controller.get().findViewById(R.id.date_cdpv).findViewById(R.id.date_layout);
    }

    private ListView list() {
        return ((PullToRefreshListView) controller.get().findViewById(R.id.lv_records)).getRefreshableView();
    }

    private TextView header() {
        // Relies on PullToRefreshListView's child order: the refresh header at index 0 and the
        // footer at index 2.
        return (TextView) ((ViewGroup) controller.get().findViewById(R.id.lv_records)).getChildAt(0);
    }

    private TextView footer() {
        return (TextView) ((ViewGroup) controller.get().findViewById(R.id.lv_records)).getChildAt(2);
    }

    private int hintIcon() {
        ImageView icon = controller.get().findViewById(R.id.iv_hint_icon);
        // Gives the resource the icon's drawable was created from, so the empty and error icons
        // can be told apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The header row's column titles that follow the role. */
    private String titles() {
        View title = list().getChildAt(0);
        return texts(title, R.id.tv_title_name, R.id.tv_title_arrive, R.id.tv_title_leave);
    }

    /** The shown row at a list position: name|level|number|grade - class|arrival|leave. */
    private String row(int position) {
        // ListView only holds views for visible rows, so the list position is shifted by the first
        // visible position to find the child.
        return row(list().getChildAt(position - list().getFirstVisiblePosition()));
    }

    private static String row(View v) {
        return texts(v, R.id.tv_name, R.id.tv_level, R.id.tv_stu_no, R.id.tv_grade_class)
                + "|" + texts(v, R.id.tv_school_time).trim() + " " + texts(v, R.id.tv_school_status) + texts(v, R.id.tv_school_type)
                + "|" + texts(v, R.id.tv_home_time).trim() + " " + texts(v, R.id.tv_home_status) + texts(v, R.id.tv_home_type);
    }

    /** Every shown data row, one per line. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            // Only children whose ll_item is visible count as data rows.
            if (list().getChildAt(i).findViewById(R.id.ll_item).getVisibility() == View.VISIBLE) {
                sb.append(row(list().getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }

    private static String texts(View v, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ attendances on the kiosk

    /** A stored attendance as the attendance screens make it: the person's ids, the time, the way. */
    private static RecordInfo attendance(String number, LocalDateTime at, int attendanceType) {
        for (SchoolServer.Person p : server.people()) {
            if (p.stuNo.equals(number)) {
                // The stored code is the person's card number, and the time is converted to epoch
                // milliseconds in the device's time zone. The person's type, copied below, decides
                // whether the row lands under students or teachers.
                RecordInfo r = new RecordInfo(p.icNo, at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 0);
                r.status = RecordInfo.STATUS_SUCCEED;
                r.stuId = p.id;
                r.stuNo = p.stuNo;
                r.name = p.name;
                r.type = p.type;
                r.attendanceType = attendanceType;
                return r;
            }
        }
        // A number missing from the server's people fails the test here rather than storing a row
        // nobody owns.
        throw new AssertionError("no person " + number);
    }

    /** Puts the records into the kiosk's Room table of pending uploads (Room refuses the main thread). */
    private static void store(List<RecordInfo> records) throws InterruptedException {
        RecordDao dao = component().recordDao();
        Thread t = new Thread(() -> {
            for (RecordInfo r : records) {
                dao.insertRecord(r);
            }
        });
        t.start();
        // Joining the thread makes sure every record is stored before the test presses update.
        t.join();
    }
}
