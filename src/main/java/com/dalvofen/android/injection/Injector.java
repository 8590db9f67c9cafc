/*
 * Declares two calls: injecting the members of any object, and exposing a Dagger ObjectGraph.
 */
package com.dalvofen.android.injection;

import dagger.ObjectGraph;

public interface Injector {
    void inject(Object instance);

    ObjectGraph getObjectGraph();
}
