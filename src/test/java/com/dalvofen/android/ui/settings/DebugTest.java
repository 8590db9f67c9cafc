/*
 * Robolectric tests for the debug screen, which is reached by long-pressing the "Learn more" row
 * in Settings. They cover sending an invite, starting the first-time flow, switching to the QA
 * backend behind a confirm dialog, deleting the account, and firing reminder alarms. Each test
 * registers a user, logs the app in and opens the screen through openDebug. It then checks toasts,
 * the next started intent, stored preferences and what the test server recorded. Started intents
 * are consumed one at a time, so every check reads the intent that the action just before it
 * started.
 */
package com.dalvofen.android.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.settings.debug.DebugActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class DebugTest extends AppTest {

    /** Opens Settings logged in as a new user and long-presses "Learn more", the debug screen's way in. */
    private DebugActivity openDebug(JsonObject user) {
        logInApp(user);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return openDebug(settings);
    }

    /**
     * Used directly when a test has already changed something on this SettingsActivity, such as a
     * reminder checkbox, before opening the debug screen. It checks that the long press started
     * DebugActivity, then builds that activity from the same intent so any extras it carries reach
     * the screen.
     */
    private static DebugActivity openDebug(SettingsActivity settings) {
        SettingsTest.row(settings, R.string.settings_item_learn_more).performLongClick();
        Intent intent = nextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
    }

    /**
     * Takes a DialogInterface.BUTTON_* constant and clicks it on the most recently created dialog.
     * If that dialog has already been dismissed, the call fails at the isShowing check. The idle
     * call's condition already holds, so the wait ends at its first check rather than on any
     * particular state.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Returns null when nothing was started, so comparing the result with a class name fails as a
     * plain assertion instead of a NullPointerException.
     */
    private static String startedClass() {
        Intent next = nextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void debugScreenSendsAnInviteStartsTheFirstTimeFlowAndSwitchesToQa() throws Exception {
        DebugActivity debug = openDebug(register("Ann"));
        shot(debug, "debug");

        ((EditText) debug.findViewById(R.id.debug_send_invite_text)).setText("friend@example.com");
        debug.findViewById(R.id.debug_send_invite).performClick();
        // The invite only completes later, so the test waits for a toast to exist before reading
        // its text.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("invitation status: INVITED", ShadowToast.getTextOfLatestToast());
        // The server keeps the invitations it received, and the first one must carry the typed
        // address as its recipient email.
        assertEquals("friend@example.com", server.invitations().get(0).getAsJsonObject("recipient").get("email").getAsString());

        debug.findViewById(R.id.debug_ftux).performClick();
        assertEquals(FtuxActivity.class.getName(), startedClass());

        // PROD is on; turning it off asks first, and "no" puts the switch back without asking again.
        Switch prod = debug.findViewById(R.id.debug_network_switch);
        assertTrue(prod.isChecked());
        prod.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prod.isChecked());
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(preferences().useQa.get());

        // Clicking from the same checked state raises a new dialog. Answering yes stores useQa,
        // reloads the qa config, clears the login and sends the user to onboarding.
        prod.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferences().useQa.get());
        // The reload is proven only through the log, by a message ending in the qa config text.
        assertTrue("config reloaded", ShadowLog.getLogsForTag("Happier").stream().anyMatch(log -> log.msg.endsWith("config properties for qa")));
        assertNull(preferences().getAuth());
        assertEquals(OnboardActivity.class.getName(), startedClass());
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() throws Exception {
        JsonObject ann = register("Ann");
        DebugActivity debug = openDebug(ann);
        debug.findViewById(R.id.debug_user_delete).performClick();
        // The confirm dialog does not appear at once after the click, so the test waits for it.
        // answer() then runs twice because a second confirm dialog follows the first.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil(() -> preferences().getAuth() == null);
        assertEquals(OnboardActivity.class.getName(), startedClass());
        // The request sends no token, and a deleted user must come back as an IOException whose
        // message contains 404. Reaching fail() means the account still exists.
        try {
            call("GET", "/user/" + id(ann), null, null);
            fail("the user is still there");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
    }

    /** Delivers each alarm set so far the way the system does, and lets the service it starts run. */
    private static void fireAlarms(AlarmManager alarmManager) throws Exception {
        // Each alarm is cancelled after it is delivered, which removes it from the scheduled list.
        // Because of this, the later wait for three scheduled alarms counts only the share
        // reminders and not the course alarm already fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            TestSupport.deliverAlarm(alarm);
            alarmManager.cancel(alarm.operation);
        }
    }

    @Test
    public void remindersFireNowAndShareRemindersObeyTheSettings() throws Exception {
        JsonObject ann = register("Ann");
        // Creates course progress on the server for this user before the app logs in. The course
        // reminder's expected text below depends on that progress.
        call("POST", "/course_progress/attitude-gratitude", token(ann), "{\"op\":\"start_course\"}");
        call("POST", "/course_progress/attitude-gratitude", token(ann), "{\"op\":\"complete_day\"}");
        logInApp(ann);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox morning = SettingsTest.row(settings, R.string.settings_item_share_happy_reminders_morning).findViewById(R.id.check_box);
        // Unchecks the morning share reminder on this Settings screen. The same screen is then
        // passed to openDebug, so the change is in place before the reminders are scheduled.
        morning.performClick();
        DebugActivity debug = openDebug(settings);
        AlarmManager alarmManager = (AlarmManager) debug.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) debug.getSystemService(Context.NOTIFICATION_SERVICE));

        debug.findViewById(R.id.debug_course_reminder).performClick();
        // The course reminder sets exactly one alarm, and firing it must yield exactly one
        // notification.
        TestSupport.idleUntil(() -> alarms.getScheduledAlarms().size() == 1);
        fireAlarms(alarmManager);
        TestSupport.idleUntil(() -> notifications.size() == 1);
        assertEquals("Good morning Ann, today is about three good things.",
                shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString());

        // The morning one is switched off in Settings; the afternoon (2) and evening (3) ones show.
        debug.findViewById(R.id.debug_share_reminder).performClick();
        TestSupport.idleUntil(() -> alarms.getScheduledAlarms().size() == 3);
        fireAlarms(alarmManager);
        // Three notifications is the course one from before plus the afternoon and evening share
        // reminders, with none posted under id 1.
        TestSupport.idleUntil(() -> notifications.size() == 3);
        assertNull(notifications.getNotification(1));
        assertNotNull(notifications.getNotification(2));
        assertNotNull(notifications.getNotification(3));
    }
}
