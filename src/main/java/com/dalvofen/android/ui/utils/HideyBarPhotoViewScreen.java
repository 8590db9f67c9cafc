package com.dalvofen.android.ui.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hideybarphotoviewscreen.R;

/**
 * Full-screen photo viewer. It shows the photo whose URL HideyBarPhotoViewIntent put in the
 * intent, with a spinner until the load ends. A tap on the photo hides or shows the status,
 * navigation and action bars.
 */
public class HideyBarPhotoViewScreen extends Activity {

    /**
     * These flags keep the layout at full size whether or not the bars are shown, so the photo
     * does not jump when they toggle.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private ImageView picturePhotoView;
    private View progressView;
    private boolean barsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar floats over the photo instead of taking space from it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_hidey_bar_photo_view);

        picturePhotoView = (ImageView) findViewById(R.id.picturePhotoView);
        progressView = findViewById(R.id.progressView);

        getWindow().getDecorView().setSystemUiVisibility(LAYOUT_FLAGS);
        picturePhotoView.setOnClickListener(v -> setBarsVisible(!barsVisible));

        Glide.with(this)
                .load(HideyBarPhotoViewIntent.getPhotoUrl(getIntent()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(picturePhotoView);
    }

    private void setBarsVisible(boolean visible) {
        barsVisible = visible;
        View decorView = getWindow().getDecorView();
        ActionBar actionBar = getActionBar();
        if (visible) {
            decorView.setSystemUiVisibility(LAYOUT_FLAGS);
            if (actionBar != null) actionBar.show();
        } else {
            decorView.setSystemUiVisibility(LAYOUT_FLAGS
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Only themes with an action bar have one to hide.
            if (actionBar != null) actionBar.hide();
        }
    }
}
