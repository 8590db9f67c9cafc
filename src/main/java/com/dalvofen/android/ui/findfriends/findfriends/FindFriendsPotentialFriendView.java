/*
 * Binds one potential friend, held in a MutablePair with its checked flag, to a row holder. A
 * click on the row or on the checkbox toggles the checkable container, whose change listener
 * writes the new state back into the pair, so the selection survives when rows are rebound. After
 * each toggle the outside listener, if still present, gets the friend and the new state. The
 * holder and that listener are held weakly, and hide reaches the holder through its reference.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.utils.CheckableFrameLayout;
import com.dalvofen.android.ui.utils.MutablePair;

import java.lang.ref.WeakReference;

public class FindFriendsPotentialFriendView {

    /**
     * Weak so this object does not keep a row alive; hide does nothing before binding or once it
     * is collected.
     */
    private WeakReference<PotentialFriendViewHolder> holderWeakReference;
    private PotentialFriend potentialFriend;
    private WeakReference<OnCheckedChangeListener> onCheckedChangeListenerWeakReference;

    public void bindFindFriendsViewHolder(final MutablePair<PotentialFriend, Boolean> potentialFriend, PotentialFriendViewHolder holder) {
        // Each bind replaces the holder, the friend and every listener set on the holder.
        holderWeakReference = new WeakReference<>(holder);
        this.potentialFriend = potentialFriend.first;
        Resources resources = holder.itemView.getResources();
        holder.clickableContainer.setOnClickListener(getContactClickListener(holder.checkableContainer));
        holder.checkBox.setOnClickListener(getContactClickListener(holder.checkableContainer));
        holder.checkableContainer.setOnCheckedChangeListener(new CheckableFrameLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableFrameLayout v, boolean isChecked) {
                // Writing into the shared pair is what keeps the selection when views are
                // recycled.
                potentialFriend.second = isChecked;
            }
        });

        // Restores the stored checked state for this friend.
        holder.checkableContainer.setChecked(potentialFriend.second);

        holder.name.setText(potentialFriend.first.getDisplayName());
        // App users get an avatar by id and can be tapped; contacts get no user and no tap.
        if (potentialFriend.first.isHappierUser()) {
            holder.avatar.setUser(potentialFriend.first.getUser().getId());
            holder.avatar.setClickable(true);
            holder.origin.setText(resources.getString(R.string.find_friends_contact_origin_happier));
        } else {
            holder.avatar.setUser(null);
            holder.avatar.setClickable(false);
            holder.origin.setText(resources.getString(R.string.find_friends_contact_origin_address_book));
        }
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        onCheckedChangeListenerWeakReference = new WeakReference<>(onCheckedChangeListener);
    }

    private View.OnClickListener getContactClickListener(final Checkable checkable) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first, so the listener receives the new state, for the friend from the
                // latest bind.
                checkable.toggle();
                // With no listener set, or one already collected, the click only toggles.
                if (onCheckedChangeListenerWeakReference != null && onCheckedChangeListenerWeakReference.get() != null)
                    onCheckedChangeListenerWeakReference.get().onCheckedChanged(potentialFriend, checkable.isChecked());
            }
        };
    }

    public void hide(boolean hide) {
        if (holderWeakReference != null && holderWeakReference.get() != null)
            holderWeakReference.get().checkableContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PotentialFriend potentialFriend, boolean isChecked);
    }

    /**
     * Its view fields are filled by the generated view binding and cleared by its reset.
     */
    public static class PotentialFriendViewHolder extends FindFriendsAdapter.BaseViewHolder {
        @InjectView(R.id.checkable_container) CheckableFrameLayout checkableContainer;
        @InjectView(R.id.clickable_container) LinearLayout clickableContainer;
        @InjectView(R.id.avatar) AvatarImageView avatar;
        @InjectView(R.id.name) TextView name;
        @InjectView(R.id.origin) TextView origin;
        @InjectView(R.id.checkbox) CheckBox checkBox;

        public PotentialFriendViewHolder(View view) {
            super(view);
        }

        /**
         * Same effect as the outer hide, but on this holder directly.
         */
        public void hide(boolean hide) {
            checkableContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
}
