/*
 * Lifecycle hooks the main activity forwards to its presenter, including the launching intent.
 */
package com.dalvofen.android.ui.main;

import android.content.Intent;
import android.os.Bundle;

public interface MainPresenter {
    void onCreate(Bundle savedInstanceState, Intent callingIntent);
    void onResume();
    void onPause();
    void onDestroy();
}
