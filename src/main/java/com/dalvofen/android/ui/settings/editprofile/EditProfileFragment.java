/*
 * Loads the current user into editable fields and saves the edits back in two server calls.
 * onActivityCreated fetches the user, and showUser fills the fields and a local copy of the tags,
 * which addTag and the tag chips then change. save checks the names, then either uploads a newly
 * picked photo and continues in onImageUploaded, or goes straight to updateUser. updateUser sends
 * the fields, then the tags, and only after both succeed writes the new values into the loaded
 * user, tracks one event per changed part and closes the activity. The saving flag covers that
 * whole chain and is cleared on success or on any failure callback.
 */
package com.dalvofen.android.ui.settings.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.ImageIdentifier;
import com.dalvofen.android.api.models.community.UserTagsResult;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.utils.SelectableImage;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Edits the current user's name, bio, photo and tags. The accept action saves them, tells
 * everything observing the user about the changes, and closes the screen.
 */
public class EditProfileFragment extends HappierFragment implements SelectableImage.OnImageUploadedListener {

    /**
     * Every server call here goes through this api, so it must be injected before
     * onActivityCreated runs.
     */
    @Inject HappierApi api;

    /**
     * Assigned by EditProfileFragment$$ViewInjector.inject and set back to null by its reset.
     */
    @InjectView(R.id.image) SelectableImage image;
    @InjectView(R.id.first_name) EditText firstName;
    @InjectView(R.id.last_name) EditText lastName;
    @InjectView(R.id.bio) EditText bio;
    @InjectView(R.id.tags_container) TextView tagsContainer;
    @InjectView(R.id.add_tag_text) EditText addTagText;
    @InjectView(R.id.add_tag_button) View addTagButton;

    /**
     * The user as loaded; the drawer and profile views observe this same instance.
     */
    private User user;
    /**
     * The tags being edited: empty until the user loads, then replaced in showUser by a copy of
     * the user's tags.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Set while a save is in flight, so another tap on accept sends nothing.
     */
    private boolean saving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the accept item from onCreateOptionsMenu never shows, and save could not be
        // reached.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();

