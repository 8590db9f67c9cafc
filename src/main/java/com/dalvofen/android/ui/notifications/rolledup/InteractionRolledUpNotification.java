/*
 * Base for the comment rollups in this package. Subclasses supply getDisplayText and
 * getIconResourceId, and bindView fills a NORMAL row from them. bindView keeps a ViewHolder in the
 * view's tag so a recycled row skips the id lookups. It sets every field of the row on each call,
 * since a reused view still holds the state of whatever it showed before.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.notifications.NotificationAdapter;
import com.dalvofen.android.ui.shared.AvatarImageView;

public abstract class InteractionRolledUpNotification extends RolledUpNotification {

    public InteractionRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public NotificationAdapter.NotificationViewType getItemViewType() {
        return NotificationAdapter.NotificationViewType.NORMAL;
    }

    @Override
    public View bindView(View view, HappierApi api) {
        final ViewHolder holder;
        // A view with no tag is new and gets a holder. Any other tag is cast to ViewHolder, so a
        // view tagged with an FRViewHolder would throw ClassCastException here.
        if (view.getTag() == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (isRead()) {
            holder.container.setBackgroundResource(READ_COLOR_RESOURCE);
        } else {
            holder.container.setBackgroundResource(UNREAD_COLOR_RESOURCE);
        }

        ObjectId senderId = getSenderId();
        // With a sender, the avatar loads that user and takes clicks; without one, it shows the
        // launcher icon and clicks are turned off, so a reused avatar is reset either way.
        if (senderId != null) {
            holder.avatar.setUser(senderId);
            holder.avatar.setClickable(true);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_launcher);
            holder.avatar.setClickable(false);
        }

        holder.text.setMaxLines(3);
        holder.text.setEllipsize(TextUtils.TruncateAt.END);

        holder.text.setText(getDisplayText());
        holder.timestamp.setText(FeedItem.dateToString(getUpdatedAt()));

        if (holder.previewImage != null) {
            holder.previewImage.setVisibility(View.GONE);
        }

        int iconResourceId = getIconResourceId();
        // -1 means no icon, and both branches set visibility because a recycled row may have had
        // its icon hidden.
        if (iconResourceId == -1) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconResourceId);
        }

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.notification_container) ViewGroup container;
        @InjectView(R.id.avatar) AvatarImageView avatar;
        @InjectView(R.id.icon) ImageView icon;
        @InjectView(R.id.text) TextView text;
        @InjectView(R.id.timestamp) TextView timestamp;
        @InjectView(R.id.preview_image) ImageView previewImage;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
