package com.dalvofen.android.ui.notifications;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.tracking.HappierEventLogger;
import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * The END drawer of the main screen: inflates the notification list into the DrawerLayout, pages
 * it through NotificationDrawerPresenterImpl and shows the unread count on the action bar icon.
 */
public class NotificationDrawerHandler implements DrawerLayout.DrawerListener, NotificationDrawerView {

    @Inject LayoutInflater inflater;
    @Inject HappierEventLogger eventLogger;
    @Inject HappierApi api;

    @InjectView(R.id.swipe_container) DrawerSwipeRefreshLayout swipeContainer;
    @InjectView(R.id.notification_list) ListView notificationList;
    @InjectView(R.id.no_notifications) TextView noNotifications;

    private final View view;
    private final NotificationAdapter adapter;
    private final NotificationDrawerPresenter presenter;
    private NotificationActionProvider actionProvider;
    private int unreadCount = 0;
    // Set by a pull to refresh, so the next page replaces the list instead of extending it.
    private boolean refreshing = false;

    public NotificationDrawerHandler(HappierActivity activity, DrawerLayout drawerLayout) {
        activity.inject(this);

        // The layout's root (right_drawer) carries the END gravity, so adding it makes it the
        // drawer.
        view = inflater.inflate(R.layout.fragment_notifications, drawerLayout, false);
        drawerLayout.addView(view);
        ButterKnife.inject(this, view);

        adapter = new NotificationAdapter(activity);
        notificationList.setAdapter(adapter);
        presenter = new NotificationDrawerPresenterImpl(activity, this);

        notificationList.setOnItemClickListener((parent, row, position, id) -> {
            RolledUpNotification notification = adapter.getItem(position);
            presenter.onNotificationClicked(notification);
            markRead(notification);
        });

        // Reaching the last row asks for the next page; the presenter ignores it while a page is
        // loading or after the last one.
        notificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenter.loadMoreNotifications(false);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                presenter.loadMoreNotifications(true);
            }
        });

        // The first page gives the action bar icon its unread count before the drawer is opened.
        presenter.loadMoreNotifications(false);
    }

    public View getView() {
        return view;
    }

    public void setActionProvider(NotificationActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        actionProvider.setCounter(unreadCount);
        actionProvider.addOnClickListener(clicked -> presenter.onActionBarIconClicked());
    }

    @Override
    public void addPagedNotifications(List<RolledUpNotification> notifications) {
        if (refreshing) {
            refreshing = false;
            adapter.clear();
        }
        swipeContainer.setRefreshing(false);
        adapter.addRolledUpNotifications(notifications);
        onNotificationsChanged();
    }

    @Override
    public void addPushNotifications(List<Notification> notifications) {
        adapter.addRawNotifications(notifications);
        onNotificationsChanged();
    }

    @Override
    public void clearNotifications() {
        adapter.clear();
        onNotificationsChanged();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        if (actionProvider != null) {
            actionProvider.setCounter(unreadCount);
        }
    }

    /**
     * Marks every notification of an opened row read, here at once and on the server, so the row
     * reads as read from then on.
     */
    private void markRead(RolledUpNotification rolledUpNotification) {
        for (Notification notification : rolledUpNotification.getNotifications()) {
            if (!notification.isRead()) {
                api.markNotificationRead(notification, NOPListener.INSTANCE, NOPListener.INSTANCE);
            }
        }
        adapter.notifyDataSetChanged();
        onNotificationsChanged();
    }

    /**
     * Shows the empty message when the list has nothing, and recounts the unread rows.
     */
    private void onNotificationsChanged() {
        noNotifications.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);

        int unread = 0;
        for (RolledUpNotification notification : adapter.getNotifications()) {
            if (!notification.isRead()) {
                unread++;
            }
        }
        // Only a change reaches the icon, so its animation plays for new unread notifications.
        if (unread != unreadCount) {
            setUnreadCount(unread);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (drawerView == view) {
            eventLogger.logEvent(new HappierEvent.NotificationsViewedEvent());
            // Nothing shown yet (the first load failed or found nothing): load the newest page.
            if (adapter.getCount() == 0) {
                presenter.loadMoreNotifications(true);
            }
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
