package com.dalvofen.android.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier for the {@link android.content.Context} to be used in creating the Activity scoped graph.
 * This should always be the activity, so it does not require more distinct context
 * qualifiers.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {
}
