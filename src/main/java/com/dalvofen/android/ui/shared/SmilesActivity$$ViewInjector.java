/*
 * Binds SmilesActivity's list, error text and progress bar fields to views in source by id through
 * ButterKnife's finder, and reset clears those fields again.
 */
package com.dalvofen.android.ui.shared;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class SmilesActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SmilesActivity target, Object source) {
        View view;
        // findRequiredView fails with the given field description when source lacks the id, so the
        // layout must contain all three views.
        view = finder.findRequiredView(source, R.id.smiles_list, "field 'smilesListView'");
        target.smilesListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.smiles_error, "field 'errorView'");
        target.errorView = (TextView) view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
    }

    /**
     * Setting the fields to null drops the activity's references to the views.
     */
    public static void reset(SmilesActivity target) {
        target.smilesListView = null;
        target.errorView = null;
        target.progressBar = null;
    }
}
