/*
 * Dagger binding that supplies ObjectRegistry by calling its no-argument constructor on each get.
 */
package com.dalvofen.android.api.dal;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Used for Dependency injection, added as an injector
 */
public final class ObjectRegistry$$InjectAdapter extends Binding<ObjectRegistry> implements Provider<ObjectRegistry> {

  public ObjectRegistry$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton annotation on
    // ObjectRegistry.
    super("com.dalvofen.android.api.dal.ObjectRegistry", "members/com.dalvofen.android.api.dal.ObjectRegistry", true, ObjectRegistry.class);
  }

  @Override
  public ObjectRegistry get() {
    ObjectRegistry result = new ObjectRegistry();
    return result;
  }

}
