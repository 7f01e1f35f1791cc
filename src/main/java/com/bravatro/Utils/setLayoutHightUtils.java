package com.bravatro.Utils;

import android.view.ViewGroup;
import android.widget.TextView;

public class setLayoutHightUtils {
    //设置控件高度
    public static void setHight(int height, TextView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
