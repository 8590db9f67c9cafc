package com.dalvofen.android.ui.courses.activecourse;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ActiveCourseMomentFragment>} implementation which satisfies
 * Dagger's requirements for injecting instances of {@code ActiveCourseMomentFragment}.
 * Note that this implementation does not support method injection.
 * <p>
 * This class is instantiated and used by Dagger to perform member injection on
 * instances of ActiveCourseMomentFragment. Members can be injected directly by
 * calling any of the following methods:
 * <ul>
 * <li>{@link #injectMembers(ActiveCourseMomentFragment)}</li>
 * <li>{@link #get()} (with {@code injectMembers == true})</li>
 * </ul>
 * 
 * @see dagger.ObjectGraph#inject(Object) 
 * @see #get()
 */
public final class ActiveCourseMomentFragment$$InjectAdapter extends Binding<ActiveCourseMomentFragment> implements Provider<ActiveCourseMomentFragment>, MembersInjector<ActiveCourseMomentFragment> {
  /**
   * Both bindings are set in attach and are null before it runs.
   */
  private Binding<HappierApi> api;
  private Binding<HappierFragment> supertype;

  public ActiveCourseMomentFragment$$InjectAdapter() {
    // The first key provides new instances; the "members/" key injects fields into an existing
    // one. NOT_SINGLETON makes every get() return a new fragment, one per pager page.
    super("com.dalvofen.android.ui.courses.activecourse.ActiveCourseMomentFragment", "members/com.dalvofen.android.ui.courses.activecourse.ActiveCourseMomentFragment", NOT_SINGLETON, ActiveCourseMomentFragment.class);
  }

  /**
   * This method is invoked during Dagger's setup phase. Binding instances are
   * linked together to satisfy all of the binding requirements of the
   * bindings that were passed to {@link Binding#get} and
   * {@link Binding#injectMembers}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", ActiveCourseMomentFragment.class, getClass().getClassLoader());
    // The "members/" key means the superclass binding is used only to inject HappierFragment's own
    // fields into this fragment.
    supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", ActiveCourseMomentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * This method is invoked during Dagger's setup phase. Implementations
   * add all of their dependencies to either {@code getBindings} or
   * {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies. Construction needs none, because the constructor
    // takes no arguments.
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(ActiveCourseMomentFragment object) {
    // Sets this class's field first, then lets the superclass binding fill its fields.
    object.api = api.get();
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully-constructed instance of {@code ActiveCourseMomentFragment}, with
   * all of its dependencies satisfied. Fields, methods, and elements of the
   * object graph are resolved according to the {@link javax.inject.Inject}
   * annotations on their declarations.
   */
  @Override
  public ActiveCourseMomentFragment get() {
    // Pages made through getInstance or recreated by the framework do not come through this
    // method, so their fields are set only if members are injected into them some other way.
    ActiveCourseMomentFragment result = new ActiveCourseMomentFragment();
    injectMembers(result);
    return result;
  }
}
