/*
 * Dagger binding that creates ShareHappyFragment instances and fills their injected fields. attach
 * must run first: it asks the linker for bindings to the API client, the Facebook logger and the
 * members of HappierFragment. getDependencies reports all three as member-injection dependencies.
 * get builds a fragment with the no-argument constructor and injects it. injectMembers sets api
 * and logger, then lets the supertype binding fill the inherited fields.
 */
package com.dalvofen.android.ui.shared.share;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShareHappyFragment$$InjectAdapter extends Binding<ShareHappyFragment>
        implements Provider<ShareHappyFragment>, MembersInjector<ShareHappyFragment> {

    private Binding<HappierApi> api;
    private Binding<HappierFacebookLogger> logger;
    private Binding<HappierFragment> supertype;

    public ShareHappyFragment$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects fields. false means a
        // new fragment is built on each get.
        super("com.dalvofen.android.ui.shared.share.ShareHappyFragment", "members/com.dalvofen.android.ui.shared.share.ShareHappyFragment", false, ShareHappyFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ShareHappyFragment.class, getClass().getClassLoader());
        logger = (Binding<HappierFacebookLogger>) linker.requestBinding("com.dalvofen.android.utilities.HappierFacebookLogger", ShareHappyFragment.class, getClass().getClassLoader());
        supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", ShareHappyFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(api);
        injectMembersBindings.add(logger);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShareHappyFragment get() {
        ShareHappyFragment result = new ShareHappyFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShareHappyFragment object) {
        // api and logger are package-private, so this adapter in the same package can assign them
        // directly.
        object.api = api.get();
        object.logger = logger.get();
        // The HappierFragment binding runs after this class's own fields, so inherited injections
        // are filled last.
        supertype.injectMembers(object);
    }

}
