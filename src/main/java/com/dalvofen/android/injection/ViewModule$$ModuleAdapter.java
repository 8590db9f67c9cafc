/*
 * Tells Dagger's runtime which 15 view classes ViewModule lets it members-inject, and contributes
 * the module's one provider binding, ColorPalette. getBindings registers a
 * ProvideColorPaletteProvidesAdapter under the ColorPalette key. The linker then calls its attach
 * to resolve the Resources binding and getDependencies to learn that edge. On each request it
 * calls get, which forwards to ViewModule.provideColorPalette.
 */
package com.dalvofen.android.injection;

import android.content.res.Resources;

import com.dalvofen.android.ui.utils.ColorPalette;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ViewModule.
 */
public final class ViewModule$$ModuleAdapter extends ModuleAdapter<ViewModule> {
  private static final String[] INJECTS = {
      "members/com.dalvofen.android.ui.courses.activecourse.ActiveCourseView",
      "members/com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard",
      "members/com.dalvofen.android.ui.courses.experience.card.CourseLessonCard",
      "members/com.dalvofen.android.ui.utils.ClearableEditText",
      "members/com.dalvofen.android.ui.utils.SelectableImage",
      "members/com.dalvofen.android.ui.utils.PrivacyToggle",
      "members/com.dalvofen.android.ui.shared.feeditem.commentview.CommentRow",
      "members/com.dalvofen.android.ui.shared.FollowButton",
      "members/com.dalvofen.android.ui.profile.UserProfileView",
      "members/com.dalvofen.android.ui.settings.editprofile.UserTagSpan",
      "members/com.dalvofen.android.ui.shared.AvatarImageView",
      "members/com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard",
      "members/com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl",
      "members/com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewImpl",
      "members/com.dalvofen.android.ui.notifications.NotificationDrawerHandler",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ViewModule$$ModuleAdapter() {
    super(ViewModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public ViewModule newModule() {
    return new ViewModule();
  }

  @Override public void getBindings(BindingsGroup map, ViewModule module) {
    // The key is the bare type name, without the "members/" prefix, which is how an @Inject
    // ColorPalette field in the listed views finds this provider.
    map.contributeProvidesBinding("com.dalvofen.android.ui.utils.ColorPalette", new ProvideColorPaletteProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for ViewModule.
   */
  public static final class ProvideColorPaletteProvidesAdapter extends ProvidesBinding<ColorPalette> implements Provider<ColorPalette> {
    /**
     * The ViewModule built by newModule; get delegates to it, so a change to provideColorPalette
     * changes what every injection receives.
     */
    private final ViewModule module;
    private Binding<Resources> resources;

    public ProvideColorPaletteProvidesAdapter(ViewModule module) {
      // singleton is false, so every get builds a new ColorPalette; the last two strings name the
      // module and method for diagnostics.
      super("com.dalvofen.android.ui.utils.ColorPalette", false, "com.dalvofen.android.injection.ViewModule", "provideColorPalette");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Resources dependency during linking and names ViewModule as the requester.
      // ViewModule has no Resources provider of its own, so the graph it is added to must bind
      // one. Until this runs, resources is null and get would throw.
      resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ViewModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting resources lets graph validation see that ColorPalette needs Resources;
      // injectMembersBindings stays empty because the palette is built by a method call, not field
      // injection.
      getBindings.add(resources);
    }

    @Override public ColorPalette get() {
      return module.provideColorPalette(resources.get());
    }
  }
}
