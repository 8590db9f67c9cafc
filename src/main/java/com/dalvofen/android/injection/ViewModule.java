/*
 * Registers 15 custom views, cards, a span and a drawer handler for members injection on a graph
 * built over ActivityModule, and binds ColorPalette for them.
 */
package com.dalvofen.android.injection;

import android.content.res.Resources;

import com.dalvofen.android.ui.courses.activecourse.ActiveCourseView;
import com.dalvofen.android.ui.courses.experience.card.CourseLessonCard;
import com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard;
import com.dalvofen.android.ui.notifications.NotificationDrawerHandler;
import com.dalvofen.android.ui.profile.UserProfileView;
import com.dalvofen.android.ui.settings.editprofile.UserTagSpan;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.FollowButton;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentRow;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewImpl;
import com.dalvofen.android.ui.utils.ClearableEditText;
import com.dalvofen.android.ui.utils.ColorPalette;
import com.dalvofen.android.ui.utils.PrivacyToggle;
import com.dalvofen.android.ui.utils.SelectableImage;

import dagger.Module;
import dagger.Provides;

/**
 * Uses the same addsTo and library settings as the fragment and utility modules;
 * ViewModule$$ModuleAdapter keeps string keys for these classes in this order.
 */
@Module(
    addsTo = ActivityModule.class,
    library = true,
    injects = {
        // Active Course
        ActiveCourseView.class, TodaysLessonCard.class, CourseLessonCard.class,
        // Utilities
        ClearableEditText.class, SelectableImage.class, PrivacyToggle.class,
        CommentRow.class, FollowButton.class,
        // User profiles
        UserProfileView.class,
        // Settings
        UserTagSpan.class,
        // Shared
        AvatarImageView.class,
        // Feed items
        MomentCard.class, CommentViewImpl.class, MomentViewImpl.class,
        // Notifications
        NotificationDrawerHandler.class
    }
)
public class ViewModule {
    @Provides
    ColorPalette provideColorPalette(Resources resources) {
        return new ColorPalette(resources);
    }
}
