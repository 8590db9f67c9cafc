/*
 * Builds LoginFragment instances and fills their injected fields for Dagger 1. attach looks up one
 * binding per injected field plus the members binding of HappierFragment, and it must run before
 * get or injectMembers, since those read the bindings it stores. get creates a fragment with the
 * no-argument constructor and then injects it. injectMembers assigns the four LoginFragment
 * fields, then hands the same object to the HappierFragment binding so inherited fields are filled
 * too.
 */
package com.dalvofen.android.ui.loggedout;

import android.content.res.Resources;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
    private Binding<HappierApi> api;
    private Binding<NewHappierApiClient> newApi;
    private Binding<HappierPreferences> prefs;
    private Binding<Resources> resources;
    private Binding<HappierFragment> supertype;

    public LoginFragment$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, false for a non-singleton
        // binding, and the class that requires it.
        super("com.dalvofen.android.ui.loggedout.LoginFragment", "members/com.dalvofen.android.ui.loggedout.LoginFragment", false, LoginFragment.class);
    }

    @Override 
    public void attach(Linker linker) {
        api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", LoginFragment.class, getClass().getClassLoader());
        newApi = (Binding<NewHappierApiClient>) linker.requestBinding("com.dalvofen.android.api.net.NewHappierApiClient", LoginFragment.class, getClass().getClassLoader());
        prefs = (Binding<HappierPreferences>) linker.requestBinding("com.dalvofen.android.utilities.HappierPreferences", LoginFragment.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", LoginFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of the superclass. The trailing flags
        // mark that binding as not needing its own injections and as library-provided.
        supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five are members-injection dependencies; none goes to getBindings because
        // construction takes no arguments.
        injectMembersBindings.add(api);
        injectMembersBindings.add(newApi);
        injectMembersBindings.add(prefs);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(supertype);
    }

    @Override 
    public LoginFragment get() {
        LoginFragment result = new LoginFragment();
        injectMembers(result);
        return result;
    }

    @Override 
    public void injectMembers(LoginFragment object) {
        object.api = api.get();
        object.newApi = newApi.get();
        object.prefs = prefs.get();
        object.resources = resources.get();
        // Superclass injection runs last, after the fields declared on LoginFragment itself.
        supertype.injectMembers(object);
    }
}
