/*
 * Binds the share fragment's seven view fields to views in its inflated layout, and clears them
 * again. inject looks up each id in source through the finder, casts the view to the field's type
 * and stores it on the target. findRequiredView fails with the quoted field description when an id
 * is missing. reset nulls the same seven fields so the fragment stops holding those views.
 */
package com.dalvofen.android.ui.shared.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.ui.utils.PrivacyToggle;
import com.dalvofen.android.ui.utils.SelectableImage;

public class ShareHappyFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ShareHappyFragment target, Object source) {

        //Views
        View view;
        // The quoted description is used only in the error raised for a missing view. A view of
        // another type in the layout makes the cast below fail.
        view = finder.findRequiredView(source, R.id.moment_text, "field 'momentTextView'");
        target.momentTextView = (EditText) view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (TextView) view;
        view = finder.findRequiredView(source, R.id.privacy_toggle, "field 'privacyToggle'");
        target.privacyToggle = (PrivacyToggle) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (SelectableImage) view;
        view = finder.findRequiredView(source, R.id.collection_text, "field 'collectionTextView'");
        target.collectionTextView = (ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.prompt, "field 'prompt'");
        target.prompt = (TextView) view;
        view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
        target.collection = (TextView) view;

    }

    /**
     * Must clear the same fields that inject sets, or stale views would stay referenced after
     * teardown.
     */
    public static void reset(ShareHappyFragment target) {

        //Views
        target.momentTextView = null;
        target.submit = null;
        target.privacyToggle = null;
        target.image = null;
        target.collectionTextView = null;
        target.prompt = null;
        target.collection = null;

    }

}
