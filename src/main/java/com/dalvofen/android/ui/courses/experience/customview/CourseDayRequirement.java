/*
 * Builds a small view that pairs an Iconify icon with a line of text to show one requirement of a
 * course day. The constructor inflates the layout into itself, binds icon and description through
 * ButterKnife, and then fills them, so the fields are ready before setFields runs. The two nested
 * subclasses only supply a preset icon and string, one for time and one for headphone use.
 */
package com.dalvofen.android.ui.courses.experience.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.joanzapata.android.iconify.Iconify;

public class CourseDayRequirement extends LinearLayout {

    ///////////////////////////////////////
    // Views
    ///////////////////////////////////////

    @InjectView(R.id.icon)
    TextView icon;
    @InjectView(R.id.description)
    TextView description;


    ///////////////////////////////////////
    // Constructors
    ///////////////////////////////////////

    public CourseDayRequirement(Context context, Iconify.IconValue iconValue, String text) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's views become children of this LinearLayout, and the
        // returned v is this view itself.
        View v = inflater.inflate(R.layout.view_course_requirement, this, true);
        // Binding has to come before setFields, which dereferences icon and description.
        ButterKnife.inject(this, v);

        setFields(iconValue, text);
    }

    //////////////////////////////////////
    // Private methods
    //////////////////////////////////////

    /**
     * Just set the values on their respective fields within the view
     */
    private void setFields(Iconify.IconValue iconValue, String text) {
        // The icon text is set first so that Iconify.addIcons can turn it into the glyph.
        icon.setText(iconValue.formattedName());
        Iconify.addIcons(icon);
        description.setText(text);
    }

    //////////////////////////////////////
    // Inner classes
    //////////////////////////////////////

    /**
     * Convenience class for instantiating requirement related to time
     */
    public static class TimeRequirement extends CourseDayRequirement {

        public TimeRequirement(Context context, int minutes) {
            // The {time} token in the string resource is replaced by the minutes, so 15 minutes
            // puts "15" in its place.
            super(context, Iconify.IconValue.fa_clock_o, context.getString(R.string.course_lesson_preview_text_time).replace("{time}", String.valueOf(minutes)));
        }

    }

    /**
     * Convenience class for instantiating requirement related to headphone use
     */
    public static class HeadphonesRequirement extends CourseDayRequirement {

        public HeadphonesRequirement(Context context) {
            super(context, Iconify.IconValue.fa_headphones, context.getString(R.string.course_lesson_preview_text_headphones));
        }

    }

}
