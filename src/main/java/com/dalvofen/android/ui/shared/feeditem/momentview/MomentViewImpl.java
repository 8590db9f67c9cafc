/*
 * Builds and fills the card for one moment, and answers taps on it by handing them to the moment,
 * smile and comment presenters created in the constructor. A list creates the card with createView
 * and createViewHolder, then calls bindViewHolder, possibly again with a holder taken from another
 * moment. The holder and this view point at each other, and every late callback checks that link
 * before drawing, so a recycled card never shows another moment's data. Smile changes on the
 * moment arrive through propertyChange, and onDestroy undoes the listener and the link.
 */
package com.dalvofen.android.ui.shared.feeditem.momentview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.api.net.VolleySingleton;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentPresenterImpl;
import com.dalvofen.android.ui.shared.feeditem.smileview.SmilePresenterImpl;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

/**
 * Shows one moment in a card_moment: author, time, text, image, collection, location, smiles,
 * comments and the overflow menu. It listens to the moment so a smile shows at once.
 */
public class MomentViewImpl implements MomentView, PropertyChangeListener {
    @Inject HappierApi api;
    @Inject HappierConfig config;
    @Inject ImageLoader imageLoader;

    private final HappierActivity activity;
    private final Moment moment;
    private final User currentUser;
    private final MomentPresenterImpl presenter;
    private final SmilePresenterImpl smilePresenter;
    private final CommentPresenterImpl commentPresenter;
    /** The holder this moment is shown in, or null once a list has given it to another moment. */
    private MomentViewHolder viewHolder;

    /**
     * The moment listener is removed only in onDestroy, so each view built here should end with an
     * onDestroy call; with expandComments true, comments start loading at construction instead of
     * waiting for the card to be shown.
     */
    public MomentViewImpl(HappierActivity activity, Moment moment, User currentUser, boolean expandComments) {
        activity.inject(this);
        this.activity = activity;
        this.moment = moment;
        this.currentUser = currentUser;
        presenter = new MomentPresenterImpl(activity, moment);
        smilePresenter = new SmilePresenterImpl(activity, moment, currentUser);
        commentPresenter = new CommentPresenterImpl(activity, moment, currentUser);
        moment.addChangeListener(this);
        if (expandComments) {
            commentPresenter.loadComments();
        }
    }

    @Override
    public View createView(HappierActivity activity) {
        // Inflated with no parent and not attached, so the caller adds the view to its container
        // itself.
        return LayoutInflater.from(activity).inflate(R.layout.card_moment, null, false);
    }

    @Override
    public MomentViewHolder createViewHolder(View view) {
        return new MomentViewHolder(view);
    }

    @Override
    public void bindViewHolder(final MomentViewHolder holder) {
        // Take the holder over from the moment view it showed before.
        if (holder.boundView != null && holder.boundView != this) {
            // Clearing the old view's link makes its pending username reply and smile redraws see
            // that the holder is gone, so they cannot overwrite this moment's content.
            holder.boundView.viewHolder = null;
        }
        holder.boundView = this;
        viewHolder = holder;

        final User author = moment.getUser();
        holder.avatar.setUser(author.getId());
        // Cleared first so a recycled holder does not show the previous author's name while the
        // lookup is pending.
        holder.username.setText(null);
        // The feed preloads every author, so this is normally answered from the cache at once.
        api.getUser(author.getId(), user -> {
            // The reply is dropped if this holder has since been bound to another moment or this
            // view was destroyed, since either clears or changes viewHolder.
            if (viewHolder == holder) {
                holder.username.setText(user.getFullName());
            }
        }, NOPListener.INSTANCE);
        holder.username.setOnClickListener(v -> presenter.viewAuthor());

        // The publish date wins; the creation date is shown only when no publish date is set.
        holder.date.setText(FeedItem.dateToString(moment.getPublishDate() != null ? moment.getPublishDate() : moment.getCreatedAt()));
        holder.text.setText(moment.getText());
        setOptionalText(holder.location, moment.getLocationName());
        setOptionalText(holder.collection, moment.getCollectionName());

        if (moment.hasImage()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageUrl(VolleySingleton.getImageCdnUrl(config, moment.getImageIdentifier()), imageLoader);
        } else {
            // Clearing the URL as well as hiding the view stops a recycled holder from keeping the
            // previous moment's image.
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they replace the ones from the holder's
        // previous moment.
        holder.overflow.setOnClickListener(this::showOverflowMenu);
        holder.smileButton.setOnClickListener(v -> smilePresenter.smile());
        holder.smiles.setOnClickListener(v -> presenter.viewSmiles());
        bindSmiles(holder);

        holder.comments.setPresenter(commentPresenter);
    }

    private void bindSmiles(MomentViewHolder holder) {
        // Orange when the user has smiled, grey otherwise; the count is formatted into the string
        // resource, so a count of 3 gives that string with 3 filled in.
        holder.smileButton.setImageResource(moment.hasSmiled() ? R.drawable.button_smile_orange : R.drawable.button_smile_grey);
        holder.smiles.setText(activity.getString(R.string.smiles_box_smile_display, moment.getSmileCount()));
    }

    /**
     * Null or empty text hides the view, so a moment with no location or collection leaves no
     * blank line; any other text shows it.
     */
    private static void setOptionalText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void showOverflowMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        // Authors get the authored menu; only delete and flag are handled, and any other item
        // returns false so the menu's default handling applies.
        popupMenu.inflate(FeedItem.isAuthor(currentUser, moment) ? R.menu.moment_authored : R.menu.moment);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.moment_delete:
                    presenter.deleteMoment();
                    return true;
                case R.id.moment_flag:
                    presenter.flagMoment();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public Moment getMoment() {
        return moment;
    }

    /**
     * A newer copy of the moment merged in while a response is parsed fires on Volley's thread, so
     * the views are redrawn on the main thread.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String property = event.getPropertyName();
        // Other properties are ignored here, because only the smile button and count depend on
        // these two.
        if ("smiled".equals(property) || "smileCount".equals(property)) {
            activity.runOnUiThread(() -> {
                // Checked inside the runnable, because the holder can be released between posting
                // and running.
                if (viewHolder != null) {
                    bindSmiles(viewHolder);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The holder link is cleared only if it still points here, so a holder already taken by
        // another moment keeps its new owner.
        moment.removeChangeListener(this);
        commentPresenter.setView(null);
        if (viewHolder != null && viewHolder.boundView == this) {
            viewHolder.boundView = null;
        }
        viewHolder = null;
    }
}
