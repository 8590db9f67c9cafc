/*
 * Robolectric tests drive the course screens as a user would, then check what the screens show and
 * what the test server stored. The screens covered are the main screen's active-course card and
 * browse tabs, the course overview, the lesson pager, the video player and the share screen. A
 * @Before hook listens on the app's Volley request queue and keeps a shared count of unanswered
 * requests, and settle() runs the main looper until that count is zero. Every helper that opens a
 * screen or presses continue calls settle() afterwards. Server state is set and read back with
 * direct HTTP calls, and reminder alarms are picked out by the notification title saved in each
 * alarm's intent.
 */
package com.dalvofen.android.ui.courses;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.injection.ActivityModule;
import com.dalvofen.android.injection.FragmentModule;
import com.dalvofen.android.injection.ReceiverModule;
import com.dalvofen.android.injection.UtilityModule;
import com.dalvofen.android.injection.ViewModule;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentVideoFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.VideoFullBleedActivity;
import com.dalvofen.android.ui.courses.feed.CourseFeedFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.main.MainViewType;
import com.dalvofen.android.ui.notifications.device.NotificationCannon;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.utilities.HappierApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The course screens, each from the screen the user starts on, against the stand-in server. */
public class CoursesTest extends AppTest {

    /**
     * Title of the course a new user starts with; the tests compare card titles, list rows and
     * reminder notification titles against it.
     */
    private static final String GRATITUDE = "Attitude of Gratitude";

    /** Volley requests sent and not yet answered on the main looper. */
    private final AtomicInteger pending = new AtomicInteger();

