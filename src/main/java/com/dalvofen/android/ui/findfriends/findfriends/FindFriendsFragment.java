/*
 * Screen that lists potential friends, both address-book contacts and app users, for the user to
 * check and then invite or follow. onAttach takes the host activity as the callback, onViewCreated
 * sets up the list and the search filter, and onActivityCreated logs the view, creates the
 * presenter and subscribes to its list. The first list builds the adapter, which later holds the
 * checked rows. Confirm opens a dialog, and yes sends invites and follows together, then shows a
 * toast and notifies the host.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.ui.utils.SimpleTextWatcher;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.NetworkConnection;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;

public class FindFriendsFragment extends HappierFragment {

    @Inject HappierEventLogger eventLogger;

    @InjectView(R.id.progress) ProgressBar progressBar;
    @InjectView(R.id.loading_container) LinearLayout loadingContainer;
    @InjectView(R.id.recycler) RecyclerView recyclerView;
    @InjectView(R.id.message) TextView message;
    @InjectView(R.id.search) ClearableEditText search;
    @InjectView(R.id.shadow) View searchShadow;

    /**
     * Created in onActivityCreated, so it is null before then.
     */
    private FindFriendsPresenter presenter;
    private LinearLayoutManager layoutManager;
    private FindFriendsCallback callback;

    /**
     * Null until the first list arrives; the search listener, confirmInvite and sendInvites all
     * check for that.
     */
    private FindFriendsAdapter adapter;

    /**
     * The origin goes into the arguments so getOrigin can read it back for the logged events, even
     * after the fragment is recreated.
     */
    public static FindFriendsFragment getInstance(String origin) {
        Bundle args = new Bundle();
        args.putString("origin", origin);
        FindFriendsFragment fragment = new FindFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        setTitle(getString(R.string.title_fragment_find_friends));
        return inflater.inflate(R.layout.fragment_find_friends, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the callback fails here, at attach time, with a clearer
        // message.
        try {
            callback = (FindFriendsCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Host Activity must implement FindFriendsCallback " +
                    "interface!");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FindFriendsItemDecoration());

        // Fades the loading view in and clears any message.
        showLoading(true);

        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filters on every text change; before the list loads the adapter is null and
                // typing does nothing.
                if (adapter != null) adapter.search(search.getText().toString());
                HLog.d("text: " + search.getText().toString());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Logged each time onActivityCreated runs, including after recreation.
        eventLogger.logEvent(new HappierEvent.AddInviteViewedEvent("one_screen", getOrigin(), "prechecked"));

        presenter = new FindFriendsPresenterImpl(this);

        // Search stays hidden until the list stream completes.
        search.setVisibility(View.GONE);
        searchShadow.setVisibility(View.GONE);

        subscribe(presenter.getPotentialFriends(), new Observer<List<PotentialFriend>>() {
            @Override
            public void onCompleted() {
                HLog.d("onCompleted");
                // Only completion shows search; after an error it stays hidden.
                search.setVisibility(View.VISIBLE);
                searchShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                HLog.d("onError", e);
                showLoading(false);
                showMessage(getString(R.string.find_friends_error_network));
            }

            @Override
            public void onNext(List<PotentialFriend> data) {
                HLog.d("onNext");
                showLoading(false);
                // Each list replaces the adapter; a null or empty list still gets one, plus the
                // empty message below.
                adapter = new FindFriendsAdapter(data, recyclerView, layoutManager);
                recyclerView.setAdapter(adapter);
                // showLoading(false) clears the message first, so it must run before this.
                if (data == null || data.size() == 0) {
                    showMessage(getString(R.string.find_friends_no_friends));
                }
            }
        });
    }

    private String getOrigin() {
        // Falls back to "unknown" when no origin was stored.
        return getArguments().getString("origin", "unknown");
    }


    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        confirmInvite();
    }

    private void confirmInvite() {
        if (adapter == null) return;
        String message = getString(R.string.find_friends_confirm_invite);
        // With two contacts and three app users checked, "{{number}}" becomes "5".
        message = message.replace("{{number}}",
                String.valueOf(adapter.getCheckedNumFromAddressBook()
                        + adapter.getCheckedNumFromHappier()));

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.misc_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only yes sends; no just closes the dialog.
                        sendInvites();
                    }
                })
                .setNegativeButton(R.string.misc_no, null)
                .show();
    }

    private void sendInvites() {
        if (adapter == null) return;

        List<PotentialFriend> fromAddressBook = adapter.getCheckedAddressBook();
        List<PotentialFriend> fromHappier = adapter.getCheckedHappier();

        // The count logged is address-book invites only; follows are not counted.
        HappierEvent.InviteSubmittedEvent event = new HappierEvent.InviteSubmittedEvent(getOrigin(), "email", "email-contact", "nochecked", "invite", fromAddressBook.size());
        eventLogger.logEvent(event);

        // Both requests run at once. The toast and the callback wait until both have succeeded; a
        // failure says so and leaves the list as it is, to confirm again.
        subscribe(Observable.zip(presenter.sendInvites(fromAddressBook), presenter.followFriends(fromHappier),
                (invited, followed) -> true), new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HLog.e("inviting failed", e);
                NetworkConnection.showErrorToast(getActivity());
            }

            @Override
            public void onNext(Boolean done) {
                // The count is read from the adapter when the response arrives, so it reflects the
                // checks at that moment.
                showToast(getString(R.string.find_friends_success).replace("{{number}}",
                        String.valueOf(adapter.getCheckedNumFromAddressBook()
                                + adapter.getCheckedNumFromHappier())));

                // Runs last, after both requests are done and the toast is shown.
                callback.onFinishedInviting();
            }
        });
    }

    public void showLoading(final boolean show) {
        // Clears the message so an earlier error or empty notice does not linger when loading
        // state changes.
        showMessage(null);
        // show true fades 0 to 1, false fades 1 to 0; fillAfter keeps the final alpha afterwards.
        int fromAlpha = (show) ? 0 : 1;
        int toAlpha = 1 - fromAlpha;
        final Animation fade = new AlphaAnimation(fromAlpha, toAlpha);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(500);
        fade.setFillAfter(true);
        loadingContainer.setAnimation(fade);
        // Started through post so it runs on a later pass of the UI thread, after the view is set
        // up.
        loadingContainer.post(new Runnable() {
            @Override
            public void run() {
                fade.start();
            }
        });

    }

    public void showMessage(String msg) {
        message.setText(msg);
    }

    /**
     * The host activity implements this; it is called only after both requests succeed.
     */
    public interface FindFriendsCallback {
        void onFinishedInviting();
    }

    public static class FindFriendsItemDecoration extends RecyclerView.ItemDecoration {
        public FindFriendsItemDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            // Read per item from resources; only the bottom offset is set, so every row, the last
            // included, gets space below it.
            int dividerHeight = (int) parent.getContext().getResources().getDimension(R.dimen
                    .find_friends_divider_height);

            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
