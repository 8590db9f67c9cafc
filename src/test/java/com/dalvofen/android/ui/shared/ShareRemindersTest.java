/*
 * Checks the share reminders through Robolectric's shadow alarm and notification managers. Opening
 * the main screen must schedule today's reminder alarms that are still ahead. A fired reminder
 * must post a notification unless it is switched off in settings, and tapping that notification
 * opens the share screen. The fields take the shadows from the application context, so each test
 * sees the alarms and notifications the app made.
 */
package com.dalvofen.android.ui.shared;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.notifications.device.ShareHappyReminders;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.ui.settings.SettingsTest;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.Scanner;

public class ShareRemindersTest extends SocialAppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void theMainScreenSchedulesTodaysRemindersThatAreStillAhead() throws Exception {
        // The expected count comes from the current hour against 9, 15 and 21; at 14:30, for
        // example, only 15 and 21 are ahead, so two alarms.
        Calendar now = Calendar.getInstance();
        int ahead = 0;
        for (int hour : new int[] {9, 15, 21}) {
            if (now.get(Calendar.HOUR_OF_DAY) < hour) ahead++;
        }
        // Copied into an effectively final local so the lambda can use it.
        int expected = ahead;
        openCommunity(register("Ann"));
        TestSupport.idleUntil(() -> alarms.getScheduledAlarms().size() == expected);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(AlarmManager.RTC, alarm.type);
            // Each alarm must be for today, later than now, at one of the three hours and on the
            // hour.
            assertEquals(now.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            assertTrue(at.after(now) && asList(9, 15, 21).contains(at.get(Calendar.HOUR_OF_DAY)));
            assertEquals(0, at.get(Calendar.MINUTE));
        }
    }

    /** Sets the reminder's alarm to now, then delivers it as the system does and lets the service it starts run. */
    private void fire(ShareHappyReminders reminder) throws Exception {
        reminder.scheduleNotifications(app, true);
        TestSupport.idleUntil(() -> alarms.getScheduledAlarms().size() == 1);
        TestSupport.deliverAlarm(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aReminderOpensTheShareScreenUnlessSwitchedOffInSettings() throws Exception {
        logInApp(register("Ann"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the morning row's check box switches the morning reminder off.
        SettingsTest.row(settings, R.string.settings_item_share_happy_reminders_morning).findViewById(R.id.check_box).performClick();

        fire(new ShareHappyReminders.MorningShareHappyReminder());
        fire(new ShareHappyReminders.EveningShareHappyReminder());
        // Two reminders fired but one notification posted: the switched-off morning reminder stays
        // silent.
        TestSupport.idleUntil(() -> notifications.size() == 1);
        Notification evening = notifications.getNotification(3);
        // The \A delimiter makes the Scanner return the whole asset as one token.
        String file = new Scanner(app.getAssets().open("reminders.json")).useDelimiter("\\A").next();
        // Only the text from the "Evening" key on is searched, so the shown text must be one of
        // the quoted strings after that key.
        String evenings = file.substring(file.indexOf("\"Evening\""));
        assertTrue(evenings.contains("\"" + shadowOf(evening).getContentText() + "\""));
        assertNotNull(evening.getLargeIcon());

        // Sending the content intent should start the share screen, which is then built from that
        // very intent.
        evening.contentIntent.send();
        Intent share = nextStartedActivity();
        assertEquals(ShareHappyActivity.class.getName(), share.getComponent().getClassName());
        shot(Robolectric.buildActivity(ShareHappyActivity.class, share).setup().get(), "share_reminder_opened");
    }
}
