/*
 * Schedules the three daily Share Happy reminders at 9:00, 15:00 and 21:00. scheduleDailyReminders
 * moves the shared static times to today and schedules each slot still ahead of now, or all three
 * when firing immediately, through one NotificationCannon subclass per slot. The reminder texts
 * are read once from reminders.json into a static cache. Each slot picks a random text from its
 * own list and builds a seed with its own notification id and preference name, and the tap opens
 * ShareHappyActivity.
 */
package com.dalvofen.android.ui.notifications.device;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.utilities.FileReader;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ShareHappyReminders extends NotificationCannon {
    /**
     * Every seed built from these Calendars holds a reference to them, so moving them in
     * scheduleDailyReminders also moves the times held by earlier seeds.
     */
    private static Calendar morning;
    private static Calendar afternoon;
    private static Calendar evening;

    static {
        // Only hour, minute and second are set. Milliseconds keep their value from class load,
        // which carries into the alarm request code.
        morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 9);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);

        afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        afternoon.set(Calendar.MINUTE, 0);
        afternoon.set(Calendar.SECOND, 0);

        evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY, 21);
        evening.set(Calendar.MINUTE, 0);
        evening.set(Calendar.SECOND, 0);
    }

    public static final String REMINDERS_FILE = "reminders.json";
    /**
     * This cache is filled by the first completed file read and reused by every later seed
     * request.
     */
    public static Reminders reminders;

    public static void scheduleDailyReminders(Context context, boolean fireImmediately) {
        Calendar now = Calendar.getInstance();
        // The times are today's, whichever day the process started on.
        for (Calendar time : Arrays.asList(morning, afternoon, evening)) {
            // The hour fields set above are kept; only the date changes.
            time.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        // A slot already past is skipped, not moved to tomorrow. Example: at 16:00 only the
        // evening reminder is scheduled, while with fireImmediately all three fire at once.
        if(fireImmediately || morning.after(now)) {
            new MorningShareHappyReminder().scheduleNotifications(context, fireImmediately);
        }
        if(fireImmediately || afternoon.after(now)) {
            new AfternoonShareHappyReminder().scheduleNotifications(context, fireImmediately);
        }
        if(fireImmediately || evening.after(now)) {
            new EveningShareHappyReminder().scheduleNotifications(context, fireImmediately);
        }
    }

    @Override
    protected void getNotificationSeed(Context context, Response.Listener<NotificationSeed> seedListener) {
        if(reminders == null) {
            Gson gson = new Gson();
            // This local variable shadows the static cache; the static field is assigned inside
            // the subscriber.
            Observable<Reminders> reminders = FileReader.readFile(context, REMINDERS_FILE)
                    .map(string -> gson.fromJson(string, Reminders.class));
            // Parsing runs on a new thread and the seed is delivered on the main thread. Until the
            // first read completes, each call starts its own read.
            reminders.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
                ShareHappyReminders.reminders = r;
                seedListener.onResponse(getSeed(ShareHappyReminders.reminders));
            });
        } else {
            seedListener.onResponse(getSeed(reminders));
        }
    }

    protected abstract ShareHappyReminderNotificationSeed getSeed(Reminders reminders);

    /**
     * An empty list makes nextInt throw IllegalArgumentException.
     */
    protected String getRandomReminder(List<String> reminders) {
        return reminders.get(new Random().nextInt(reminders.size()));
    }

    @Override
    protected void putExtras(Intent intent, NotificationSeed seed) {}

    public static class Reminders {
        @Override
        public String toString() {
            return "Reminders{" +
                    "reminders=" + reminders +
                    '}';
        }

        @Expose
        @SerializedName("Reminders")
        Map<ReminderType, List<String>> reminders;

        public enum ReminderType {
            @SerializedName("Morning") MORNING, @SerializedName("Afternoon") AFTERNOON, @SerializedName("Evening") EVENING;
        }
    }

    public static class MorningShareHappyReminder extends ShareHappyReminders {
        @Override
        protected ShareHappyReminderNotificationSeed getSeed(Reminders reminders) {
            // A slot missing from the file gives a null list here, and getRandomReminder then
            // fails on it.
            String body = getRandomReminder(reminders.reminders.get(Reminders.ReminderType.MORNING));
            // Ids 1, 2 and 3 keep the slots as separate shown notifications. Each preference key
            // lets its slot be switched off at delivery.
            return new ShareHappyReminderNotificationSeed(body, morning, 1, "happier.morningShareHappierReminders");
        }
    }

    public static class AfternoonShareHappyReminder extends ShareHappyReminders {
        @Override
        protected ShareHappyReminderNotificationSeed getSeed(Reminders reminders) {
            String body = getRandomReminder(reminders.reminders.get(Reminders.ReminderType.AFTERNOON));
            return new ShareHappyReminderNotificationSeed(body, afternoon, 2, "happier.afternoonShareHappierReminders");
        }
    }

    public static class EveningShareHappyReminder extends ShareHappyReminders {
        @Override
        protected ShareHappyReminderNotificationSeed getSeed(Reminders reminders) {
            String body = getRandomReminder(reminders.reminders.get(Reminders.ReminderType.EVENING));
            return new ShareHappyReminderNotificationSeed(body, evening, 3, "happier.eveningShareHappierReminders");
        }
    }

    public static class ShareHappyReminderNotificationSeed extends NotificationSeed {
        private String body;
        private Calendar reminderTime;
        private int id;
        private String preference;

        public ShareHappyReminderNotificationSeed(String body, Calendar reminderTime, int id, String preference) {
            this.body = body;
            this.reminderTime = reminderTime;
            this.id = id;
            this.preference = preference;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public String getTitle() {
            return "Happier - Share Happy!";
        }

        @Override
        public List<Calendar> getReminderTimes() {
            // There is one time per seed, so each slot sets exactly one alarm.
            return Arrays.asList(reminderTime);
        }

        @Override
        public Class getTargetClass() {
            return ShareHappyActivity.class;
        }

        @Override
        public boolean isRepeating() {
            // The alarm does not repeat, so the next day's reminders need another call to
            // scheduleDailyReminders.
            return false;
        }

        @Override
        public long getInterval() {
            return 0;
        }

        @Override
        public int getNotificationId() {
            return id;
        }

        @Override
        public String getPreferenceFieldName() {
            return preference;
        }
    }
}
