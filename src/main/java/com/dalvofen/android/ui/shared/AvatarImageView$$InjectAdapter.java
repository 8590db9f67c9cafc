/*
 * Fills the injectable fields of an AvatarImageView from Dagger bindings. attach looks up the
 * HappierConfig binding and the members binding of the CircularImageView superclass. injectMembers
 * sets config and then hands the object to the superclass binding. attach has to run before
 * injectMembers, since both binding fields stay null until then.
 */
package com.dalvofen.android.ui.shared;

import com.dalvofen.android.ui.utils.CircularImageView;
import com.dalvofen.android.utilities.HappierConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AvatarImageView$$InjectAdapter extends Binding<AvatarImageView> implements MembersInjector<AvatarImageView> {
  private Binding<HappierConfig> config;
  private Binding<CircularImageView> supertype;

  public AvatarImageView$$InjectAdapter() {
    super(null, "members/com.dalvofen.android.ui.shared.AvatarImageView", false, AvatarImageView.class);
  }

  @Override
  public void attach(Linker linker) {
    config = (Binding<HappierConfig>) linker.requestBinding("com.dalvofen.android.utilities.HappierConfig", AvatarImageView.class, getClass().getClassLoader());
    // Requested by its members key, so fields the superclass declares get injected too.
    supertype = (Binding<CircularImageView>) linker.requestBinding("members/com.dalvofen.android.ui.utils.CircularImageView", AvatarImageView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AvatarImageView object) {
    object.config = config.get();
    supertype.injectMembers(object);
  }

}
