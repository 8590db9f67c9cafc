/*
 * Compound view made of an EditText and a clear icon inflated from a layout. setup needs the
 * Context to be an Injector, which fills layoutInflater; it then inflates and binds the views,
 * shows the icon only while the text is non-empty, and clears the text when the icon is tapped.
 * The public methods forward to the inner EditText. In the layout editor (isInEditMode) setup is
 * skipped, so nothing is inflated and the view fields stay null.
 */
package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.injection.Injector;

import javax.inject.Inject;

public class ClearableEditText extends FrameLayout {
    @InjectView(R.id.search_text) EditText search;
    @InjectView(R.id.search_clear) ImageView clear;

    @Inject LayoutInflater layoutInflater;

    public ClearableEditText(Context context) {
        super(context);
        // In the layout editor the Context is not an Injector, so the cast in setup would fail
        // there.
        if (!isInEditMode()) {
            setup(context);
        }
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setup(context);
            // The optional hint attribute comes from the XML that declared this view.
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.ClearableEditText, 0, 0);

            try {
                // Null when the attribute is absent.
                String hint = a.getString(R.styleable.ClearableEditText_hint);

                search.setHint(hint);

            } finally {
                // recycle sits in finally, so the TypedArray is returned even when setHint throws.
                a.recycle();
            }
        }
    }

    private void setup(Context context) {
        ((Injector) context).inject(this);
        View view = layoutInflater.inflate(R.layout.view_clearable_edittext, this, true);
        ButterKnife.inject(this, view);
        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // INVISIBLE keeps the icon's space, so the text field does not shift when the
                    // icon hides.
                    clear.setVisibility(View.INVISIBLE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clearing fires the watcher above, which hides the icon.
        clear.setOnClickListener(v -> search.setText(""));
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        // Callbacks receive the inner EditText, not this FrameLayout.
        search.setOnEditorActionListener(l);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        search.addTextChangedListener(textWatcher);
    }

    public Editable getText() {
        return search.getText();
    }

    public void setText(String text) {
        // Setting text programmatically also runs the watcher, so the icon follows.
        search.setText(text);
    }
}
