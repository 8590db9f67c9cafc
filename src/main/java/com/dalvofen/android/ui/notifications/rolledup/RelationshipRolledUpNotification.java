/*
 * Binds rows for follow and friendship rollups, whose two subclasses here override getDisplayText.
 * It reports the RELATIONSHIP view type and no icon. bindView fills the row through its own
 * FRViewHolder, then asks the API for the newest sender's User record and fills in the bio when
 * the reply arrives.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.notifications.NotificationAdapter;
import com.dalvofen.android.ui.shared.AvatarImageView;

public class RelationshipRolledUpNotification extends RolledUpNotification {

    public RelationshipRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public int getIconResourceId() {
        // -1 is the value InteractionRolledUpNotification treats as no icon, and bindView here
        // does not read it.
        return -1;
    }

    @Override
    public NotificationAdapter.NotificationViewType getItemViewType() {
        return NotificationAdapter.NotificationViewType.RELATIONSHIP;
    }

    @Override
    public View bindView(View view, HappierApi api) {
        final FRViewHolder holder;
        // Views are reused the same way as interaction rows, but the tag must be an FRViewHolder,
        // and a view tagged with an interaction ViewHolder would fail this cast, so rows of the
        // two view types cannot be swapped.
        if (view.getTag() == null) {
            holder = new FRViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FRViewHolder) view.getTag();
        }

        if (isRead()) {
            holder.container.setBackgroundResource(READ_COLOR_RESOURCE);
        } else {
            holder.container.setBackgroundResource(UNREAD_COLOR_RESOURCE);
        }

        ObjectId senderId = getSenderId();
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
        // The bio is blanked first, so a recycled row does not show the previous person's bio
        // while the request is pending.
        holder.bio.setText("");
        // the tag lets a late response tell whether the view still shows this sender
        holder.bio.setTag(newestNotification.getSenderId());
        // A request goes out on every bind, even when the same row is rebound for the same sender,
        // and failures go to NOPListener.INSTANCE.
        api.getUser(newestNotification.getSenderId(), new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                // Only if the tag still names this sender, so a late reply cannot change a row
                // rebound to someone else: an empty bio hides the field, a non-empty one shows.
                if (TextUtils.isEmpty(response.getBio()) && newestNotification.getSenderId().equals(holder.bio.getTag())) {
                    holder.bio.setVisibility(View.GONE);
                } else if (newestNotification.getSenderId().equals(holder.bio.getTag())){
                    holder.bio.setVisibility(View.VISIBLE);
                    holder.bio.setText(response.getBio());
                }
            }
        }, NOPListener.INSTANCE);

        return view;
    }

    /**
     * Differs from the interaction ViewHolder by having a bio field and no icon or preview image.
     */
    static class FRViewHolder {
        @InjectView(R.id.notification_container) ViewGroup container;
        @InjectView(R.id.avatar) AvatarImageView avatar;
        @InjectView(R.id.text) TextView text;
        @InjectView(R.id.bio) TextView bio;
        @InjectView(R.id.timestamp) TextView timestamp;

        public FRViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