        // The fragment is the upload listener, which is how a save that waits on a photo upload
        // gets resumed.
        image.setOnImageUploadedListener(this);
        image.setOnClickListener(SelectableImage.getSelectableImageOnClickListener(this, image));
        // Lets a tap on a tag reach its ClickableSpan.
        tagsContainer.setMovementMethod(LinkMovementMethod.getInstance());
        addTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this fails, the fields stay empty and user stays null, so save returns at once.
        api.getCurrentUser((User user) -> showUser(user),
                (VolleyError e) -> showToast(getString(R.string.edit_profile_error_user)));
    }

    private void showUser(User user) {
        this.user = user;
        firstName.setText(user.getFirstName());
        lastName.setText(user.getLastName());
        bio.setText(user.getBio());
        image.setUser(user);
        // A copy, so removing a tag here leaves the user's own list alone until it is saved.
        tags = new ArrayList<>(user.getTags());
        showTags();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_edit_profile);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the accept item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.action_accept) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addTag() {
        // The text is trimmed first, so " run " and "run" count as the same tag; with tags [run],
        // typing " run " adds nothing.
        String tag = addTagText.getText().toString().trim();
        if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
            tags.add(tag);
            showTags();
        }
        // The box is cleared even when the tag was empty or a duplicate.
        addTagText.setText("");
    }

    /**
     * Shows each tag as a chip; tapping a chip removes that tag.
     */
    private void showTags() {
        if (tags.isEmpty()) {
            tagsContainer.setText(R.string.edit_profile_no_tags);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final String tag : tags) {
            // start marks where this tag begins, so both spans cover exactly the tag's characters;
            // for tags [a, bc] the spans are 0–1 and 3–5, because two spaces follow each tag.
            int start = builder.length();
            builder.append(tag);
            // The activity is the UserTagSpan's context and must implement Injector.
            builder.setSpan(new UserTagSpan(getActivity()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // remove(Object) drops the first entry equal to this tag, and the chips are
                    // then rebuilt from what remains.
                    tags.remove(tag);
                    showTags();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The tag span draws the chip; no link colour or underline.
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The two separating spaces are plain text with no span, so tapping them removes
            // nothing.
            builder.append("  ");
        }
        tagsContainer.setText(builder);
    }

    private boolean validateTextFields() {
        // The first name is checked before the last name, so only one toast shows at a time; the
        // bio may be empty.
        if (TextUtils.isEmpty(firstName.getText())) {
            showToast(getString(R.string.register_validation_missing_first_name));
        } else if (TextUtils.isEmpty(lastName.getText())) {
            showToast(getString(R.string.register_validation_missing_last_name));
        } else {
            return true;
        }
        return false;
    }

    private void save() {
        // Nothing to save until the user has loaded.
        if (user == null || saving || !validateTextFields()) return;

        // Set before any upload starts, so a tap during the upload is ignored as well.
        saving = true;
        // With a new photo picked, the save waits for onImageUploaded.
        if (image.getNeedsUpload()) {
            image.uploadImage(HappierApiClient.ImageType.PROFILE);
            image.finish();
        } else {
            updateUser(null);
        }
    }

    @Override
    public void onImageUploaded(ImageIdentifier imageIdentifier) {
        // Continues the save begun in save, now with the uploaded photo's identifier.
        updateUser(imageIdentifier);
    }

    @Override
    public void onImageUploadFailed() {
        // SelectableImage has already toasted the failure.
        saving = false;
    }

    /**
     * Saves the fields, then the tags. The changed parts are worked out first, because the
     * server's answer can already be merged into the loaded user.
     */
    private void updateUser(final ImageIdentifier imageIdentifier) {
        final String newFirstName = firstName.getText().toString();
        final String newLastName = lastName.getText().toString();
        final String newBio = bio.getText().toString();
        // A snapshot, so tag edits made while the requests are under way change neither what is
        // saved nor what is compared.
        final List<String> newTags = new ArrayList<>(tags);

        final List<String> changedParts = new ArrayList<>();
        // A change to either name counts as one "name" part; changing only the last name still
        // tracks "name" once.
        if (!newFirstName.equals(user.getFirstName()) || !newLastName.equals(user.getLastName())) {
            changedParts.add("name");
        }
        if (!newBio.equals(user.getBio())) {
            changedParts.add("bio");
        }
        if (imageIdentifier != null) {
            changedParts.add("photo");
        }
        // List.equals also compares order, so the same tags in a different order count as changed.
        if (!newTags.equals(user.getTags())) {
            changedParts.add("tags");
        }

        List<Pair<String, Object>> fields = new ArrayList<>();
        // All three text fields are sent whether changed or not; the photo identifier only when
        // one was uploaded.
        fields.add(new Pair<String, Object>("first_name", newFirstName));
        fields.add(new Pair<String, Object>("last_name", newLastName));
        fields.add(new Pair<String, Object>("bio", newBio));
        if (imageIdentifier != null) {
            fields.add(new Pair<String, Object>("image_identifier", imageIdentifier.getIdentifier()));
        }

        // The tags go out only after the fields succeed; if setTags fails, the fields are saved on
        // the server but the loaded user is left as it was.
        api.updateUser(user, fields, (User updated) -> {
            api.setUserTags(newTags, (UserTagsResult result) -> {
                // The loaded user changes only here, which is why changedParts was worked out
                // against the old values beforehand.
                user.setFirstName(newFirstName);
                user.setLastName(newLastName);
                if (imageIdentifier != null) {
                    user.setImageIdentifier(imageIdentifier.getIdentifier());
                }
                // User has no setters for these two, so the changes are fired directly. An event
                // whose old and new values are equal is not delivered.
                user.firePropertyChange(new PropertyChangeEvent(user, "bio", user.getBio(), newBio));
                // The location comes from the server's answer, since this screen does not edit it.
                user.firePropertyChange(new PropertyChangeEvent(user, "location", user.getLocation(), updated.getLocation()));
                user.setTags(newTags);

                for (String part : changedParts) {
                    trackEvent(new HappierEvent.ProfileUpdatedEvent(part));
                }
                saving = false;
                Activity activity = getActivity();
                // The fragment may have been detached while the requests ran, leaving no activity
                // to close.
                if (activity != null) {
                    activity.finish();
                }
            }, this::onSaveFailed);
        }, this::onSaveFailed);
    }

    private void onSaveFailed(VolleyError error) {
        HLog.e("saving the profile failed", error);
        saving = false;
        // getString needs an attached fragment, so when detached the failure is only logged.
        if (getActivity() != null) {
            showToast(getString(R.string.edit_profile_error_user));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the image picker's result is passed on to the SelectableImage.
        if (requestCode == SelectableImage.IMAGE_REQUEST_ACTION_CODE) {
            image.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
