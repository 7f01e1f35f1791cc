/*
 * A text view that can paint a bar along its bottom edge in the current text colour.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** 选项卡文字：underline == 1 时在底部画一条与文字同色的下划线，2 不画 */
public class UnderLineTextView extends TextView {
    public int underline = 2;
    private final Paint paint = new Paint();

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn after the text, so it sits on top of it.
        super.onDraw(canvas);
        if (underline == 1) {
            paint.setColor(getCurrentTextColor());
            // The bar is 3 dp high: at density 2, h is 6 px, so it covers the bottom 6 rows of
            // pixels.
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), paint);
        }
    }
}
