/*
 * Lets Dagger build and fill a CourseOverviewFragment. attach() looks up bindings for the four
 * injected fields and for the members of HappierFragment, and getDependencies() reports them all
 * as member dependencies. injectMembers() then copies a value from each binding into the fragment
 * before running the parent class's injection. attach() must run before get() or injectMembers(),
 * because until then the binding fields are null.
 */
package com.dalvofen.android.ui.courses.experience;

import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.utilities.HappierFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.dalvofen.android.ui.courses.experience.CourseOverviewFragment}.<br>
 * Injects its dependencies, and can provide instances
 * based on a key for that class.
 */
public final class CourseOverviewFragment$$InjectAdapter extends Binding<CourseOverviewFragment> implements Provider<CourseOverviewFragment>, MembersInjector<CourseOverviewFragment> {

    private Binding<LayoutInflater> inflater;
    private Binding<HappierApi> api;
    private Binding<ImageLoader> imageLoader;
    private Binding<CourseReminders> courseReminders;
    private Binding<HappierFragment> supertype;

    public CourseOverviewFragment$$InjectAdapter() {
        // The first key provides the type and the "members/" key injects the fields of an existing
        // instance; false marks the binding as not a singleton, so each get() makes a new
        // fragment.
        super("com.dalvofen.android.ui.courses.experience.CourseOverviewFragment", "members/com.dalvofen.android.ui.courses.experience.CourseOverviewFragment", false, CourseOverviewFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", CourseOverviewFragment.class, getClass().getClassLoader());
        api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", CourseOverviewFragment.class, getClass().getClassLoader());
        imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", CourseOverviewFragment.class, getClass().getClassLoader());
        courseReminders = (Binding<CourseReminders>) linker.requestBinding("com.dalvofen.android.ui.notifications.device.CourseReminders", CourseOverviewFragment.class, getClass().getClassLoader());
        // This requests the parent class's members binding rather than a provider, so it fills
        // only HappierFragment's own injected fields; it is the only request that passes the two
        // extra flags.
        supertype = (Binding<HappierFragment>) linker.requestBinding("members/com.dalvofen.android.utilities.HappierFragment", CourseOverviewFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers
     * according to their dependency graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go to the members set and none to the get set, since the fragment's
        // constructor takes no arguments.
        injectMembersBindings.add(inflater);
        injectMembersBindings.add(api);
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(courseReminders);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CourseOverviewFragment get() {
        CourseOverviewFragment result = new CourseOverviewFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CourseOverviewFragment object) {
        // Each binding is asked for its value only at injection time; the parent-class injection
        // runs last, after this class's own fields are set.
        object.inflater = inflater.get();
        object.api = api.get();
        object.imageLoader = imageLoader.get();
        object.courseReminders = courseReminders.get();
        supertype.injectMembers(object);
    }

}
