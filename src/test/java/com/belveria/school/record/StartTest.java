/*
 * Two launch checks of MainActivity: which fragment fills fragment_container depends on whether
 * the preferences hold an operator username.
 */
package com.belveria.school.record;

import android.app.AlarmManager;
import android.content.Context;

import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.login.LoginFragment;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start opens Login without a stored operator, Home with one, and sets the sync alarm. */
public class StartTest extends KioskTest {

    @Test
    public void opensLoginWithoutStoredOperatorAndStartsSync() {
        MainActivity activity = launch();
        // The fragment is checked first, then one of its views, so a fragment whose layout is not
        // yet shown fails too.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        assertTrue(shown(R.id.btn_login));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only the existence of a scheduled alarm is checked, not its time or intent.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void opensHomeWithStoredOperator() {
        // Written before launch() so that the start already finds it.
        prefs().setStringValue(Constants.USERNAME, OPERATOR);
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertTrue(shown(R.id.iv_setting));
    }
}
