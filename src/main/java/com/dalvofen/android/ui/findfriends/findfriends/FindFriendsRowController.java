/*
 * Drives the header row of the find-friends list, which has one select-all checkbox and one
 * checked count for Happier users and one of each for address-book contacts. The list behind it is
 * reached through ContactView. setView must come before binding a holder, because binding reads
 * the counts from it. A checkbox click checks or unchecks every entry in its group, and then
 * updateView recomputes both boxes and both counts from ContactView, so after a click the boxes
 * follow the real selection.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;

import java.lang.ref.WeakReference;

public class FindFriendsRowController {

    public interface ContactView{
        int getCheckedNumFromHappier();
        int getCheckedNumFromAddressBook();
        int getTotalNumFromHappier();
        int getTotalNumFromAddressBook();
        void checkAllFromHappier();
        void uncheckAllFromHappier();
        void checkAllFromAddressBook();
        void uncheckAllFromAddressBook();
    }

    /**
     * Both start true, which matches setView checking every entry of both groups.
     */
    private boolean fromHappierChecked = true;
    private boolean fromAddressBookChecked = true;

    /**
     * Held weakly so the controller does not keep a recycled holder and its views alive; each use
     * checks for a cleared reference.
     */
    private WeakReference<FindFriendsControllerViewHolder> holder;
    private ContactView view;

    public FindFriendsRowController(){}

    public void bindFindFriendsControllerViewHolder(FindFriendsControllerViewHolder holder){
        this.holder = new WeakReference<>(holder);
        // The Facebook row is hidden on every bind.
        holder.facebookRow.setVisibility(View.GONE);
        holder.happierCheckbox.setChecked(fromHappierChecked);
        holder.addressBookCheckbox.setChecked(fromAddressBookChecked);
        // A CheckBox has already toggled when its click listener runs, so isChecked() gives the
        // new state.
        holder.happierCheckbox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            fromHappierChecked = checkBox.isChecked();
            if (checkBox.isChecked()){
                view.checkAllFromHappier();
            }else {
                view.uncheckAllFromHappier();
            }
            // Recomputes from the counts. Checking all in an empty group leaves zero checked, so
            // the box flips back to unchecked.
            updateView();
        });
        holder.addressBookCheckbox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            fromAddressBookChecked = checkBox.isChecked();
            if (checkBox.isChecked()){
                view.checkAllFromAddressBook();
            }else {
                view.uncheckAllFromAddressBook();
            }
            updateView();
        });
        holder.happierNumChecked.setText(String.valueOf(view.getCheckedNumFromHappier()));
        holder.addressBookNumChecked.setText(String.valueOf(view.getCheckedNumFromAddressBook()));
    }

    public void updateView() {
        // Does nothing before a holder is bound or after it has been collected.
        if (holder != null && holder.get() != null) {
            // A group's box shows checked when at least one of its entries is checked, not only
            // when all are; with 3 of 10 checked, the box is checked and the count reads 3.
            fromHappierChecked = view.getCheckedNumFromHappier() != 0;
            fromAddressBookChecked = view.getCheckedNumFromAddressBook() != 0;
            holder.get().happierCheckbox.setChecked(fromHappierChecked);
            holder.get().addressBookCheckbox.setChecked(fromAddressBookChecked);
            holder.get().happierNumChecked.setText(String.valueOf(view.getCheckedNumFromHappier()));
            holder.get().addressBookNumChecked.setText(String.valueOf(view.getCheckedNumFromAddressBook()));
        }
    }

    public void setView(ContactView view){
        this.view = view;
        // A null view is accepted and skips the initial check-all.
        if (view != null) {
            view.checkAllFromHappier();
            view.checkAllFromAddressBook();
        }
    }


    public void hide(boolean hide) {
        if (holder != null && holder.get() != null){
            holder.get().container.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Its fields are filled by the matching ViewInjector when ButterKnife.inject runs in the
     * constructor.
     */
    public static class FindFriendsControllerViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.container)
        LinearLayout container;
        @InjectView(R.id.happier_row)
        LinearLayout happierRow;
        @InjectView(R.id.facebook_row)
        LinearLayout facebookRow;
        @InjectView(R.id.address_book_row)
        LinearLayout addressBookRow;


        @InjectView(R.id.happier_checkbox)
        CheckBox happierCheckbox;
        @InjectView(R.id.address_book_checkbox)
        CheckBox addressBookCheckbox;

        @InjectView(R.id.happier_num_checked)
        TextView happierNumChecked;
        @InjectView(R.id.address_book_num_checked)
        TextView addressBookNumChecked;

        public FindFriendsControllerViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }

    }
}
