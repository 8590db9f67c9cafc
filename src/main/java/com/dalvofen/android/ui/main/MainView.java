/*
 * Lets the presenter switch the main screen's view and ask which one is shown.
 */
package com.dalvofen.android.ui.main;

public interface MainView {
    void showView(MainViewType mainViewType);
    MainViewType getCurrentViewType();
}
