/*
 * Fills the injected fields of FriendsFragment subclasses for Dagger. It registers no provide key,
 * so it never constructs a fragment itself, which suits the abstract class. attach resolves a
 * LayoutInflater binding and the HappierFragment members binding, and getDependencies reports
 * both. injectMembers sets layoutInflater and then hands the object up to the HappierFragment
 * binding. The subclass adapters reach this binding through its "members/" key.
 */
package com.dalvofen.android.ui.settings.friends;

import android.view.LayoutInflater;

import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the fields of
 * {@link com.dalvofen.android.ui.settings.friends.FriendsFragment}.
 */
public final class FriendsFragment$$InjectAdapter
    extends Binding<FriendsFragment>
    implements MembersInjector<FriendsFragment>
{
    private   Binding<LayoutInflater> layoutInflater;
    private   Binding<HappierFragment> supertype;

    public FriendsFragment$$InjectAdapter()
    {
        // The null provide key means only members injection is registered for this type.
        super(null, "members/com.dalvofen.android.ui.settings.friends.FriendsFragment", false, FriendsFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        layoutInflater = (Binding<LayoutInflater>)linker.requestBinding("android.view.LayoutInflater", FriendsFragment.class, getClass().getClassLoader());
        supertype = (Binding<HappierFragment>)linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", FriendsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(layoutInflater);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(FriendsFragment object)
    {
        object.layoutInflater = layoutInflater.get();
        supertype.injectMembers(object);
    }

}
