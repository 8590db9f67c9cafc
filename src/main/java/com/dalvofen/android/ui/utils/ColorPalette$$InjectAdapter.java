/*
 * Dagger provider binding that builds ColorPalette through its injected constructor, passing the
 * Resources binding. true marks it as a singleton, matching @Singleton on the class. Resources is
 * reported in getBindings because it is a constructor argument; no members are injected.
 */
package com.dalvofen.android.ui.utils;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs the singleton {@code ColorPalette}.
 */
public final class ColorPalette$$InjectAdapter extends Binding<ColorPalette>  implements Provider<ColorPalette> {
  private Binding<Resources> resources;

  public ColorPalette$$InjectAdapter() {
    super("com.dalvofen.android.ui.utils.ColorPalette", "members/com.dalvofen.android.ui.utils.ColorPalette", true, ColorPalette.class);
  }

  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ColorPalette.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(resources);
  }

  @Override
  public ColorPalette get() {
    // resources.get() would fail if attach had not resolved the binding first.
    ColorPalette result = new ColorPalette(resources.get());
    return result;
  }

}
