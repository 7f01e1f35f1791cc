package com.bravatro.Utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class UiUtils {
    /**
     * Makes the view a square of px.
     */
    public static void setWidthanHigth(TextView view, int px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = px;
        lp.height = px;
        view.setLayoutParams(lp);
    }

    /**
     * Gives a RelativeLayout child 1/n of the screen width.
     */
    public static void setRelativeLayoutChildWidth(Context context, TextView view, int n) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels / n;
        view.setLayoutParams(lp);
    }
}
