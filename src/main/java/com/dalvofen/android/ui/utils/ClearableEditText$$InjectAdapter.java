/*
 * Members-only Dagger binding for ClearableEditText: the provider key is null, so it only fills
 * the layoutInflater field of an instance that already exists. attach resolves the LayoutInflater
 * binding, which injectMembers then reads, so attach must run first. No superclass binding is
 * requested.
 */
package com.dalvofen.android.ui.utils;

import android.view.LayoutInflater;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of a {@code ClearableEditText}.
 */
public final class ClearableEditText$$InjectAdapter extends Binding<ClearableEditText>
        implements MembersInjector<ClearableEditText> {
  private Binding<LayoutInflater> layoutInflater;

  public ClearableEditText$$InjectAdapter() {
    // A null provider key means no provider is registered for this class, only the "members/" key.
    // false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.utils.ClearableEditText", false, ClearableEditText.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ClearableEditText.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
  }

  @Override
  public void injectMembers(ClearableEditText object) {
    // This is the only field filled here; nothing is injected into FrameLayout's members.
    object.layoutInflater = layoutInflater.get();
  }

}
