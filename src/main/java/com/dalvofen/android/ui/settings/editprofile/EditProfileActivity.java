package com.dalvofen.android.ui.settings.editprofile;

import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class EditProfileActivity extends SingleFragmentActivity {
    @Override
    protected HappierFragment createFragment() {
        // The single fragment this activity hosts is the profile editor.
        return new EditProfileFragment();
    }
}
