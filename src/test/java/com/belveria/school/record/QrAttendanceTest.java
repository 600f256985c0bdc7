package com.belveria.school.record;


import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.vo.RecordInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalrarix.sdk4.libbasebinder.Scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** QR attendance on Home in mode 4, on a device with the built-in scanner. */
public class QrAttendanceTest extends KioskTest {

    @Test
    public void scannedCodesShowTheOwnerOrTheReason() throws Exception {
        openQrHome();
        assertEquals("Please hold your QR code up to the scanner", text(R.id.tv_hint));

        Scaner.present("QR-S1001");
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Alice Chen", text(R.id.tv_name_stu));
        backToIdle();
        Scaner.present("QR-T2001");
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Daniel Novak", text(R.id.tv_name_stu));
        backToIdle();

        Scaner.present("QR-NOBODY");
        waitUntil(() -> shown(R.id.ll_failed));
        assertEquals("Card or code not recognised", text(R.id.tv_failed_reason));
        backToIdle();
        // Chloe's code is not in force (codeStatus 1).
        Scaner.present("QR-S1003");
        waitUntil(() -> shown(R.id.ll_failed));
        backToIdle();

        // The scanner's own 30 s session ends and Home starts a new one.
        passTime(Duration.ofSeconds(31));
        Scaner.present("QR-S1002");
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Ben Okafor", text(R.id.tv_name_stu));
        backToIdle();

        // Away from Home the scanner is off: a code shown then is not taken, even after coming back.
        openSettings();
        Scaner.present("QR-T2002");
        Thread.sleep(500);
        controller.get().findViewById(R.id.btn_back).performClick();
        waitUntil(() -> screen() instanceof HomeFragment && shown(R.id.ll_init));
        surfaceCreated();
        Thread.sleep(500);
        passTime(Duration.ofSeconds(1));
        assertTrue(shown(R.id.ll_init));

        List<String> stored = new ArrayList<>();
        for (RecordInfo r : records()) {
            assertEquals(3, r.attendanceType);
            stored.add(r.code);
        }
        assertEquals(Arrays.asList("QR-S1001", "QR-T2001", "QR-S1002"), stored);
    }

    @Test
    public void scannerStillTakesCodesAfterManyEmptyScans() throws Exception {
        openQrHome();
        // A kiosk left idle: the scanner's own timeout passes again and again with nothing read.
        for (int i = 0; i < 5000; i++) {
            Scaner.present("");
        }
        Scaner.present("QR-S1001");
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Alice Chen", text(R.id.tv_name_stu));
    }

    /** Home on the kiosk with the built-in scanner, the operator having chosen QR attendance. */
    private void openQrHome() throws Exception {
        ShadowBuild.setModel("WPOS-TAB");
        openHome(0);
        // The operator chooses QR attendance in the settings and goes back to Home.
        openSettings();
        controller.get().findViewById(R.id.ll_attendance_type).performClick();
        waitUntil(() -> screen() instanceof SettingAttendanceFragment);
        controller.get().findViewById(R.id.rl_switch_five).performClick();
        controller.get().findViewById(R.id.btn_back).performClick();
        waitUntil(() -> screen() instanceof SettingFragment);
        controller.get().findViewById(R.id.btn_back).performClick();
        waitUntil(() -> screen() instanceof HomeFragment);
        surfaceCreated();
    }

    /** Settings through the admin password dialog on Home. */
    private void openSettings() {
        adminPassword(PASSWORD);
        waitUntil(() -> screen() instanceof SettingFragment);
    }

    private void backToIdle() {
        passTime(Duration.ofSeconds(2));
        waitUntil(() -> shown(R.id.ll_init));
    }
}
