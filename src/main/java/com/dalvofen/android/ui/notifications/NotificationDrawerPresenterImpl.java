/*
 * Drives the notification drawer: it loads notification history in pages for the view and forwards
 * live pushes to it. Paging keeps a cursor in oldestNotificationTimestamp and keeps fetching older
 * pages until at least 20 rolled-up entries are gathered or a short page marks the end. The
 * loading and hitEnd flags stop overlapping loads and loads past the end. Bus events from
 * MainActivity register the broadcast receiver on resume and unregister it on pause, and the
 * destroy event unregisters from the bus and cancels running loads.
 */
package com.dalvofen.android.ui.notifications;

import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.notifications.push.NotificationBroadcastReceiver;
import com.dalvofen.android.ui.notifications.rolledup.NotificationRollupService;
import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotificationDrawerPresenterImpl implements NotificationDrawerPresenter {

    @Inject
    Bus bus;
    @Inject
    PendingNotificationService pendingNotificationService;
    @Inject
    NewHappierApiClient newApi;
    /**
     * Held weakly so the presenter does not keep the activity reachable; every use checks get()
     * for null first.
     */
    private final WeakReference<HappierActivity> activityWeakReference;
    private final NotificationDrawerView view;
    private NotificationBroadcastReceiver broadcastReceiver;
    /**
     * Paging cursor holding the updatedAt of the oldest raw notification seen so far; it is null
     * on the first load and after a refresh.
     */
    private Date oldestNotificationTimestamp = null;
    /**
     * True while a load is in flight; cleared when the load completes or fails.
     */
    private boolean loading;
    /**
     * Set once a page shorter than the API limit arrives, so later non-refresh loads do nothing.
     */
    private boolean hitEnd;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public NotificationDrawerPresenterImpl(HappierActivity activity, NotificationDrawerView view) {
        this.view = view;
        this.activityWeakReference = new WeakReference<>(activity);
        // Must come before bus.register and the other field uses, because the injected fields stay
        // null until inject fills them.
        activity.inject(this);
        bus.register(this);
        pendingNotificationService.clearSystemNotifications();
        broadcastReceiver = new NotificationBroadcastReceiver(activity);

        activity.registerReceiver(broadcastReceiver, broadcastReceiver.getIntentFilter());
    }

    @Override
    public void onActionBarIconClicked() {
        // not much to do
    }

    @Override
    public void loadMoreNotifications(boolean refresh) {
        // A refresh skips the end check, but it still waits if another load is running.
        if (loading || (hitEnd && !refresh)) {
            return;
        }
        if (refresh) {
            // Resetting the cursor makes the next fetch start again from the first page.
            oldestNotificationTimestamp = null;
            hitEnd = false;
        }
        loading = true;

        // Flattens the page into single entries, drops nulls and starts loading each sender with
        // publish().connect(), which runs the request without waiting for a subscriber. It then
        // regroups the entries into one list.
        Observable<List<RolledUpNotification>> observable = getNotificationObservable()
                .flatMap(list -> Observable.from(list))
                .filter(notification -> notification != null)
                .doOnNext(notification -> {
                    // Start loading the sender
                    newApi.getUser(notification.getSenderId()).publish().connect();
                })
                .toList();

        // The work runs on the io scheduler and results arrive on the main thread; adding it to
        // subscriptions lets the destroy event cancel it.
        subscriptions.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<RolledUpNotification>>() {
                            @Override
                            public void onCompleted() {
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                loading = false;
                                HLog.e("error getting notifications!", e);
                                // On failure the view still gets a call, with an empty list, and
                                // loading is cleared so a later call can try again.
                                view.addPagedNotifications(new ArrayList<>());
                            }

                            @Override
                            public void onNext(List<RolledUpNotification> rolledUpNotifications) {
                                view.addPagedNotifications(rolledUpNotifications);
                            }
                        })
        );
    }

    private Observable<List<RolledUpNotification>> getNotificationObservable() {
        // Wraps the callback-based fetch in an Observable; each forward checks isUnsubscribed so
        // nothing reaches a subscriber that has already been cancelled.
        return Observable.create(subscriber -> {
            Observer<List<RolledUpNotification>> observer = new Observer<List<RolledUpNotification>>() {
                @Override
                public void onCompleted() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }

                @Override
                public void onNext(List<RolledUpNotification> rolledUpNotifications) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(rolledUpNotifications);
                    }
                }
            };
            // Each subscription starts with a fresh accumulator that is shared by every page
            // fetched for it.
            fetchNotifications(observer, new ArrayList<>());
        });
    }

    /**
     * Fetches pages older than the oldest seen notification until enough rolled-up
     * notifications are collected or the last page is reached.
     */
    private void fetchNotifications(Observer<List<RolledUpNotification>> observer, List<RolledUpNotification> accumulator) {
        // Each page is requested from the current cursor; the next fetch starts inside onNext, so
        // pages are chained one after another rather than requested in parallel.
        newApi.getNotificationPage(oldestNotificationTimestamp).subscribe(new Observer<List<Notification>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error on any page ends the whole load, and the entries already gathered are
                // not delivered.
                observer.onError(e);
            }

            @Override
            public void onNext(List<Notification> notifications) {
                // Rolling up can merge several raw notifications, so one full page may give far
                // fewer than NOTIFICATION_LIMIT entries.
                List<RolledUpNotification> rolledUpNotifications = NotificationRollupService.rollUp(notifications);
                accumulator.addAll(rolledUpNotifications);
                // Moves the cursor to the earliest updatedAt on the page; for example, a page
                // spanning 10:05 down to 09:40 leaves the cursor at 09:40.
                for (Notification n : notifications) {
                    if (oldestNotificationTimestamp == null || n.getUpdatedAt().before(oldestNotificationTimestamp)) {
                        oldestNotificationTimestamp = n.getUpdatedAt();
                    }
                }

                // if we got less than a page, or if our total is at least 20, we're done
                if (notifications.size() < NewHappierApiClient.NOTIFICATION_LIMIT) {
                    // A page shorter than NOTIFICATION_LIMIT is treated as the last one; the
                    // entries gathered so far are still delivered.
                    hitEnd = true;
                    observer.onNext(accumulator);
                    observer.onCompleted();
                } else if (accumulator.size() >= 20) {
                    // For example, if the first full page rolls up to 8 entries and the second to
                    // 13, the total of 21 finishes the load; with 8 and then 9 entries, a third
                    // page is fetched.
                    observer.onNext(accumulator);
                    observer.onCompleted();
                } else {
                    // Recurses with the same accumulator and the cursor just updated above.
                    fetchNotifications(observer, accumulator);
                }

            }
        });
    }


    @Override
    public void onNotificationClicked(RolledUpNotification notification) {
        HappierActivity activity = activityWeakReference.get();
        // Nothing happens if the activity is gone or the target type is null; UNKNOWN matches no
        // case and is ignored.
        if (activity != null && notification.getTargetType() != null) {
            ObjectId objectId = notification.getTargetId();
            switch (notification.getTargetType()) {
                case USER:
                    UserProfileActivity.openProfile(objectId, activity, "notifications");
                    break;
                case SMILE:
                case MOMENT:
                    // Smiles and moments both open the moment screen, tagged with the
                    // "notifications" source.
                    ViewMomentActivity.viewMoment(activity, objectId, "notifications");
                    break;
            }
        }
    }

    @Subscribe
    public void mainActivityOnResume(MainActivity.MainActivityOnResumeEvent event) {
        if (activityWeakReference.get() != null) {
            // Registers the receiver again whenever the main activity resumes, matching the
            // unregister on pause.
            activityWeakReference.get().registerReceiver(broadcastReceiver, broadcastReceiver.getIntentFilter());
        }
        pendingNotificationService.clearSystemNotifications();
        // Pushes queued while the drawer was not listening are moved into the view, and only when
        // at least one is pending.
        if (pendingNotificationService.getNumberOfPending() != 0) {
            view.addPushNotifications(pendingNotificationService.dequeue());
        }
    }

    @Subscribe
    public void mainActivityOnPause(MainActivity.MainActivityOnPauseEvent event) {
        if (activityWeakReference.get() != null) {
            activityWeakReference.get().unregisterReceiver(broadcastReceiver);
        }
    }

    @Subscribe
    public void mainActivityOnDestroy(MainActivity.MainActivityOnDestroyEvent event) {
        if (bus != null) {
            // Unregistering stops further bus events, and unsubscribing cancels any page load
            // still running.
            bus.unregister(this);
        }
        subscriptions.unsubscribe();
    }

    @Subscribe
    public void notificationReceived(NotificationBroadcastReceiver.NotificationReceivedEvent event) {
        // A single pushed notification is wrapped in a one-element list to fit the view's batch
        // method.
        List<Notification> notifications = new ArrayList<>();
        notifications.add(event.getNotification());
        view.addPushNotifications(notifications);
    }
}
