/*
 * Creates ImFollowingFragment instances for Dagger and injects their fields. attach must run
 * first: it asks the linker for the HappierApi binding and for the members binding of
 * FriendsFragment. getDependencies reports both so the graph can be checked and linked. get builds
 * a fragment with the no-argument constructor and injects it. injectMembers sets api and then lets
 * the FriendsFragment binding fill the fields declared higher up.
 */
package com.dalvofen.android.ui.settings.friends;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link com.dalvofen.android.ui.settings.friends.ImFollowingFragment}
 * instances and injects their fields.
 */
public final class ImFollowingFragment$$InjectAdapter
    extends Binding<ImFollowingFragment>
    implements Provider<ImFollowingFragment>, MembersInjector<ImFollowingFragment>
{
    private   Binding<HappierApi> api;
    private   Binding<FriendsFragment> supertype;

    public ImFollowingFragment$$InjectAdapter()
    {
        // The provide key allows the fragment to be constructed by the graph, the "members/" key
        // allows field injection of an existing instance, and false means a new instance is made
        // on every get.
        super("com.dalvofen.android.ui.settings.friends.ImFollowingFragment", "members/com.dalvofen.android.ui.settings.friends.ImFollowingFragment", false, ImFollowingFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        api = (Binding<HappierApi>)linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ImFollowingFragment.class, getClass().getClassLoader());
        // Requested by its members key, so this binding only injects the inherited fields and
        // creates no FriendsFragment.
        supertype = (Binding<FriendsFragment>)linker.requestBinding("members/com.dalvofen.android.ui.settings.friends.FriendsFragment", ImFollowingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(api);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ImFollowingFragment get()
    {
        ImFollowingFragment result = new ImFollowingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ImFollowingFragment object)
    {
        object.api = api.get();
        supertype.injectMembers(object);
    }

}
