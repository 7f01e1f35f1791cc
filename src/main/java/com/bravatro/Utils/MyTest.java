/*
 * Custom View that fills its canvas white on each draw and outlines seven black circles along the
 * diagonal. Each circle is 50 pixels further along both axes and 10 pixels larger in radius than
 * the one before, running from (50,50) with radius 10 to (350,350) with radius 70. The three
 * constructors just pass their arguments to View, covering creation from code and from XML.
 */
package com.bravatro.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyTest extends View {
    private Paint mPaint;
    public MyTest(Context context) {
        super(context);
    }



    public MyTest(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTest(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint is built on every onDraw; with anti-aliasing off, the 3-pixel strokes have
        // hard edges.
        mPaint = new Paint();
        mPaint.setAntiAlias(false);// 设置无抗锯齿
        mPaint.setColor(Color.BLACK);

        // 一句话搞定画布背景颜色
        canvas.drawColor(Color.WHITE);

        // 画空心的圆
        mPaint.setStrokeWidth(3);
        // STROKE draws only the outlines; FILL would draw solid discs instead.
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(50, 50, 10, mPaint);
        canvas.drawCircle(100, 100, 20, mPaint);
        canvas.drawCircle(150, 150, 30, mPaint);
        canvas.drawCircle(200, 200, 40, mPaint);
        canvas.drawCircle(250, 250, 50, mPaint);
        canvas.drawCircle(300, 300, 60, mPaint);
        canvas.drawCircle(350, 350, 70, mPaint);
    }

}
