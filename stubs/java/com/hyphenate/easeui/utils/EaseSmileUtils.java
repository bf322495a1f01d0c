// Stand-in for the EaseUI kit's EaseSmileUtils: turns a message text into a Spannable for a
// TextView. The stand-in ships no emoticon images, so the text keeps its characters as they are
// (emoji are already characters).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public final class EaseSmileUtils {
    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
