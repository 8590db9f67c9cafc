/*
 * Base fragment that borrows everything from its host HappierActivity: its graph, event tracking,
 * toasts and subscriptions all go through the activity, so most methods assume the fragment is
 * attached.
 */
package com.dalvofen.android.utilities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvofen.android.R;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.tracking.HappierEvent;

import butterknife.ButterKnife;
import dagger.ObjectGraph;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Base fragment: injects itself through its HappierActivity when attached, binds its views once
 * created and releases them when the view goes.
 */
public class HappierFragment extends Fragment implements Injector {

    @Override
    public void onAttach(Activity activity) {
        // The host must implement Injector; injecting at attach fills fields before onCreate and
        // before the view exists.
        super.onAttach(activity);
        ((Injector) activity).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops bound view references, so a fragment that outlives its view on the back stack
        // doesn't hold the destroyed views.
        ButterKnife.reset(this);
    }

    @Override
    public void inject(Object instance) {
        // Like the other delegating methods, this needs an attached activity; when detached,
        // getActivity is null and this throws NullPointerException.
        getHappierActivity().inject(instance);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return getHappierActivity().getObjectGraph();
    }

    public String getTitle() {
        return getString(R.string.app_name);
    }

    public void setTitle() {
        setTitle(getTitle());
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public String getOriginName() {
        return getClass().getSimpleName();
    }

    public void trackEvent(HappierEvent event) {
        getHappierActivity().trackEvent(event);
    }

    public void showToast(String message) {
        getHappierActivity().showToast(message);
    }

    public <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        // Held by the activity's set, so the subscription lasts until the activity is destroyed,
        // not just until this fragment goes.
        return getHappierActivity().subscribe(observable, observer);
    }

    /** The fragment's HappierActivity, or null while it is not attached. */
    public static HappierActivity getActivity(Fragment fragment) {
        return (HappierActivity) fragment.getActivity();
    }

    private HappierActivity getHappierActivity() {
        return getActivity(this);
    }
}
