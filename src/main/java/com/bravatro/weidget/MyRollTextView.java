/*
 * Scrolls text that is too long for its single line as an endless marquee.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** 单行跑马灯文字（公司名过长时滚动显示），不需要获得焦点 */
public class MyRollTextView extends TextView {

    public MyRollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // The selected state starts the marquee without the view holding focus.
        setSelected(true);
    }
}
