/*
 * Dagger binding that builds ViewMomentActivity instances and fills their injected field. attach
 * looks up the two bindings it needs by key through the Linker, and getDependencies reports both
 * as members-injection dependencies. get runs the no-argument constructor and then injectMembers,
 * which sets pendingNotificationService and hands the rest to the SingleFragmentActivity members
 * binding. attach must run before get or injectMembers, because both binding fields stay null
 * until then.
 */
package com.dalvofen.android.ui.shared.viewmoment;

import com.dalvofen.android.utilities.PendingNotificationService;
import com.dalvofen.android.utilities.SingleFragmentActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides a {@code ViewMomentActivity} and injects its members.
 */
public final class ViewMomentActivity$$InjectAdapter extends Binding<ViewMomentActivity>
        implements Provider<ViewMomentActivity>, MembersInjector<ViewMomentActivity> {
  private Binding<PendingNotificationService> pendingNotificationService;
  private Binding<SingleFragmentActivity> supertype;

  public ViewMomentActivity$$InjectAdapter() {
    // The arguments are the provider key, the members key, false for a binding that is not a
    // singleton, and the class that requires it.
    super("com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity", "members/com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity", false, ViewMomentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    pendingNotificationService = (Binding<PendingNotificationService>) linker.requestBinding("com.dalvofen.android.utilities.PendingNotificationService", ViewMomentActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for the superclass's members injector rather than for a provider
    // of a SingleFragmentActivity.
    supertype = (Binding<SingleFragmentActivity>) linker.requestBinding("members/com.dalvofen.android.utilities.SingleFragmentActivity", ViewMomentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pendingNotificationService);
    // Neither goes into getBindings, because construction needs no injected constructor arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ViewMomentActivity get() {
    ViewMomentActivity result = new ViewMomentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewMomentActivity object) {
    object.pendingNotificationService = pendingNotificationService.get();
    // The subclass field is set first, and then the superclass injector fills whatever
    // SingleFragmentActivity declares.
    supertype.injectMembers(object);
  }

}
