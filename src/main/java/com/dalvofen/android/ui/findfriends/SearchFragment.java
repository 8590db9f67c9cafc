/*
 * Find-friends screen: a search bar above a child container. The container first shows a prompt
 * fragment. Submitting a non-empty search swaps in the results fragment if needed, hides the
 * keyboard, shows loading and calls api.search. Either the matching users or, on error, an empty
 * list goes to whichever fragment in the container implements SearchResultDisplay.
 */
package com.dalvofen.android.ui.findfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.utilities.HappierFragment;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends HappierFragment {

    /**
     * Contract for the child fragment that shows results. The fragment in the container is found
     * with an instanceof check, so only a fragment that implements this interface receives
     * results.
     */
    public interface SearchResultDisplay {
        void displayLoading();
        void displaySearchResults(List<User> searchResults);
    }

    public static SearchFragment getInstance() {
        return new SearchFragment();
    }

    /**
     * Both child fragments are created once per SearchFragment and reused on every swap.
     */
    private FindFriendsPromptFragment findFriendsPromptFragment = FindFriendsPromptFragment.getInstance();
    private SearchResultsFragment resultsFragment = SearchResultsFragment.getInstance();
    @Inject InputMethodManager inputMethodManager;

    @InjectView(R.id.search_bar) ClearableEditText search;
    @Inject HappierApi api;

    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();

        this.fragmentManager = getChildFragmentManager();
        // The prompt is committed asynchronously and kept off the back stack, so back cannot pop
        // to an empty container.
        setFragment(fragmentManager, findFriendsPromptFragment, true, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.nav_find_friends);
    }

    @Override
    public String getOriginName() {
        return "search";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(textView.getText().toString())) {
                // If the container still holds the prompt, the results fragment is committed
                // synchronously (async false), so the lookup just below finds it; otherwise
                // display would be null. Adding it to the back stack lets back return to the
                // prompt.
                if (null == getSearchResultDisplayFragment(fragmentManager)) { // open fragment and ask again
                    setFragment(fragmentManager, resultsFragment, false, true);
                }

                SearchResultDisplay display = getSearchResultDisplayFragment(fragmentManager);
                inputMethodManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
                display.displayLoading();
                // On error an empty list is passed, so the display still leaves its loading state.
                api.search(textView.getText().toString(), display::displaySearchResults, error -> display.displaySearchResults(Collections.emptyList()));
                // Returning true consumes the search action; any other action, or an empty query,
                // returns false and keeps the default handling.
                return true;
            }
            return false;
        });
    }

    private void setFragment(FragmentManager fm, HappierFragment fragment, boolean async, boolean backstack) {
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (backstack) ft.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity has saved its state, at the cost
        // of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();
        if (!async)
            fm.executePendingTransactions(); // run the transaction right away
    }

    /**
     * Returns null when the container is empty or holds a fragment that is not a
     * SearchResultDisplay, such as the prompt.
     */
    private SearchResultDisplay getSearchResultDisplayFragment(FragmentManager fm) {
        Fragment f = fm.findFragmentById(R.id.container);
        if (f instanceof SearchResultDisplay)
            return (SearchResultDisplay)f;
        else
            return null;
    }
}
