/*
 * Backs a RecyclerView list of potential friends, each paired with a checked flag. With no search
 * term the list shows four fixed header rows followed by every friend; while a term is set it
 * shows only the matching contacts and no headers. The constructor wraps the friends and counts
 * Happier users apart from address book contacts, and calculateMatchingFriends keeps the indexes
 * of matching entries, which binding maps list positions through. Row checkboxes adjust the
 * checked counters through one shared listener, while the controls row's controller calls the bulk
 * check and uncheck methods, which set flags and counters and then redraw nearby rows.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.MutablePair;
import com.dalvofen.android.utilities.HLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ContactView so the row controller can read the counts and trigger bulk check changes
 * on this adapter.
 */
public class FindFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FindFriendsRowController.ContactView {

  /**
   * The first four type constants equal the header positions, so getItemViewType can return a
   * header's position as its type; the contact type is -1 so it never collides with them.
   */
  private static final int VIEW_TYPE_FOLLOW_FRIENDS_LABEL = 0;
  private static final int VIEW_TYPE_FOLLOW_FRIENDS_CONTROLS = 1;
  private static final int VIEW_TYPE_DIVIDER = 2;
  private static final int VIEW_TYPE_SUGGESTED_FRIENDS_LABEL = 3;
  private static final int VIEW_TYPE_CONTACT = -1;
  /**
   * Header rows that come before the contacts when not searching; binding subtracts this to reach
   * the index into matchingPotentialFriends.
   */
  private static final int NUM_OF_HEADERS = 4;

  /**
   * An empty term means not searching; only search() replaces it.
   */
  private String searchTerm = "";
  /**
   * Indexes into potentialFriends of the entries that match searchTerm, in list order; with an
   * empty term this is every index from 0 to size minus 1.
   */
  private List<Integer> matchingPotentialFriends;

  /**
   * Each friend paired with its checked flag, which starts false; row views and the bulk methods
   * change the flags in place, and the getCheckedX methods read them.
   */
  private List<MutablePair<PotentialFriend, Boolean>> potentialFriends;
  private FindFriendsPotentialFriendView.OnCheckedChangeListener onCheckedChangeListener =
      (contact, isChecked) -> {
        // Adds 1 on check and subtracts 1 on uncheck from the counter for the contact's source,
        // then refreshes the controls; checking an address book contact moves its counter from 2
        // to 3, for example.
        int change = isChecked ? 1 : -1;
        if (contact.isHappierUser()) {
          this.numFromHappierChecked += change;
        } else {
          this.numFromAddressBookChecked += change;
        }
        this.controls.updateView();
      };
  /**
   * Totals per source, set only in the constructor.
   */
  private int numFromHappier = 0;
  private int numFromAddressBook = 0;
  private int numFromHappierChecked = 0;
  private int numFromAddressBookChecked = 0;
  private FindFriendsRowController controls;

  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;

