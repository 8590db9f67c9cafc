/*
 * Dagger 1 members-injection adapter for the six @Inject fields of SelectableImage. attach looks
 * up a binding for each field type from the Linker. getDependencies lists all six as
 * members-injection dependencies so the graph can link them. injectMembers assigns each binding's
 * get() result to the matching package-private field. attach has to run first, because the binding
 * fields stay null until it does.
 */
package com.dalvofen.android.ui.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.utilities.ImageEditor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SelectableImage$$InjectAdapter extends Binding<SelectableImage> implements MembersInjector<SelectableImage> {
  private Binding<ImageEditor> imageEditor;
  private Binding<HappierApi> api;
  private Binding<HappierVolley> volley;
  private Binding<Resources> resources;
  private Binding<ContentResolver> contentResolver;
  private Binding<LayoutInflater> layoutInflater;

  public SelectableImage$$InjectAdapter() {
    // A null provide key with the "members/" key means the adapter only injects into instances
    // created elsewhere, here from SelectableImage.setup; false marks it as not a singleton.
    super(null, "members/com.dalvofen.android.ui.utils.SelectableImage", false, SelectableImage.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are plain fully qualified type names with no qualifier, so each field receives whatever
    // unqualified binding the graph holds for its type.
    imageEditor = (Binding<ImageEditor>) linker.requestBinding("com.dalvofen.android.utilities.ImageEditor", SelectableImage.class, getClass().getClassLoader());
    api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", SelectableImage.class, getClass().getClassLoader());
    volley = (Binding<HappierVolley>) linker.requestBinding("com.dalvofen.android.api.net.HappierVolley", SelectableImage.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SelectableImage.class, getClass().getClassLoader());
    contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SelectableImage.class, getClass().getClassLoader());
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", SelectableImage.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageEditor);
    injectMembersBindings.add(api);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(contentResolver);
    injectMembersBindings.add(layoutInflater);
  }

  @Override
  public void injectMembers(SelectableImage object) {
    object.imageEditor = imageEditor.get();
    object.api = api.get();
    object.volley = volley.get();
    object.resources = resources.get();
    object.contentResolver = contentResolver.get();
    object.layoutInflater = layoutInflater.get();
  }

}
