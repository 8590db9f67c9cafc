package com.dalvofen.android.ui.notifications.rolledup;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Utilities for doing string manipulation.
 */
public class TextUtility {

    /**
     * For the given string, just bold the first occurrence of each target string
     */
    public static Spannable bold(String str, String... targets) {
        SpannableString spannableString = new SpannableString(str);
        for (String target : targets) {
            // Only the first match is bolded. Bolding "Ann" in "Anna and Ann" bolds the start of
            // "Anna".
            int indexOfString = str.indexOf(target);
            if (indexOfString != -1) {
                // INCLUSIVE_EXCLUSIVE makes text inserted at the span start bold and text at its
                // end plain.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOfString, indexOfString + target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
