/*
 * Shows the users who smiled at a feed item. viewSmiles starts the screen for a result, carrying
 * the item's id as an extra. onCreate fetches the smiles for that id through HappierApi, and
 * PreloadUsersTask then requests each smiler's user on a background thread. It waits until every
 * request has answered, success or error, before building the list adapter and hiding the progress
 * bar. A failed smiles request shows the error text instead, and tapping a row opens that user's
 * profile.
 */
package com.dalvofen.android.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.models.community.Smile;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class SmilesActivity extends HappierActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra key for the feed item's ObjectId; onCreate reads it back as a Parcelable.
     */
    public static final String FEED_ITEM_ID = "happier.extras.feed_item_id";
    /**
     * Both viewSmiles variants pass this request code to startActivityForResult, so callers can
     * match the result.
     */
    public static final int SMILES_ACTIVITY_REQUEST_CODE = 44;

    @InjectView(R.id.smiles_list) ListView smilesListView;
    @InjectView(R.id.smiles_error) TextView errorView;
    @InjectView(R.id.progress) ProgressBar progressBar;

    private SmilesAdapter adapter;
    /**
     * Set through members injection; onCreate calls it right after the layout is set, so it must
     * be filled by then.
     */
    @Inject HappierApi api;

    public static void viewSmiles(HappierActivity activity, FeedItem feedItem) {
        Intent intent = new Intent(activity, SmilesActivity.class);
        intent.putExtra(FEED_ITEM_ID, feedItem.getId());
        activity.startActivityForResult(intent, SMILES_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Starting from the fragment delivers the result to the fragment's onActivityResult rather
     * than to the activity's.
     */
    public static void viewSmiles(HappierFragment fragment, FeedItem feedItem) {
        Intent intent = new Intent(fragment.getActivity(), SmilesActivity.class);
        intent.putExtra(FEED_ITEM_ID, feedItem.getId());
        fragment.startActivityForResult(intent, SMILES_ACTIVITY_REQUEST_CODE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiles);
        setTitle(getString(R.string.title_activity_smiles));

        // On success the title shows the count, so three smiles give "Smiles (3)". The rows
        // themselves wait for the user preload task to finish.
        api.getSmiles((ObjectId) getIntent().getParcelableExtra(FEED_ITEM_ID), response -> {
                    smilesListView.setOnItemClickListener(this);
                    new PreloadUsersTask().execute(response);
                    setTitle("Smiles (" + response.size() + ")");
                },
                error -> showError());
    }

    /**
     * Hides the spinner and shows the error text; the list stays empty.
     */
    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's smiles list directly; the string is passed unchanged to
        // openProfile.
        UserProfileActivity.openProfile(adapter.getItem(position).getUser(), this,
                "smiles_screen");
    }

    private class PreloadUsersTask extends AsyncTask<List<Smile>, Void, Void> {
        private List<Smile> smiles;

        /**
         * Only params[0] is used. It is kept in smiles so that onPostExecute hands the same list
         * to the adapter.
         */
        @SafeVarargs @Override protected final Void doInBackground(List<Smile>... params) {
            smiles = params[0];
            // The latch starts at one count per smile, so five smiles give 5. Each getUser
            // callback removes one count, whether it succeeds or fails, and await returns once all
            // have answered. An empty list gives a count of zero, and await returns at once.
            final CountDownLatch preloadLatch = new CountDownLatch(smiles.size());

            try {
                for (final Smile smile : smiles) {
                    // The User passed to onResponse is not used; only the completion of each
                    // request counts.
                    api.getUser(smile.getUser().getId(), new Response.Listener<User>() {
                        @Override public void onResponse(User response) {
                            preloadLatch.countDown();
                        }
                    }, new Response.ErrorListener() {
                        @Override public void onErrorResponse(VolleyError error) {
                            preloadLatch.countDown();
                        }
                    });
                }
                // This blocks the background thread, not the UI thread. An interrupt ends the wait
                // early and falls through to return, so onPostExecute still builds the list.
                preloadLatch.await();
            } catch (InterruptedException ie) {
                // NOOP
            }
            return null;
        }

        /**
         * Runs on the main thread, which allows view changes; it reads the smiles list stored by
         * doInBackground.
         */
        @Override protected void onPostExecute(Void aVoid) {
            adapter = new SmilesAdapter(SmilesActivity.this, smiles);
            smilesListView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Being static, the adapter keeps no reference to the activity; it uses the Context only to
     * get its inflater.
     */
    public static class SmilesAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Smile> smiles;

        public SmilesAdapter(Context context, List<Smile> smiles) {
            inflater = LayoutInflater.from(context);
            this.smiles = smiles;
        }

        @Override public int getCount() {
            return smiles.size();
        }

        @Override public Smile getItem(int position) {
            return smiles.get(position);
        }

        /**
         * Every row reports id 0, so rows are told apart only by position.
         */
        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convert, ViewGroup parent) {
            ViewHolder holder;
            // A null convert means there is no recycled row, so one is inflated and its ViewHolder
            // is stored in the tag. A recycled row reuses the tagged holder and skips the view
            // lookups.
            if (convert == null) {
                // With a null parent, the row root's layout attributes from XML are not applied
                // against the ListView.
                convert = inflater.inflate(R.layout.row_smile, null);
                holder = new ViewHolder(convert);
                convert.setTag(holder);
            } else {
                holder = (ViewHolder) convert.getTag();
            }

            User user = getItem(position).getUser();
            holder.username.setText(user.getFullName());
            holder.avatar.setUser(user.getId());
            // Visibility is set in both branches because a recycled row may still carry the
            // previous user's state. A null or empty bio hides the text.
            if (TextUtils.isEmpty(user.getBio())) {
                holder.bio.setVisibility(View.GONE);
            } else {
                holder.bio.setVisibility(View.VISIBLE);
                holder.bio.setText(user.getBio());
            }
            return convert;
        }

        public static class ViewHolder {
            @InjectView(R.id.avatar) AvatarImageView avatar;
            @InjectView(R.id.username) TextView username;
            @InjectView(R.id.bio) TextView bio;

            public ViewHolder(View view) {
                // Looks up the three row views through the ViewHolder's view injector.
                ButterKnife.inject(this, view);
            }
        }
    }

}
