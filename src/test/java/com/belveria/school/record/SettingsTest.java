/*
 * Checks the admin password dialog on Home and each settings screen behind it. The dialog accepts
 * a stored password either as typed or as its MD5 hash; with no password stored, any entry leads
 * back to login. Logging in again and changing the password both clear the stored name and
 * password before LoginFragment opens. server.failNext makes the server refuse one named call with
 * a given message, to show that the message reaches the screen. Every test starts signed in on
 * Home; openSettings, confirm, fill and answer each end with frame() so that posted UI work has
 * run before checking.
 */
package com.belveria.school.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.school.login.LoginManager;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.login.LoginFragment;
import com.belveria.school.record.ui.record.RecordFragment;
import com.belveria.school.record.ui.setting.InfoFragment;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.ui.setting.UpdatePwdFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin password, the settings menu and the screens behind it. */
public class SettingsTest extends KioskTest {

    @Test
    public void adminPasswordOpensSettingsWhoseRowsOpenTheirScreens() {
        signIn();
        launch();
        click(R.id.iv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the account that is signed in.
        assertEquals("Account: " + OPERATOR, ((TextView) dialog.findViewById(R.id.tv_user)).getText().toString());
        confirm(dialog, "wrong99");
        // A wrong password keeps the dialog open and shows its info line.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_login_info).getVisibility());

        dialog.findViewById(R.id.iv_close).performClick();
        frame();
        assertFalse(dialog.isShowing());
        assertTrue(screen() instanceof HomeFragment);
        // Closing the dialog leaves Home in its idle state.
        assertTrue(shown(R.id.ll_init));

        click(R.id.iv_setting);
        // Each tap on the settings icon builds a new dialog rather than reusing the closed one.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        confirm(ShadowDialog.getLatestDialog(), PASSWORD);
        assertTrue(screen() instanceof SettingFragment);

        int[] rows = {R.id.ll_info, R.id.ll_record, R.id.ll_update_pwd, R.id.ll_attendance_type, R.id.ll_attendance_add};
        Class<?>[] screens = {InfoFragment.class, RecordFragment.class, UpdatePwdFragment.class,
                SettingAttendanceFragment.class, SettingAttendanceFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertTrue(screens[i].isInstance(screen()));
            click(R.id.btn_back);
            assertTrue(screen() instanceof SettingFragment);
        }
        click(R.id.btn_back);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void adminPasswordMayBeStoredAsTypedAndNoneStoredForcesLogin() {
        signIn();
        prefs().setStringValue(Constants.PASSWORD, "plain123");
        launch();
        click(R.id.iv_setting);
        // A stored value that is not a hash still matches the password as typed.
        confirm(ShadowDialog.getLatestDialog(), "plain123");
        assertTrue(screen() instanceof SettingFragment);

        click(R.id.btn_back);
        // Hashed as UTF-8: 'k\u0151rte12' and 'kQrte12' (\u0151 ends in the byte of Q) differ.
        prefs().setStringValue(Constants.PASSWORD, SignUtil.string2MD5("k\u0151rte12"));
        click(R.id.iv_setting);
        confirm(ShadowDialog.getLatestDialog(), "kQrte12");
        // Typing the look-alike keeps the dialog open; only the exact text opens Settings.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm(ShadowDialog.getLatestDialog(), "k\u0151rte12");
        assertTrue(screen() instanceof SettingFragment);

        click(R.id.btn_back);
        prefs().setStringValue(Constants.PASSWORD, "");
        click(R.id.iv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(dialog, "plain123");
        // With an empty stored password any entry closes the dialog and leads to LoginFragment.
        await(() -> screen() instanceof LoginFragment);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reloginAsksFirstThenReturnsToLogin() {
        openSettings();
        click(R.id.tv_right);
        // Cancelling the relogin prompt keeps Settings open and the session intact.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof SettingFragment);

        click(R.id.tv_right);
        answer(AlertDialog.BUTTON_POSITIVE);
        await(() -> screen() instanceof LoginFragment);
        assertEquals("", prefs().getStringValue(Constants.USERNAME, "x"));
        // Confirming clears the stored name and the session; the default "x" shows the value is
        // "", not missing.
        assertFalse(LoginManager.getInstance().hasLogin());

        ((EditText) controller.get().findViewById(R.id.et_name)).setText(OPERATOR);
        ((EditText) controller.get().findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(R.id.btn_login);
        // The same credentials log in again from the cleared state.
        await(() -> screen() instanceof HomeFragment);
    }

    @Test
    public void schoolInfoShowsTheAccountOfTheServer() {
        openSettings();
        click(R.id.ll_info);
        // Account info loads asynchronously; a non-empty school name marks the answer.
        await(() -> !text(R.id.tv_school).isEmpty());
        assertEquals("Riverside Primary School", text(R.id.tv_school));
        assertEquals("School code: RPS001", text(R.id.tv_school_no));
        assertEquals("12 Mill Lane, Riverside", text(R.id.tv_address));
        assertEquals("Grace Holm", text(R.id.tv_person));
        assertEquals("555-0142", text(R.id.tv_phone));
        assertEquals("Operator: " + OPERATOR, text(R.id.tv_right));
    }

    @Test
    public void serverRefusalsShowTheServersMessage() {
        openSettings();
        server.failNext("getAccountInfo", 1, "account suspended");
        click(R.id.ll_info);
        await(() -> "account suspended".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the server's message appears as a toast and the fields stay empty.
        assertEquals("", text(R.id.tv_school));

        click(R.id.btn_back);
        click(R.id.ll_update_pwd);
        fill(PASSWORD, "newpass1", "newpass1");
        server.failNext("updatePwd", 2, "current password is wrong");
        click(R.id.btn_update_pwd);
        answer(AlertDialog.BUTTON_POSITIVE);
        await(() -> "current password is wrong".equals(text(R.id.tv_update_pwd_info)));
        // A refused password change shows the server's message and keeps the operator signed in.
        assertEquals(OPERATOR, prefs().getStringValue(Constants.USERNAME, ""));
    }

    @Test
    public void changePasswordChecksItsFieldsThenLogsOut() {
        openSettings();
        click(R.id.ll_update_pwd);
        assertEquals("Operator: " + OPERATOR, text(R.id.tv_right));
        click(R.id.iv_pwd_new);
        EditText shown = controller.get().findViewById(R.id.et_pwd_new);
        // The eye icon switches the new-password field between visible and hidden input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, shown.getInputType());
        click(R.id.iv_pwd_new);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, shown.getInputType());
        click(R.id.btn_update_pwd);
        assertEquals("Please fill in all three fields", text(R.id.tv_update_pwd_info));

        fill(PASSWORD, "abc", "abc");
        // A three-letter new password leaves the button unclickable.
        assertFalse(controller.get().findViewById(R.id.btn_update_pwd).isClickable());
        fill(PASSWORD, PASSWORD, PASSWORD);
        click(R.id.btn_update_pwd);
        assertEquals("The new password is the same as the current one", text(R.id.tv_update_pwd_info));
        // After the same-as-current message the button stays unclickable.
        assertFalse(controller.get().findViewById(R.id.btn_update_pwd).isClickable());
        fill(PASSWORD, "newpass1", "newpass2");
        click(R.id.btn_update_pwd);
        assertEquals("The two new passwords differ", text(R.id.tv_update_pwd_info));

        fill(PASSWORD, "newpass1", "newpass1");
        click(R.id.btn_update_pwd);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the confirmation leaves the button usable for another try.
        assertTrue(controller.get().findViewById(R.id.btn_update_pwd).isClickable());
        click(R.id.btn_update_pwd);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        answer(AlertDialog.BUTTON_POSITIVE);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        // By the time the next dialog appears, the change has cleared both the stored name and
        // password.
        assertEquals("", prefs().getStringValue(Constants.USERNAME, "x"));
        assertEquals("", prefs().getStringValue(Constants.PASSWORD, "x"));
        answer(AlertDialog.BUTTON_POSITIVE);
        await(() -> screen() instanceof LoginFragment);
    }

    @Test
    public void attendanceModeRowsStoreTheirModeAndHomeFollows() {
        openSettings();
        click(R.id.ll_attendance_type);
        int[] rows = {R.id.rl_switch_one, R.id.rl_switch_two, R.id.rl_switch_three, R.id.rl_switch_four, R.id.rl_switch_five};
        int[] icons = {R.id.iv_switch_one, R.id.iv_switch_two, R.id.iv_switch_three, R.id.iv_switch_four, R.id.iv_switch_five};
        // Rows map to modes in the order 0, 1, 3, 2, 4: the third row stores 3 and the fourth
        // stores 2.
        int[] modes = {0, 1, 3, 2, 4};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(modes[i], prefs().getIntValue("ATTENDANCE_TYPE", -1));
            // Each tap updates both the preference and the static Constants value.
            assertEquals(modes[i], Constants.VALUE_ATTENDANCE_TYPE);
            for (int j = 0; j < icons.length; j++) {
                ImageView icon = controller.get().findViewById(icons[j]);
                // Only the row just tapped shows the checked icon.
                assertEquals(i == j ? R.mipmap.icon_cheaked : R.mipmap.icon_uncheak,
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        click(R.id.btn_back);
        click(R.id.btn_back);
        assertTrue(screen() instanceof HomeFragment);
        // After the last tap the mode is 4, and Home shows stringHint1 for it.
        assertEquals(controller.get().getString(R.string.stringHint1), text(R.id.tv_hint));
    }

    /** Home, then the admin password as the operator typed it at login. */
    private void openSettings() {
        signIn();
        launch();
        adminPassword(PASSWORD);
        assertTrue(screen() instanceof SettingFragment);
    }

    private void confirm(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.findViewById(R.id.btn_sure).performClick();
        frame();
    }

    private void fill(String old, String pwd, String again) {
        ((EditText) controller.get().findViewById(R.id.et_pwd_old)).setText(old);
        ((EditText) controller.get().findViewById(R.id.et_pwd_new)).setText(pwd);
        ((EditText) controller.get().findViewById(R.id.et_pwd_new_sure)).setText(again);
        frame();
    }

    private void answer(int button) {
        // Acts on the newest alert dialog, so it must be called after the dialog it means has
        // opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        frame();
    }
}
