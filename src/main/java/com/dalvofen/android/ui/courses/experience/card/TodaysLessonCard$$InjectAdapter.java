/*
 * Fills TodaysLessonCard's @Inject fields, Resources and ImageLoader, from a Dagger object graph.
 * attach resolves both bindings by type-name key, and getDependencies exposes them for linking and
 * validation. injectMembers then assigns their current values to the card. The card's constructor
 * requests injection before any refresh can read these fields, so attach has to be complete by
 * then.
 */
package com.dalvofen.android.ui.courses.experience.card;

import android.content.res.Resources;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link TodaysLessonCard}'s members.
 */
public final class TodaysLessonCard$$InjectAdapter extends Binding<TodaysLessonCard> implements MembersInjector<TodaysLessonCard> {
  private Binding<Resources> resources;
  private Binding<ImageLoader> imageLoader;

  public TodaysLessonCard$$InjectAdapter() {
    // The members key string identifies this binding within the graph by the card's fully
    // qualified class name.
    super(null, "members/com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard", false, com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Passing TodaysLessonCard as the requester ties any unresolved binding to this card in the
    // graph's error reporting.
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are member-injection ones; the card takes nothing through its constructor,
    // so getBindings gets nothing.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(imageLoader);
  }

  /**
   * Injects each of the injectable members of a {@code TodaysLessonCard}.
   */
  @Override
  public void injectMembers(TodaysLessonCard object) {
    // Values are read from the bindings at injection time, so each card gets whatever the graph
    // supplies then.
    object.resources = resources.get();
    object.imageLoader = imageLoader.get();
  }
}
