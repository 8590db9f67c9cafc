/*
 * Supplies SmilesActivity instances and fills their injected fields through Dagger's binding
 * graph. attach looks up the bindings for HappierApi and for HappierActivity's members, and
 * getDependencies reports both as members-injection dependencies. injectMembers sets the api field
 * and then hands the object to the supertype binding.
 */
package com.dalvofen.android.ui.shared;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SmilesActivity$$InjectAdapter extends Binding<SmilesActivity> implements
        Provider<SmilesActivity>, MembersInjector<SmilesActivity> {
    private Binding<HappierApi> api;
    private Binding<HappierActivity> supertype;

    public SmilesActivity$$InjectAdapter() {
        // The first key names the provided type and the second names the members-injection key;
        // false marks the binding as not a singleton.
        super("com.dalvofen.android.ui.shared.SmilesActivity", "members/com.dalvofen.android.ui.shared.SmilesActivity", false,
                SmilesActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", SmilesActivity.class,
                getClass().getClassLoader());
        // Requests the members-only binding of the superclass, so the fields HappierActivity
        // injects are filled on the same object.
        supertype = (Binding<HappierActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierActivity",
                SmilesActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(api);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SmilesActivity get() {
        SmilesActivity result = new SmilesActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SmilesActivity object) {
        // attach must have run first; until then api and supertype are still null.
        object.api = api.get();
        supertype.injectMembers(object);
    }
}
