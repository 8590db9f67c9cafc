/*
 * Base activity for the app's screens: it owns a per-activity Dagger graph that also acts as the
 * Injector for its fragments, and ties RxJava subscriptions to its own lifetime. Every subscribe
 * helper delivers on the main thread and adds to one CompositeSubscription. The injected API and
 * event logger back checkAuthStatus and trackEvent; they stay null until onCreate has injected
 * this activity, so those calls belong after super.onCreate.
 */
package com.dalvofen.android.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.injection.ActivityModule;
import com.dalvofen.android.injection.FragmentModule;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.injection.ReceiverModule;
import com.dalvofen.android.injection.UtilityModule;
import com.dalvofen.android.injection.ViewModule;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.loggedout.OnboardActivity;

import javax.inject.Inject;

import butterknife.ButterKnife;
import dagger.ObjectGraph;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity: builds the activity graph and injects the activity before any subclass code runs,
 * binds views after each setContentView, and unsubscribes what it subscribed when destroyed.
 */
public class HappierActivity extends FragmentActivity implements Injector {

    @Inject HappierApi happierApi;
    @Inject HappierEventLogger happierEventLogger;

    private ObjectGraph activityGraph;
    /**
     * Final and never replaced: after onDestroy unsubscribes it, RxJava 1 unsubscribes any later
     * addition at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, because fragments restored there inject themselves through
        // this activity.
        activityGraph = ((HappierApplication) getApplication()).getObjectGraph().plus(
                new ActivityModule(this), new FragmentModule(), new ViewModule(), new UtilityModule(), new ReceiverModule());
        activityGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so views are bound again each time the layout changes.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of pending results before the activity goes, so callbacks don't touch a
        // destroyed activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void inject(Object instance) {
        // Fragments reach the graph through here; valid only once onCreate has built
        // activityGraph.
        activityGraph.inject(instance);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return activityGraph;
    }

    public void checkAuthStatus() {
        if (!happierApi.isLoggedIn()) {
            redirectToLogin();
        }
    }

    public void redirectToLogin() {
        Intent intent = new Intent(this, OnboardActivity.class);
        // NEW_TASK with CLEAR_TASK empties the whole task, so Back cannot return to a logged-in
        // screen; finish ends this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void trackEvent(HappierEvent event) {
        happierEventLogger.logEvent(event);
    }

    public String getOriginName() {
        return getClass().getSimpleName();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<T> action) {
        // Without an error action, RxJava 1 throws OnErrorNotImplementedException when the
        // observable fails; here failures are only logged.
        return subscribe(observable, action, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                HLog.e("subscription failed", throwable);
            }
        });
    }

    private <T> Subscription subscribe(Observable<T> observable, Action1<T> action, Action1<Throwable> onError) {
        // observeOn moves delivery to the main thread, so actions may touch views; where the work
        // itself runs is left to the observable.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action, onError);
        subscriptions.add(subscription);
        return subscription;
    }

    public <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        // Same as the Action1 form, but the observer receives onError and onCompleted itself.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        subscriptions.add(subscription);
        return subscription;
    }
}
