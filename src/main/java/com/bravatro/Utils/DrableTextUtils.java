package com.bravatro.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Puts a drawable beside a TextView's text: pos "rigth" on the right, "top" above it.
 */
public class DrableTextUtils {
    public static void setTextDrable(Context context, TextView textView, Drawable drawable, String pos) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if ("rigth".equals(pos)) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if ("top".equals(pos)) {
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
