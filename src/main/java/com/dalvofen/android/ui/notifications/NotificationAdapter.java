/*
 * List adapter over rolled-up notifications, each of which binds its own row view. Raw
 * notifications are merged by NotificationRollupService, and the whole list is then re-sorted in
 * reverse natural order. Already rolled-up ones are cleaned, sorted and appended. Row layouts are
 * picked from NotificationViewType, and while rows are recycled the sender avatar two rows ahead
 * is preloaded. Every change ends with notifyDataSetChanged.
 */
package com.dalvofen.android.ui.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.notifications.rolledup.NotificationRollupService;
import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;
import com.dalvofen.android.utilities.HappierImagePreloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NotificationAdapter extends BaseAdapter {

    @Inject LayoutInflater inflater;

    @Inject HappierApi api;

    @Inject HappierImagePreloader preloader;

    private List<RolledUpNotification> notifications = new ArrayList<>();

    public NotificationAdapter(Injector injector) {
        injector.inject(this);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public RolledUpNotification getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per enum constant, and getItemViewType returns the ordinal, so
        // the types are 0 and 1.
        return NotificationViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewType().ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view != null) {
            // Preloading only happens for recycled views; at position 5 of 10 the sender of item 7
            // is preloaded, while at position 8 the check 10 < 10 fails.
            if (position + 2 < getCount()) {
                preloader.preloadUserAvatar(getItem(position + 2).getSenderId());
            }
        } else {
            NotificationViewType viewType =
                NotificationViewType.values()[getItemViewType(position)];
            switch (viewType) {
                case NORMAL:
                    view = inflater.inflate(R.layout.row_notification, null);
                    break;
                case RELATIONSHIP:
                    view = inflater.inflate(R.layout.row_notification_new_follow, null);
                    break;
            }
        }

        return getItem(position).bindView(view, api);
    }

    public enum NotificationViewType {
        NORMAL,
        RELATIONSHIP
    }

    public List<RolledUpNotification> getNotifications() {
        // The live list is returned, so changes made through it skip notifyDataSetChanged.
        return notifications;
    }

    public void clear() {
        notifications.clear();
        notifyDataSetChanged();
    }

    public void addRolledUpNotifications(List<RolledUpNotification> rolledUpNotifications) {
        // Nulls are removed from the caller's own list, which is then sorted in reverse order and
        // appended without re-sorting the existing items.
        rolledUpNotifications.removeAll(Collections.singleton(null));
        Collections.sort(rolledUpNotifications, Collections.reverseOrder());
        notifications.addAll(rolledUpNotifications);
        notifyDataSetChanged();
    }

    public void addRawNotifications(List<Notification> rawNotifications) {
        // An empty batch returns without rebuilding the list or notifying.
        if (rawNotifications.size() == 0) {
            return;
        }

        notifications = NotificationRollupService.addToList(notifications, rawNotifications);
        Collections.sort(notifications, Collections.reverseOrder());
        notifyDataSetChanged();
    }
}