  public FindFriendsAdapter(
      List<PotentialFriend> potentialFriends,
      RecyclerView recyclerView,
      RecyclerView.LayoutManager layoutManager) {

    this.recyclerView = recyclerView;
    // The cast requires a LinearLayoutManager, because redraw queries its first and last visible
    // positions.
    this.layoutManager = (LinearLayoutManager) layoutManager;
    if (potentialFriends == null) {
      // A null list becomes an empty immutable list, so the counts stay zero and every loop over
      // it does nothing.
      this.potentialFriends = Collections.emptyList();
    } else {
      this.potentialFriends = new ArrayList<>();
      for (PotentialFriend potentialFriend : potentialFriends) {
        this.potentialFriends.add(new MutablePair<>(potentialFriend, false));
        if (potentialFriend.isHappierUser()) {
          numFromHappier++;
        } else {
          numFromAddressBook++;
        }
      }
    }

    // Must run after potentialFriends is filled, since getItemCount and binding read
    // matchingPotentialFriends.
    calculateMatchingFriends();

    this.controls = new FindFriendsRowController();
    // Hands this adapter to the controller, which reads counts and calls the bulk methods through
    // it.
    this.controls.setView(this);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    LayoutInflater inflater =
        (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // While searching every row is a contact row, whatever viewType says.
    if (isSearching()) {
      view = inflater.inflate(R.layout.row_find_friend_contact, parent, false);
      return new FindFriendsPotentialFriendView.PotentialFriendViewHolder(view);
    } else {
      switch (viewType) {
        case VIEW_TYPE_FOLLOW_FRIENDS_LABEL:
          view = inflater.inflate(R.layout.row_find_friend_follow_friends_label, parent, false);
          return new FollowFriendsLabelViewHolder(view);
        case VIEW_TYPE_FOLLOW_FRIENDS_CONTROLS:
          view =
              inflater.inflate(R.layout.row_find_friend_follow_friends_controls, parent, false);
          return new FindFriendsRowController.FindFriendsControllerViewHolder(view);
        case VIEW_TYPE_DIVIDER:
          view = inflater.inflate(R.layout.row_find_friend_divider, parent, false);
          return new DividerViewHolder(view);
        case VIEW_TYPE_SUGGESTED_FRIENDS_LABEL:
          view = inflater.inflate(R.layout.row_find_friend_suggested_friends_label, parent, false);
          return new SuggestedFriendsLabelViewHolder(view);
      }

      // The contact type, -1, matches no case and lands here.
      view = inflater.inflate(R.layout.row_find_friend_contact, parent, false);
      return new FindFriendsPotentialFriendView.PotentialFriendViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
    switch (getItemViewType(holder.getPosition())) {
      case VIEW_TYPE_FOLLOW_FRIENDS_LABEL:
        {
          break;
        }

      // The controls row is the only header that needs binding, and the controller does it.
      case VIEW_TYPE_FOLLOW_FRIENDS_CONTROLS:
        controls.bindFindFriendsControllerViewHolder(
            (FindFriendsRowController.FindFriendsControllerViewHolder) holder);
        break;

      case VIEW_TYPE_DIVIDER:
        break;

      case VIEW_TYPE_SUGGESTED_FRIENDS_LABEL:
        break;

      default:
        // For example, not searching, position 6 gives realPos 2, and with an empty term
        // matchingPotentialFriends.get(2) is 2.
        int realPos = isSearching() ? adapterPosition : adapterPosition - NUM_OF_HEADERS;
        int contactDataSourceIndex = matchingPotentialFriends.get(realPos);
        MutablePair<PotentialFriend, Boolean> potentialFriendInfo =
            potentialFriends.get(contactDataSourceIndex);

        // The row's FindFriendsPotentialFriendView lives in the item view's tag so a recycled row
        // reuses it; it is created on the row's first bind.
        FindFriendsPotentialFriendView contactView =
            (FindFriendsPotentialFriendView) holder.itemView.getTag();
        if (contactView == null) {
          contactView = new FindFriendsPotentialFriendView();
        }
        contactView.bindFindFriendsViewHolder(
            potentialFriendInfo,
            (FindFriendsPotentialFriendView.PotentialFriendViewHolder) holder);
        // Set on every bind so toggles on this row keep the shared counters in step.
        contactView.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.itemView.setTag(contactView);
        break;
    }
  }

  @Override
  public int getItemCount() {
    // Not searching, 10 friends give 14 rows. The full list size is used because an empty term
    // makes matchingPotentialFriends as long as potentialFriends.
    return isSearching() ? matchingPotentialFriends.size() : potentialFriends.size() + NUM_OF_HEADERS;
  }

  @Override
  public int getItemViewType(int position) {
    if (isSearching()) {
      return VIEW_TYPE_CONTACT;
    }
    switch (position) {
      case VIEW_TYPE_FOLLOW_FRIENDS_LABEL:
      case VIEW_TYPE_FOLLOW_FRIENDS_CONTROLS:
      case VIEW_TYPE_DIVIDER:
      case VIEW_TYPE_SUGGESTED_FRIENDS_LABEL:
        return position;
      default:
        return VIEW_TYPE_CONTACT;
    }
  }

  @Override
  public void checkAllFromHappier() {
    for (int i = 0; i < potentialFriends.size(); i++) {
      if (potentialFriends.get(i).first.isHappierUser()) {
        potentialFriends.get(i).second = true;
      }
    }

    numFromHappierChecked = numFromHappier;
    redraw();
  }

  @Override
  public void uncheckAllFromHappier() {
    for (int i = 0; i < potentialFriends.size(); i++) {
      if (potentialFriends.get(i).first.isHappierUser()) {
        potentialFriends.get(i).second = false;
      }
    }

    numFromHappierChecked = 0;
    redraw();
  }

  @Override
  public void checkAllFromAddressBook() {
    for (int i = 0; i < potentialFriends.size(); i++) {
      if (!potentialFriends.get(i).first.isHappierUser()) {
        potentialFriends.get(i).second = true;
      }
    }

    numFromAddressBookChecked = numFromAddressBook;
    redraw();
  }

  @Override
  public void uncheckAllFromAddressBook() {
    for (int i = 0; i < potentialFriends.size(); i++) {
      if (!potentialFriends.get(i).first.isHappierUser()) {
        potentialFriends.get(i).second = false;
      }
    }

    numFromAddressBookChecked = 0;
    redraw();
  }

  /**
   * Notifies rows from the first visible one, but never below index 4, through three past the last
   * visible one, capped at the last item. With rows 2 to 9 visible and 20 items, rows 4 to 12 are
   * notified. Each notification is posted to the RecyclerView so it runs after the current work.
   */
  private void redraw() {
    final int startingIndex =
        Math.max(NUM_OF_HEADERS, layoutManager.findFirstVisibleItemPosition());
    final int endingIndex =
        Math.min(layoutManager.findLastVisibleItemPosition() + 3, getItemCount() - 1);
    for (int i = startingIndex; i <= endingIndex; i++) {
      final int position = i;
      recyclerView.post(() -> notifyItemChanged(position));
    }
  }

  @Override
  public int getTotalNumFromHappier() {
    return numFromHappier;
  }

  @Override
  public int getCheckedNumFromHappier() {
    return numFromHappierChecked;
  }

  @Override
  public int getTotalNumFromAddressBook() {
    return numFromAddressBook;
  }

  @Override
  public int getCheckedNumFromAddressBook() {
    return numFromAddressBookChecked;
  }

  /**
   * Builds a new list of checked Happier users in list order on each call.
   */
  public List<PotentialFriend> getCheckedHappier() {
    List<PotentialFriend> checkedContactsFromHappier = new ArrayList<>();
    for (MutablePair<PotentialFriend, Boolean> potentialFriend : potentialFriends) {
      if (potentialFriend.first.isHappierUser() && potentialFriend.second) {
        checkedContactsFromHappier.add(potentialFriend.first);
      }
    }

    return checkedContactsFromHappier;
  }

  /**
   * Builds a new list of checked address book contacts in list order on each call.
   */
  public List<PotentialFriend> getCheckedAddressBook() {
    List<PotentialFriend> checkedContactsFromAddressBook = new ArrayList<>();
    for (MutablePair<PotentialFriend, Boolean> potentialFriend : potentialFriends) {
      if (!potentialFriend.first.isHappierUser() && potentialFriend.second) {
        checkedContactsFromAddressBook.add(potentialFriend.first);
      }
    }

    return checkedContactsFromAddressBook;
  }

  /**
   * Matches must be recomputed before the full refresh, because the row count and the row types
   * change between searching and not searching.
   */
  public void search(String term) {
    searchTerm = term;
    calculateMatchingFriends();
    notifyDataSetChanged();
  }

  private boolean isSearching() {
    return !TextUtils.isEmpty(searchTerm);
  }

  /**
   * Matches case-insensitively as a substring of either display name or email; for example the
   * term "ann" matches the name "Joanna".
   */
  private void calculateMatchingFriends() {
    matchingPotentialFriends = new ArrayList<>();

    for (int i = 0; i < potentialFriends.size(); i++) {
      PotentialFriend potentialFriend = potentialFriends.get(i).first;
      String name = potentialFriend.getDisplayName().toLowerCase();
      String email = potentialFriend.getEmail().toLowerCase();

      String term = searchTerm.toLowerCase();
      // An empty term matches every friend
      boolean matchesAnyField = true;
      if (!TextUtils.isEmpty(term)) {
        matchesAnyField = name.contains(term) || email.contains(term);
      }

      if (matchesAnyField) {
        matchingPotentialFriends.add(i);
      }
    }
  }

  public static class SuggestedFriendsLabelViewHolder extends BaseViewHolder {

    @InjectView(R.id.text) TextView label;

    public SuggestedFriendsLabelViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Hiding sets GONE and a height of 0; showing sets VISIBLE and applies the label's last
     * measured height.
     */
    public void hide(boolean hide) {
      label.setVisibility(hide ? View.GONE : View.VISIBLE);
      HLog.d("label.getMeasuredHeight " + label.getMeasuredHeight());
      label.setHeight(hide ? 0 : label.getMeasuredHeight());
    }
  }

  public static class FollowFriendsLabelViewHolder extends BaseViewHolder {

    @InjectView(R.id.text) TextView label;

    public FollowFriendsLabelViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Changes only the height; visibility is left as it is.
     */
    public void hide(boolean hide) {
      HLog.d("label.getMeasuredHeight " + label.getMeasuredHeight());
      label.setHeight(hide ? 0 : label.getMeasuredHeight());
    }
  }

  public static class DividerViewHolder extends BaseViewHolder {

    @InjectView(R.id.space) Space space;

    public DividerViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Only toggles visibility between GONE and VISIBLE.
     */
    public void hide(boolean hide) {
      space.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

  }

  public static class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }
  }
}
