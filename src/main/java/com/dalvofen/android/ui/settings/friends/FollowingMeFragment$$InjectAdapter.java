/*
 * Supplies FollowingMeFragment instances to the Dagger object graph and fills their injected
 * fields. The linker first calls attach to resolve the HappierApi binding and the FriendsFragment
 * members binding. getDependencies then reports both as members-injection dependencies. get and
 * injectMembers depend on those fields, so they can only run after attach. Injection sets the
 * fragment's own api field and then hands the object to the FriendsFragment binding, so inherited
 * fields are filled as well.
 */
package com.dalvofen.android.ui.settings.friends;

import com.dalvofen.android.api.net.HappierApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link com.dalvofen.android.ui.settings.friends.FollowingMeFragment}
 * instances and injects their fields.
 */
public final class FollowingMeFragment$$InjectAdapter
    extends Binding<FollowingMeFragment>
    implements Provider<FollowingMeFragment>, MembersInjector<FollowingMeFragment>
{
    private   Binding<HappierApi> api;
    private   Binding<FriendsFragment> supertype;

    public FollowingMeFragment$$InjectAdapter()
    {
        // The first key lets the fragment be requested as a provided type, and the "members/" key
        // lets it be requested for field injection alone; false marks the binding as not a
        // singleton.
        super("com.dalvofen.android.ui.settings.friends.FollowingMeFragment", "members/com.dalvofen.android.ui.settings.friends.FollowingMeFragment", false, FollowingMeFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        api = (Binding<HappierApi>)linker.requestBinding("com.dalvofen.android.api.net.HappierApi", FollowingMeFragment.class, getClass().getClassLoader());
        // The supertype binding is requested by its members key, so it only fills inherited fields
        // and never constructs a FriendsFragment.
        supertype = (Binding<FriendsFragment>)linker.requestBinding("members/com.dalvofen.android.ui.settings.friends.FriendsFragment", FollowingMeFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(api);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FollowingMeFragment get()
    {
        FollowingMeFragment result = new FollowingMeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FollowingMeFragment object)
    {
        object.api = api.get();
        supertype.injectMembers(object);
    }

}
