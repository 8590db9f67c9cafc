package com.dalvofen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalvofen.android.services.FireNotificationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers the app's tests share: waiting for the app's HTTP calls and for views to settle, delivering alarms and taking screenshots. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric's own ViewAnimator shadow keeps the shown child apart from the one TextSwitcher
     * writes to, which blanks switched texts (the onboarding title); this one lets the framework
     * code run. Named in robolectric.properties, so every test has the same shadows.
     */
    @org.robolectric.annotation.Implements(android.widget.ViewAnimator.class)
    public static class RealViewAnimator extends org.robolectric.shadows.ShadowViewGroup {
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the view's per-frame scroll step for a second, as a drawn screen would. */
    public static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** Delivers the alarm the way the system does, and lets the service it starts run. */
    public static void deliverAlarm(ShadowAlarmManager.ScheduledAlarm alarm) throws PendingIntent.CanceledException {
        alarm.operation.send();
        idleUntil(() -> true);
        Intent fire = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FireNotificationService.class, fire).create().startCommand(0, 1);
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        endAnimations(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shows view animations (fades of views and of replaced fragments) as they end: they move on
     * only as frames are drawn, which this drawing does not do, so they would stay at their start.
     */
    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            // started an hour before any drawing time, so it is drawn as it ends
            view.getAnimation().setStartTime(-3_600_000);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) {
                endAnimations(group.getChildAt(i));
            }
        }
    }
}
