/*
 * Tests push handling from start to finish. This covers the device registration that login starts,
 * the pushes the server records for a device (read through server.pushes), and their delivery as a
 * GCM RECEIVE broadcast followed by running GcmIntentService by hand. It also checks what the app
 * does with a push, depending on whether the main screen is in front. Robolectric only records
 * service starts, so runStartedService takes the recorded starts in order and runs the first one
 * of the wanted class through handleIntent. Drawer helpers are reused from NotificationDrawerTest.
 */
package com.dalvofen.android.ui.notifications;

import static com.dalvofen.android.ui.notifications.NotificationDrawerTest.counter;
import static com.dalvofen.android.ui.notifications.NotificationDrawerTest.openMainScreen;
import static com.dalvofen.android.ui.notifications.NotificationDrawerTest.rows;
import static com.dalvofen.android.ui.notifications.NotificationDrawerTest.tapNotificationItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.services.GcmIntentService;
import com.dalvofen.android.services.GcmRegistrationService;
import com.dalvofen.android.ui.loggedout.LoginTest;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.ui.settings.SettingsTest;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Push: registration at log in, pushes delivered as GCM delivers them, and log out. */
public class PushTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the app's last start of this service, as the system would. */
    private static <T extends IntentService> void runStartedService(Class<T> type) {
        // Each getNextStartedService call removes one recorded start, so starts of other services
        // met before the match are dropped.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // create() then handleIntent() runs the service's work synchronously on the test
                // thread.
                Robolectric.buildIntentService(type, intent).create().handleIntent();
                TestSupport.idleUntil(() -> true);
                return;
            }
        }
        // Fails when no start of this service was recorded.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private JsonObject registration(String regKey) {
        for (JsonObject registration : server.gcmRegistrations()) {
            if (registration.get("reg_key").getAsString().equals(regKey)) return registration;
        }
        // Null means the server has no registration for this key yet; callers poll until one
        // appears.
        return null;
    }

    /** Registers this device for push as log in does, once the server has the registration. */
    private String registerDevice() {
        app().startService(new Intent(app(), GcmRegistrationService.class));
        runStartedService(GcmRegistrationService.class);
        // The registration service stores the key it obtained in preferences, and the key is read
        // back from there.
        String regKey = preferences().gcmRegistrationId.get();
        TestSupport.idleUntil(() -> registration(regKey) != null);
        return regKey;
    }

    /** The data of the last push the server sent to this device. */
    private String lastPush(String regKey) {
        List<JsonObject> pushes = server.pushes();
        // The newest push is used, and it must be addressed to this device's key.
        JsonObject push = pushes.get(pushes.size() - 1);
        assertEquals(regKey, push.get("reg_key").getAsString());
        return push.get("data").getAsString();
    }

    /** Delivers a push message the way GCM does: a RECEIVE broadcast to the app, data as an extra. */
    private static void deliver(String data) {
        // The action, a category of the app's package name and a "data" extra make up the message
        // the app's receiver gets.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.addCategory(app().getPackageName());
        message.putExtra("data", data);
        app().sendBroadcast(message);
        TestSupport.idleUntil(() -> true);
        // The broadcast is expected to start GcmIntentService; runStartedService fails the test if
        // no such start was recorded.
        runStartedService(GcmIntentService.class);
    }

    private static List<Notification> systemNotifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String status(String token, String type) throws Exception {
        // Unlike NotificationDrawerTest, this reads the server's default page size.
        for (JsonElement note : call("GET", "/notification_page", token, null).getAsJsonArray("notifications")) {
            if (note.getAsJsonObject().get("type").getAsString().equals(type)) {
                return note.getAsJsonObject().get("status").getAsString();
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void logInRegistersTheDeviceForPushAndLogOutRemovesTheRegistration() throws Exception {
        JsonObject ann = register("Ann");
        OnboardActivity onboard = LoginTest.openLoginPage();
        LoginTest.logIn(onboard, email(ann), "secret");
        // The activity that login starts is kept so the main screen can be built from it after
        // registration is checked.
        Intent next = waitForNextStartedActivity();

        // Logging in must already have started the registration service; only running it is done
        // here.
        runStartedService(GcmRegistrationService.class);
        String regKey = preferences().gcmRegistrationId.get();
        TestSupport.idleUntil(() -> registration(regKey) != null);
        // The registration is tied to Ann's account and marked active.
        assertEquals(id(ann), registration(regKey).get("user").getAsString());
        assertTrue(registration(regKey).get("active").getAsBoolean());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        main.findViewById(R.id.settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStartedActivity()).setup().get();
        SettingsTest.row(settings, "Log out").performClick();
        // Confirming log out is what reaches the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The registration stays on the server after log out, with active set to false.
        TestSupport.idleUntil(() -> !registration(regKey).get("active").getAsBoolean());
    }

    @Test
    public void pushWhileAwayShowsASystemNotificationAndOpeningItMarksItRead() throws Exception {
        JsonObject ann = register("Ann"), bob = register("Bob");
        String moment = postMoment(ann, "Sunny walk").get("_id").getAsString();
        logInApp(ann);
        String regKey = registerDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup();
        TestSupport.idleUntil(() -> controller.get().getCurrentViewType() != null);
        // Pausing and stopping sends the main screen to the background, so the push becomes a
        // system notification.
        controller.pause().stop();

        // Bob's smile makes the server send a push to Ann's device.
        call("POST", "/feed_item/" + moment + "/smile", token(bob), "{}");
        deliver(lastPush(regKey));
        assertEquals(1, systemNotifications().size());
        Notification shown = systemNotifications().get(0);
        assertEquals("Bob Tester smiled at your happy moment!", shadowOf(shown).getContentText().toString());

        // Sending the notification's content intent acts as the user tapping it.
        shown.contentIntent.send();
        TestSupport.idleUntil(() -> true);
        // the main screen with the moment on top of it
        Intent opened = nextStartedActivity();
        assertEquals(ViewMomentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(moment, opened.getParcelableExtra(ViewMomentActivity.INTENT_PARAM_FEED_ITEM_ID).toString());
        // Setting up the opened moment screen lets the notification's read state reach the server.
        Robolectric.buildActivity(ViewMomentActivity.class, opened).setup();
        TestSupport.idleUntil(() -> {
            try {
                return status(token(ann), "smile-posted").equals("read");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once read, the system notification is cleared.
        assertEquals(0, systemNotifications().size());
    }

    @Test
    public void pushWhileTheMainScreenIsOpenGoesIntoTheDrawer() throws Exception {
        JsonObject ann = register("Ann"), bob = register("Bob");
        String moment = postMoment(ann, "Sunny walk").get("_id").getAsString();
        logInApp(ann);
        String regKey = registerDevice();
        MainActivity main = openMainScreen();
        // Waiting for the empty message means the counter starts from no notifications.
        TestSupport.idleUntil(() -> main.findViewById(R.id.no_notifications).getVisibility() == View.VISIBLE);

        follow(bob, ann);
        deliver(lastPush(regKey));
        TestSupport.idleUntil(() -> counter(main).getText().toString().equals("1"));
        // With the main screen open, the push goes into the drawer and no system notification is
        // posted.
        assertEquals(0, systemNotifications().size());
        tapNotificationItem(main);
        assertEquals(List.of("Bob Tester is now following you!"), rows(main));
        shot(main, "notification_drawer_push");

        // the server has kinds of notification the drawer does not show; such a push leaves it as it was
        JsonObject other = JsonParser.parseString(lastPush(regKey)).getAsJsonObject();
        other.addProperty("_id", "ffffffffffffffffffffffff");
        other.addProperty("type", "moment-inspired");
        other.addProperty("target", "m:" + moment);
        deliver(other.toString());
        // Both the rows and the counter stay as they were after the push of an unlisted type.
        assertEquals(List.of("Bob Tester is now following you!"), rows(main));
        assertEquals("1", counter(main).getText().toString());
    }
}
