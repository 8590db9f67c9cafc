package com.dalvofen.android.ui.courses.experience.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.IconTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.CourseLessonBase;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.joanzapata.android.iconify.Iconify;

import java.util.ArrayList;
import java.util.List;

/**
 * One icon per lesson content block, in order. Clicks are passed on only for icons up to the
 * highest section reached.
 */
public class CourseLessonProgressBar extends LinearLayout {

    private Context context;

    /**
     * Events & interfaces
     */
    private OnProgressIconClickListener listener;

    /**
     * Progress icons created for the content blocks of the lesson
     */
    private List<ProgressIcon> progressIcons = new ArrayList<>();

    /**
     * Highest section reached so far
     */
    int progress = 0;

    //////////////////////////////////////
    // Views
    //////////////////////////////////////

    @InjectView(R.id.icon_container)
    LinearLayout container;

    /** Constructors / initializers **/

    public CourseLessonProgressBar(Context context) {
        super(context);
        setup(context);
    }

    public CourseLessonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }


    /** Init/setup methods **/

    private void setup(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_course_progress, this, true);
        // The layout is attached to this view, so this view is also where the ids are looked up.
        ButterKnife.inject(this, this);
    }


    /** Public methods **/

    /**
     * Collaborates with the lesson provided in order to create an icon for every content
     * block within it
     */
    public void setCourseLesson(CourseLessonBase lesson, OnProgressIconClickListener listener) {
        this.listener = listener;

        int i = 0;
        for (CourseLessonContent content : lesson.getLessonContentList()) {
            // Prepare listener
            ProgressIcon progressIcon = new ProgressIcon(context);
            progressIcon.setOnClickListener(iconClickListener);
            // The icon's position in the list. onClick reads it back as an int, so it must stay an
            // Integer.
            progressIcon.setTag(i);

            // Select specific icon based on block type
            Iconify.IconValue icon = null;
            switch (content.getBlockType()) {
                case AUDIO:
                    icon = Iconify.IconValue.fa_headphones;
                    break;
                case VIDEO:
                    icon = Iconify.IconValue.fa_video_camera;
                    break;
                case EXTERNAL_LINK:
                    icon = Iconify.IconValue.fa_link;
                    break;
                case MARKUP:
                    icon = Iconify.IconValue.fa_file_text_o;
                    break;
                // Both markup block types share the same text icon.
                case MARKUP_WITH_IMAGE:
                    icon = Iconify.IconValue.fa_file_text_o;
                    break;
                case SHARE:
                    icon = Iconify.IconValue.fa_share;
                    break;
                default:
                    break;
            }

            progressIcon.setIcon(icon, i);

            progressIcons.add(progressIcon);
            container.addView(progressIcon);
            i++;
        }
    }

    /**
     * Every icon dims, then the icon at section lights up when section is in range. A value of -1,
     * or a value at or past the icon count, lights none. For example, section 2 lights icon 2,
     * marks icon 1 complete and raises progress to at least 2.
     */
    public void updateSection(int section) {

        // Set all custom_progress icons to inactive
        for (ProgressIcon icon : progressIcons) {
            icon.setInactive();
        }

        if (section < progressIcons.size() && section != -1) {
            progressIcons.get(section).setActive();
        }

        // Keeps the maximum, so moving back to an earlier section never narrows which icons can be
        // clicked.
        progress = Math.max(progress, section);

        // Mark the previous progress icon as complete
        if (section > 0)
            progressIcons.get(section - 1).markComplete();

    }

    /**
     * Tells the listener what progress icon has been clicked. This takes care of the fact
     * that the user shall only be allowed to click progress icons up to their current progress.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            // Icons up to and including progress are clickable. With progress 3, icons 0 to 3
            // reach the listener. Without a listener, clicks are ignored.
            if (null != listener && tag <= progress)
                listener.onProgressIconClick(tag);
        }
    };


    //////////////////////////////////////
    // Inner classes
    //////////////////////////////////////

    /**
     * A simple listener to tell others what progress icon has been clicked
     */
    public interface OnProgressIconClickListener {
        void onProgressIconClick(int sectionIndex);
    }

    /**
     * Inner class bundling together a lot of the logic associated with a progress icon, which
     * is shown in the lesson progress container view.
     */
    public static class ProgressIcon extends FrameLayout {

        /** Fields **/

        private boolean complete = false;

        /** Views **/

        @InjectView(R.id.icon)
        IconTextView iconTextView;
        @InjectView(R.id.section_index)
        TextView sectionIndexTextView;

        /** Constructors **/

        public ProgressIcon(Context context) {
            super(context);
            setup(context);
        }

        public ProgressIcon(Context context, AttributeSet attrs) {
            super(context, attrs);
            setup(context);
        }


        /** Init/setup methods **/

        private void setup(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_course_progress_icon, this, true);
            ButterKnife.inject(this, this);
        }


        /** Visual changes **/

        public void setIcon(Iconify.IconValue icon, int sectionIndex) {
            // Labels are one-based, so index 0 shows "Step 1".
            sectionIndexTextView.setText("Step " + (sectionIndex + 1));
            // Turns the enum name into Iconify placeholder text: fa_clock_o becomes
            // "{fa-clock-o}", which addIcons then renders.
            String name = icon.toString().replaceAll("_", "-");
            iconTextView.setText("{".concat(name).concat("}"));
            Iconify.addIcons(iconTextView);
        }

        public void markComplete() {
            this.complete = true;
            iconTextView.setBackgroundResource(R.drawable.bg_course_progress_icon_complete);
        }

        public void setActive() {
            // The complete background wins once set, so a completed icon only changes text colour
            // when active.
            if (!complete)
                iconTextView.setBackgroundResource(R.drawable.bg_course_progress_icon_viewed);
            iconTextView.setTextColor(getResources().getColor(R.color.progress_icon_icon_active));
        }

        public void setInactive() {
            // Changes only the text colour; any viewed or complete background stays.
            iconTextView.setTextColor(getResources().getColor(R.color.progress_icon_icon_inactive));
        }

    }

}
