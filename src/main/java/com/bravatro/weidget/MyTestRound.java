/*
 * Draws a red outline oval inscribed in a rectangle the size of the default display. The display
 * width and height are read once in the constructor. Each onDraw rebuilds the paint and path
 * before drawing the oval.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.WindowManager;

public class MyTestRound extends View {

    private Paint mPaint;
    private Path mPath;
    private int mWidth;
    private int mHight;
    private RectF rectf;
    private int radius;
    public MyTestRound(Context context) {
        super(context);
        // The rectangle matches the screen dimensions at construction rather than the view's
        // measured size.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWidth = manager.getDefaultDisplay().getWidth();
        mHight = manager.getDefaultDisplay().getHeight();
        rectf = new RectF(0, 0, mWidth, mHight);

    }

    /**
     * Paint and path are recreated on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        initPath();
        drawRound(canvas);
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

    }
    private void initPath() {
        mPath = new Path();
        mPaint.setAntiAlias(true);
    }

    private void drawRound(Canvas canvas) {
        canvas.drawOval(rectf,mPaint);
    }

}
