/*
 * Lets Dagger build and fill a SearchResultsFragment. attach asks the Linker for bindings of
 * LayoutInflater, HappierApi and the members of HappierFragment, and getDependencies reports them.
 * get or injectMembers then copies their values into the fragment's fields. attach must run before
 * get or injectMembers, because until then the three binding fields are null.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of {@link com.dalvofen.android.ui.findfriends.SearchResultsFragment}.
 */
public final class SearchResultsFragment$$InjectAdapter extends Binding<SearchResultsFragment>
        implements Provider<SearchResultsFragment>, MembersInjector<SearchResultsFragment> {
    private Binding<LayoutInflater> inflater;
    private Binding<HappierApi> api;
    private Binding<HappierFragment> supertype;

    public SearchResultsFragment$$InjectAdapter() {
        // The first key serves get and the "members/" key serves injectMembers. The false marks
        // the binding as not a singleton, so each get call builds a new fragment.
        super("com.dalvofen.android.ui.findfriends.SearchResultsFragment", "members/com.dalvofen.android.ui.findfriends.SearchResultsFragment", false, SearchResultsFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", SearchResultsFragment.class, getClass().getClassLoader());
        api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", SearchResultsFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of the parent class, not for a way to
        // construct it, so fields declared on HappierFragment are filled too.
        supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", SearchResultsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(inflater);
        injectMembersBindings.add(api);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SearchResultsFragment get() {
        SearchResultsFragment result = new SearchResultsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchResultsFragment object) {
        object.inflater = inflater.get();
        object.api = api.get();
        // Superclass fields are filled after this class's own two fields have been set.
        supertype.injectMembers(object);
    }

}