    /** Counts the app's Volley requests, on the HappierVolley the app injects into a lesson page. */
    @Before
    public void countRequests() throws Exception {
        // The fragment is never shown; it is only an injection target, so the test can reach the
        // Volley wrapper that the object graph hands to lesson pages and, through it, the request
        // queue.
        CourseContentVideoFragment page = new CourseContentVideoFragment();
        ((HappierApplication) RuntimeEnvironment.getApplication()).getObjectGraph().plus(
                new ActivityModule(Robolectric.buildActivity(MainActivity.class).get()), new FragmentModule(),
                new ViewModule(), new UtilityModule(), new ReceiverModule()).inject(page);
        // The field is private, so it is read by reflection; if the field is renamed, every test
        // fails here with NoSuchFieldException.
        Field volley = CourseContentVideoFragment.class.getDeclaredField("volley");
        volley.setAccessible(true);
        ((HappierVolley) volley.get(page)).getRequestQueue().addRequestEventListener((request, event) -> {
            // A queued event adds one and a finished event takes one away, so the count is back at
            // zero only when each queued request has finished.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
    }

    /** Runs the main looper until every Volley answer has been delivered, as a user waits for a screen. */
    private void settle() {
        // Only requests on the queue counted above are waited for; a request sent any other way is
        // not covered by this wait.
        TestSupport.idleUntil(() -> pending.get() == 0);
    }

    /** Screenshot after image loads and pager scrolls, which a first frame starts, have run. */
    private static void shotSettled(Activity activity, String name) {
        // The first shot is of the first frame; the two-second idle lets the delayed loads and
        // scrolls run before the later shots are taken.
        shot(activity, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shot(activity, name);
        shot(activity, name);
    }

    /** Opens the main screen as the user and, once it has loaded, picks a drawer row (1 active course, 2 browse). */
    private MainActivity openMain(JsonObject user, int drawerRow) {
        // The login happens before the activity is built, because setup() runs the activity's
        // start-up at once.
        logInApp(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits for the main screen to choose its first view, then for that view's requests,
        // before touching the drawer.
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        settle();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // performItemClick needs a row view, so one is built from the adapter for that position;
        // the row does not have to be laid out.
        drawer.performItemClick(drawer.getAdapter().getView(drawerRow, null, drawer), drawerRow, 0);
        settle();
        return main;
    }

    /**
     * Moves the course on directly on the server, one POST per op in the order given; for example
     * start_course then complete_day twice leaves a two-day course fully done.
     */
    private void courseOp(JsonObject user, String slug, String... ops) throws IOException {
        for (String op : ops) call("POST", "/course_progress/" + slug, token(user), "{\"op\":\"" + op + "\"}");
    }

    /**
     * Reads progress from the server rather than from the app, so assertions check what was
     * stored; 0 is the introduction and 1 is the first day.
     */
    private int currentLesson(JsonObject user, String slug) throws IOException {
        return call("GET", "/v4/user_course/" + slug, token(user), null).getAsJsonObject("course")
                .getAsJsonObject("user_progress").get("current_lesson").getAsInt();
    }

    /** The list's headers and course titles as laid out, top first. */
    private static List<String> rows(ListView list) {
        // The short idle lets the list lay out its children. Rows without a title view are section
        // headers whose root is itself the TextView, such as "In progress".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            rows.add(((TextView) (title == null ? list.getChildAt(i) : title)).getText().toString());
        }
        return rows;
    }

    private static View row(ListView list, String title) {
        // Only laid-out children are searched; a missing title gives index -1, getChildAt returns
        // null, and the caller's next call on the row throws.
        return list.getChildAt(rows(list).indexOf(title));
    }

    /**
     * Robolectric's TabHost shadow adds each tab indicator to the TabHost itself, over the tabs;
     * a device's TabHost.addTab adds it to the TabWidget, whose click listener selects the tab.
     */
    private static void putIndicatorsIntoTabWidget(TabHost tabs) {
        // Child 0 is the tab content. Removing index 1 shifts the next indicator into that slot,
        // so the loop moves every indicator across. Each one gets weight 1 so the tabs split the
        // width evenly.
        while (tabs.getChildCount() > 1) {
            View indicator = tabs.getChildAt(1);
            tabs.removeViewAt(1);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.getTabWidget().addView(indicator);
        }
    }

    /** The overview as a course card opens it. */
    private CourseOverviewActivity openOverview(String slug) {
        // The extras copy what a card sends; lessons opened from this screen carry "browse_course"
        // as their origin, as the overview test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class)
                .putExtra(CourseOverviewActivity.COURSE_SLUG, slug).putExtra("origin", "active_course");
        CourseOverviewActivity overview = Robolectric.buildActivity(CourseOverviewActivity.class, intent).setup().get();
        settle();
        return overview;
    }

    private CourseLessonActivity openLesson(Intent intent) {
        // setup() takes the activity to resumed; settle() then waits for the lesson content to
        // arrive.
        CourseLessonActivity lesson = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
        settle();
        return lesson;
    }

    /** The view of the lesson page shown (the pages share view ids). */
    private static View page(CourseLessonActivity lesson) {
        // Neighbouring pages keep their views, so a findViewById on the activity could hit a
        // hidden page; only the fragment with the visible hint counts. The fragment list may
        // contain nulls, hence the check.
        for (Fragment fragment : lesson.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getUserVisibleHint()) return fragment.getView();
        }
        throw new AssertionError("no page shown");
    }

    private void continueLesson(CourseLessonActivity lesson, int times) {
        for (int i = 0; i < times; i++) {
            // Each press moves the shown page on by one, or finishes the lesson on its last page;
            // the introduction needs three presses to reach its end page and a fourth to finish.
            page(lesson).findViewById(R.id.continue_lesson).performClick();
            settle();
        }
    }

    /** The alarms set for this course's reminders (the main screen sets share reminders too). */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminders(String courseTitle) {
        // Every scheduled alarm's intent must carry a Notification extra, or the title lookup
        // throws; filtering by title leaves out the main screen's share reminders.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Notification notification = shadowOf(alarm.operation).getSavedIntent().getParcelableExtra(NotificationCannon.NOTIFICATION);
            if (courseTitle.equals(notification.extras.getString(Notification.EXTRA_TITLE))) reminders.add(alarm);
        }
        return reminders;
    }

    @Test
    public void activeCourseHomeStartsTheDefaultCourseAndShowsItsCard() throws Exception {
        // A newly registered user has the default course at lesson 0, so the card offers "Get
        // started".
        JsonObject ann = register("Ann");
        MainActivity main = openMain(ann, 1);
        assertEquals(MainViewType.ACTIVE_COURSE, main.getCurrentViewType());
        View home = main.findViewById(R.id.active_course);
        assertEquals(GRATITUDE, text(home, R.id.active_course_title));
        assertEquals("3 days with", text(home, R.id.course_days));
        assertEquals("Maren Holt", text(home, R.id.expert_name));
        assertEquals("Get started", text(home, R.id.start_lesson));
        assertEquals(0, currentLesson(ann, "attitude-gratitude"));
        // The active-course view sits in the fragment tagged "fragment", and the course feed fills
        // its child container.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment").getChildFragmentManager()
                .findFragmentById(R.id.container) instanceof CourseFeedFragment);
        shotSettled(main, "courses-active");

        // The card body opens the overview, while the start button opens lesson 0 directly,
        // bypassing the overview.
        home.performClick();
        Intent overview = nextStartedActivity();
        assertEquals(CourseOverviewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("attitude-gratitude", overview.getStringExtra(CourseOverviewActivity.COURSE_SLUG));
        home.findViewById(R.id.start_lesson).performClick();
        Intent lesson = nextStartedActivity();
        assertEquals(CourseLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(0, lesson.getIntExtra(CourseLessonActivity.LESSON_INDEX, -1));
    }

    @Test
    public void browseListsMyCoursesThenAllCoursesAndOpensThem() throws Exception {
        JsonObject ann = register("Ann");
        // After two completed days the two-day course is finished and is listed under Completed;
        // one completed day leaves the other course in progress at lesson 1.
        courseOp(ann, "kind-words", "start_course", "complete_day", "complete_day");
        courseOp(ann, "calm-mornings", "start_course", "complete_day");
        MainActivity main = openMain(ann, 2);
        assertEquals(MainViewType.BROWSE_COURSES, main.getCurrentViewType());
        TabHost tabs = main.findViewById(R.id.tabhost);
        // Without this, the tab clicks further down would reach no listener.
        putIndicatorsIntoTabWidget(tabs);
        ListView mine = main.findViewById(R.id.list);
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        // Headers count as rows here, so four entries mean two headers and two courses.
        assertEquals(Arrays.asList("In progress", "Calm Mornings", "Completed", "Kind Words"), rows(mine));
        assertEquals("Begin lesson 1", text(row(mine, "Calm Mornings"), R.id.start_lesson));
        assertEquals(View.GONE, row(mine, "Kind Words").findViewById(R.id.start_lesson).getVisibility());
        assertEquals("2 days with", text(row(mine, "Kind Words"), R.id.course_days));
        shotSettled(main, "courses-browse-mine");

        // The list is looked up again after each tab change rather than reusing the earlier
        // reference.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        settle();
        ListView all = main.findViewById(R.id.list);
        assertEquals(Arrays.asList("Browse all courses", GRATITUDE), rows(all));
        assertEquals("Notice the good things in each day and write them down. Three short lessons and a warm-up.",
                text(row(all, GRATITUDE), R.id.description));
        shotSettled(main, "courses-browse-all");
        row(all, GRATITUDE).findViewById(R.id.container).performClick();
        Intent overview = nextStartedActivity();
        assertEquals("attitude-gratitude", overview.getStringExtra(CourseOverviewActivity.COURSE_SLUG));
        assertEquals("all_courses", overview.getStringExtra("origin"));
        // the catalogue's course arrives first, then the fetched one: the cards are built once
        CourseOverviewActivity overviewScreen = Robolectric.buildActivity(CourseOverviewActivity.class, overview).setup().get();
        // The five days-container children are the introduction, the three days and the restart
        // row.
        settle();
        assertEquals(5, ((ViewGroup) overviewScreen.findViewById(R.id.days_container)).getChildCount());

        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        settle();
        mine = main.findViewById(R.id.list);
        // Four adapter items again mean two headers and two courses after switching back.
        assertEquals(4, mine.getAdapter().getCount());
        row(mine, "Calm Mornings").findViewById(R.id.start_lesson).performClick();
        Intent lesson = nextStartedActivity();
        assertEquals("calm-mornings", lesson.getStringExtra(CourseLessonActivity.COURSE_SLUG));
        // Lesson 1 follows the single completed day.
        assertEquals(1, lesson.getIntExtra(CourseLessonActivity.LESSON_INDEX, -1));
    }

    @Test
    public void browseStopsItsSpinnerWhenTheServerIsGone() throws Exception {
        logInApp(register("Ann"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        settle();
        // The server is stopped only after the main screen has loaded, so only the browse request
        // fails.
        server.stop();
        // The drawer handler is called directly, without building a drawer row.
        main.onDrawerItemClick(MainViewType.BROWSE_COURSES);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(main.getString(R.string.error_network_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overviewShowsTheLessonsUpdatesAfterOneAndRestartsTheCourse() throws Exception {
        JsonObject ann = register("Ann");
        // One completed day leaves the current lesson at 1, which the overview shows as DAY 1.
        courseOp(ann, "attitude-gratitude", "start_course", "complete_day");
        logInApp(ann);
        CourseOverviewActivity overview = openOverview("attitude-gratitude");
        View screen = overview.getWindow().getDecorView();
        assertEquals("ATTITUDE OF GRATITUDE", text(screen, R.id.course_title));
        assertEquals("3 days with Maren Holt", text(screen, R.id.course_title_secondary));
        View today = overview.findViewById(R.id.todays_lesson);
        assertEquals("DAY 1", text(today, R.id.day_index));
        assertEquals("Day 1", text(today, R.id.day_title));
        ViewGroup days = overview.findViewById(R.id.days_container);
        // Child 0 is the introduction, children 1 to 3 are the days, and child 4 holds the restart
        // button.
        assertEquals(5, days.getChildCount());
        assertEquals("Introduction", text(days.getChildAt(0), R.id.day_index));
        assertEquals("DAY 3", text(days.getChildAt(3), R.id.day_index));
        // Child 1 is day 1, the current lesson, so its indicator is visible.
        assertEquals(View.VISIBLE, days.getChildAt(1).findViewById(R.id.current_day_indicator).getVisibility());
        assertNotNull(days.getChildAt(4).findViewById(R.id.restart_course));
        shotSettled(overview, "courses-overview");

        // A day row opens the lesson at its own index: child 2 opens lesson 2.
        days.getChildAt(2).performClick();
        Intent dayTwo = nextStartedActivity();
        assertEquals(2, dayTwo.getIntExtra(CourseLessonActivity.LESSON_INDEX, -1));
        assertEquals("browse_course", dayTwo.getStringExtra("origin"));

        today.performClick();
        Intent dayOne = nextStartedActivity();
        assertEquals(1, dayOne.getIntExtra(CourseLessonActivity.LESSON_INDEX, -1));
        CourseLessonActivity lesson = openLesson(dayOne);
        // Four presses finish day 1. The overview is still open and updates in place: today
        // becomes DAY 2 and two reminders are set for the course.
        continueLesson(lesson, 4);
        assertTrue(lesson.isFinishing());
        assertEquals(2, currentLesson(ann, "attitude-gratitude"));
        assertEquals("DAY 2", text(today, R.id.day_index));
        assertEquals(View.VISIBLE, days.getChildAt(2).findViewById(R.id.current_day_indicator).getVisibility());
        assertEquals(2, reminders(GRATITUDE).size());
        // Passing the lesson's OK result to the overview finishes it with OK as well.
        shadowOf(overview).receiveResult(dayOne, Activity.RESULT_OK, null);
        assertTrue(overview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(overview).getResultCode());

        // A freshly opened overview is needed for the restart; confirming the dialog resets
        // progress to 0 and removes the course's reminders.
        overview = openOverview("attitude-gratitude");
        ((ViewGroup) overview.findViewById(R.id.days_container)).getChildAt(4).findViewById(R.id.restart_course).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really restart the course? You can not reverse this action.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, currentLesson(ann, "attitude-gratitude"));
        assertEquals(Collections.emptyList(), reminders(GRATITUDE));
        assertEquals("Introduction", text(overview.findViewById(R.id.todays_lesson), R.id.day_index));
    }

    @Test
    public void lessonShowsEveryBlockTypeAndPostsTheProgressWhenClosed() throws Exception {
        JsonObject ann = register("Ann");
        // Two completed days put the server's current lesson at 2, matching the lesson index
        // opened below.
        courseOp(ann, "calm-mornings", "start_course", "complete_day", "complete_day");
        logInApp(ann);
        // The media player shadow needs info for each data source it plays; here that is a 60000
        // ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/calm-mornings-picture.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        CourseLessonActivity lesson = openLesson(new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class)
                .putExtra(CourseLessonActivity.COURSE_SLUG, "calm-mornings").putExtra(CourseLessonActivity.LESSON_INDEX, 2)
                .putExtra("origin", "browse_course"));
        ViewPager pager = lesson.findViewById(R.id.pager);
        assertEquals("Day 2", text(page(lesson), R.id.title));
        assertEquals("Plan one good thing", text(page(lesson), R.id.thought_text));
        // The preview page lists two requirement rows.
        assertEquals(2, ((ViewGroup) page(lesson).findViewById(R.id.requirements)).getChildCount());
        shotSettled(lesson, "courses-lesson-preview");

        continueLesson(lesson, 1);
        assertEquals("Planning in two minutes", text(page(lesson), R.id.title));
        page(lesson).findViewById(R.id.video_placeholder).performClick();
        Intent play = nextStartedActivity();
        VideoFullBleedActivity player = Robolectric.buildActivity(VideoFullBleedActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video);
        assertEquals(server.baseUrl() + "/media/calm-mornings-plan.mp4", shadowOf(video).getVideoPath());
        // The shadow has no real media, so the duration is set by hand before seeking; the
        // position reaches the lesson through the player's result on back.
        shadowOf(video).setDuration(60000);
        video.seekTo(48000);
        player.onBackPressed();
        shadowOf(lesson).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());

        continueLesson(lesson, 1);
        assertEquals("Choose one small good thing you can do before noon.", text(page(lesson), R.id.markup).trim());
        continueLesson(lesson, 1);
        assertEquals("Write it on a note.\nPut the note where you will see it.", text(page(lesson), R.id.markup));
        continueLesson(lesson, 1);
        assertEquals("Picture it", text(page(lesson), R.id.title));
        View frame = page(lesson).findViewById(R.id.frame);
        frame.findViewById(R.id.pause).performClick();
        shotSettled(lesson, "courses-lesson-audio");
        // The clock reads 0:02 after the two-second idle in shotSettled.
        assertEquals("0:02", text(frame, R.id.time_current));

        continueLesson(lesson, 1);
        assertEquals("What good thing will you do today?", text(page(lesson), R.id.markup));
        // Before anything is shared, the continue button on the share page reads "Skip".
        assertEquals("Skip", text(page(lesson), R.id.continue_lesson));
        page(lesson).findViewById(R.id.share).performClick();
        Intent share = nextStartedActivity();
        ShareHappyActivity shareScreen = Robolectric.buildActivity(ShareHappyActivity.class, new Intent(share)).setup().get();
        assertEquals("What good thing will you do today?", text(shareScreen.getWindow().getDecorView(), R.id.prompt));
        assertEquals("One good thing", ((ClearableEditText) shareScreen.findViewById(R.id.collection_text)).getText().toString());
        shareScreen.onBackPressed();
        shadowOf(lesson).receiveResult(share, Activity.RESULT_CANCELED, null);
        // Cancelling the share keeps the pager on page 5. The pages run: preview 0, video 1, two
        // text pages 2 and 3, audio 4, share 5, link 6, done 7.
        assertEquals(5, pager.getCurrentItem());

        continueLesson(lesson, 1);
        assertEquals("A printable page for one good thing a day.", text(page(lesson), R.id.url_text).trim());
        assertEquals("Printable planner", text(page(lesson), R.id.url_link));
        continueLesson(lesson, 1);
        assertEquals("Course complete!", text(page(lesson), R.id.congratulations_header));
        assertEquals("Well done, you finished Calm Mornings.", text(page(lesson), R.id.congratulations_subhead));
        shotSettled(lesson, "courses-lesson-done");

        ((ViewGroup) lesson.findViewById(R.id.icon_container)).getChildAt(1).performClick();
        // Tapping the second icon jumps to page 2; each back press then moves one page back (2 to
        // 1, then 1 to 0), and back on page 0 finishes the lesson.
        assertEquals(2, pager.getCurrentItem());
        lesson.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        lesson.onBackPressed();
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        // Leaving the lesson posts one progress record per block, all tagged with day 2.
        TestSupport.idleUntil(() -> server.blockProgress().size() == 6);
        Map<String, Integer> progress = new HashMap<>();
        for (JsonObject block : server.blockProgress()) {
            assertEquals(2, block.get("day").getAsInt());
            progress.put(block.get("block_id").getAsString(), block.get("progress").getAsInt());
        }
        assertEquals(Integer.valueOf(75), progress.get("cm-day2-video"));
        assertEquals(Integer.valueOf(100), progress.get("cm-day2-write"));
        assertEquals(Integer.valueOf(75), progress.get("cm-day2-share"));
        // Leaving before the end does not move the course on: the current lesson stays 2.
        assertEquals(2, currentLesson(ann, "calm-mornings"));
    }

    @Test
    public void aFinishTheServerRefusesSaysSoAndCanBeTriedAgain() throws Exception {
        JsonObject ann = register("Ann");
        MainActivity main = openMain(ann, 1);
        main.findViewById(R.id.start_lesson).performClick();
        CourseLessonActivity lesson = openLesson(nextStartedActivity());
        // Three presses reach the introduction's end page; the next press is the one that finishes
        // the lesson.
        continueLesson(lesson, 3);
        // the account is deleted on another device meanwhile: the server answers 401
        call("DELETE", "/user/" + id(ann), token(ann), null);
        // Two tries show that the failure is repeated each time: one toast per press, and the
        // lesson stays open.
        for (int tries = 1; tries <= 2; tries++) {
            int toasts = ShadowToast.shownToastCount();
            continueLesson(lesson, 1);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Having network troubles, please try again.", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(lesson.isFinishing());
    }

    @Test
    public void finishingALessonMovesTheCourseOnAndItsReminderOpensTheNextLesson() throws Exception {
        JsonObject ann = register("Ann");
        MainActivity main = openMain(ann, 1);
        main.findViewById(R.id.start_lesson).performClick();
        Intent intro = nextStartedActivity();
        CourseLessonActivity lesson = openLesson(intro);
        // On the introduction's end page the subhead counts the course's three days.
        continueLesson(lesson, 3);
        assertEquals("You're ready to begin!", text(page(lesson), R.id.congratulations_header));
        assertEquals("Over the next 3 days, Attitude of Gratitude takes you one lesson at a time.",
                text(page(lesson), R.id.congratulations_subhead));
        shotSettled(lesson, "courses-lesson-intro-done");
        continueLesson(lesson, 1);
        assertTrue(lesson.isFinishing());
        // Finishing the introduction moves the server's current lesson from 0 to 1.
        assertEquals(1, currentLesson(ann, "attitude-gratitude"));

        // The main screen gets the lesson's result and reloads, so its card now offers lesson 1.
        shadowOf(main).receiveResult(intro, shadowOf(lesson).getResultCode(), null);
        settle();
        assertEquals(MainViewType.ACTIVE_COURSE, main.getCurrentViewType());
        assertEquals("Begin lesson 1", text(main.getWindow().getDecorView(), R.id.start_lesson));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = reminders(GRATITUDE);
        // Finishing the lesson sets two reminders for the course, both due in the future.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
        // Delivering the first alarm posts a notification with a greeting that uses the user's
        // name; tapping it opens lesson 1 with origin "reminder".
        TestSupport.deliverAlarm(scheduled.get(0));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(GRATITUDE, reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Good morning Ann, today is about three good things.", reminder.extras.getString(Notification.EXTRA_TEXT));
        reminder.contentIntent.send();
        Intent opened = nextStartedActivity();
        assertEquals(CourseLessonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra(CourseLessonActivity.LESSON_INDEX, -1));
        assertEquals("reminder", opened.getStringExtra("origin"));
    }
}
