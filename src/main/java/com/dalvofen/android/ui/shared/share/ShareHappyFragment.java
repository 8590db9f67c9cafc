/*
 * Lets a logged-in user write a moment, optionally attach an image, choose a collection and
 * privacy, and post it. Arguments carry the origin and, optionally, prompt text, a collection
 * name, a course and a prompt id. Submit checks the text and sets loading. It then either starts
 * an image upload, whose callback posts the moment, or posts right away. A successful post hands
 * the new moment's id to the activity as RESULT_OK and finishes it. Failures clear loading so the
 * user can retry. Logged-out users are sent to onboarding instead.
 */
package com.dalvofen.android.ui.shared.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.ImageIdentifier;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.ui.utils.PrivacyToggle;
import com.dalvofen.android.ui.utils.SelectableImage;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierFragment;

import javax.inject.Inject;

public class ShareHappyFragment extends HappierFragment implements SelectableImage.OnImageUploadedListener {

    @InjectView(R.id.moment_text)
    EditText momentTextView;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.privacy_toggle)
    PrivacyToggle privacyToggle;
    @InjectView(R.id.image)
    SelectableImage image;
    @InjectView(R.id.collection_text)
    ClearableEditText collectionTextView;
    @InjectView(R.id.prompt)
    TextView prompt;
    @InjectView(R.id.collection)
    TextView collection;

    /**
     * Filled by the Dagger adapter. It answers the login check and sends the post.
     */
    @Inject
    HappierApi api;
    @Inject
    HappierFacebookLogger logger;

    /**
     * Set on a valid submit and cleared when the image upload or the post fails. While it is true,
     * further taps on submit are ignored.
     */
    boolean loading = false;
    /**
     * Given to onboarding as the origin activity tag.
     */
    public static final String SHARE_HAPPY = "share_happy";

    private ShareHappyClickListener shareHappyClickListener = new ShareHappyClickListener();
    private String origin;
    /**
     * Posted as the collection when the collection field is left empty.
     */
    private static final String DEFAULT_COLLECTION = "happy moments";

    /**
     * Extra key under which the posted moment's id goes back to the launching activity.
     */
    public static final String MOMENT_ID = "happier.extras.share_happy.moment_id";

    /**
     * Uses the same "origin" key that onViewCreated reads back.
     */
    public static ShareHappyFragment create(String origin) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        return create(bundle);
    }

    public static ShareHappyFragment create(Bundle bundle) {
        ShareHappyFragment fragment = new ShareHappyFragment();
        // Passing data through setArguments lets the framework restore it when it re-creates the
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_share_happy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, origin stays null and the viewed event is tracked with a null origin.
        if (getArguments() != null) {
            origin = getArguments().getString("origin");
        }
        trackEvent(new HappierEvent.ShareHappyViewedEvent(origin));

        Bundle bundle = getArguments();
        if (bundle != null) {
            String promptText = bundle.getString("prompt");
            // When a key is absent, the layout's default prompt or collection text is kept.
            if (promptText != null) {
                prompt.setText(promptText);
            }
            String collectionName = bundle.getString("collection");
            if (collectionName != null) {
                collectionTextView.setText(collectionName);
            }
        }

        // The image reports upload results back to this fragment. Its click listener is built with
        // this fragment, whose onActivityResult hands the picker's result back to the image.
        image.setOnImageUploadedListener(this);
        image.setOnClickListener(SelectableImage.getSelectableImageOnClickListener(this, image));
        submit.setOnClickListener(shareHappyClickListener);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_fragment_share_happy);
    }

    private class ShareHappyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The login check comes first, so a logged-out tap always goes to onboarding, even
            // while loading.
            if (api.isLoggedIn()) {
                if (!loading) {
                    // isEmpty only rejects null or zero-length text. A moment of only spaces
                    // passes.
                    if (TextUtils.isEmpty(momentTextView.getText())) {
                        showToast(getResources().getString(
                                R.string.share_happy_validation_text));
                    } else {
                        loading = true;

                        // With a pending upload, postMoment runs later from onImageUploaded.
                        // Otherwise it runs now with no image id.
                        if (image.getNeedsUpload()) {
                            image.uploadImage(HappierApiClient.ImageType.MOMENT);
                        } else {
                            postMoment(null);
                        }

                        // Called right after the upload or post starts, before either completes.
                        image.finish();
                    }
                }
            }

            else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    showToast(getString(R.string.share_happy_login));
                    Intent intent = new Intent(activity, OnboardActivity.class);
                    intent.putExtra(OnboardActivity.ORIGIN_ACTIVITY, SHARE_HAPPY);
                    // NO_HISTORY keeps onboarding off the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onImageUploaded(ImageIdentifier imageIdentifier) {
        // Finishes the submit started in the click listener, now with the uploaded image's
        // identifier.
        postMoment(imageIdentifier);
    }

    @Override
    public void onImageUploadFailed() {
        // The image shows its own error toast; submit works again so the user can retry.
        loading = false;
    }

    private void postMoment (ImageIdentifier imageIdentifier) {
        String momentText = momentTextView.getText().toString();
        String collectionString = collectionTextView.getText().toString();
        // Course and prompt id are optional arguments and are sent as null when absent.
        String courseSlug = getArguments() == null ? null :
                getArguments().getString("course", null);
        String promptId = getArguments() == null ? null :
                getArguments().getString("prompt_id", null);
        MomentPrivacy privacy = privacyToggle.getPrivacy();
        // The chosen privacy is saved before the request goes out, so it is kept even if the post
        // fails.
        privacyToggle.savePrivacy();

        String imageIdentifierString = imageIdentifier != null ? imageIdentifier.getIdentifier() : null;

        // An empty collection field falls back to DEFAULT_COLLECTION. For example, "" posts as
        // "happy moments".
        api.postMoment(
                momentText,
                TextUtils.isEmpty(collectionString) ? DEFAULT_COLLECTION : collectionString,
                imageIdentifierString,
                courseSlug,
                promptId,
                privacy,
                null,
                new Response.Listener<Moment>() {
                    @Override
                    public void onResponse(Moment moment) {
                        // A response can arrive after the fragment has left its activity.
                        // getActivity is then null and nothing happens. loading stays true on
                        // success because the activity is finishing.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(
                                    activity,
                                    getResources()
                                            .getString(R.string.share_happy_successful),
                                    Toast.LENGTH_SHORT).show();

                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(MOMENT_ID, moment.getId());
                            // The result is set before finish, so the launcher gets RESULT_OK with
                            // the moment id under MOMENT_ID.
                            activity.setResult(Activity.RESULT_OK, returnIntent);

                            trackEvent(new HappierEvent.MomentSubmittedEvent(origin, moment, image.photoSource));
                            logger.onShareHappy();

                            activity.finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HLog.e("Exception sharing happy moment:", error);
                        // Clearing loading lets the next submit tap post again.
                        loading = false;
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(
                                    activity,
                                    getResources().getString(R.string.share_happy_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called by the activity on back press, so image work ends before the screen closes.
     */
    public void cancel() {
        image.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Only the image picker's result is forwarded to the image. Other codes are ignored.
            case SelectableImage.IMAGE_REQUEST_ACTION_CODE:
                // The request code is passed along unchanged so the image can make its own check.
                image.onActivityResult(requestCode, resultCode, intent);
        }
    }

}
