/*
 * Draws a filled pie from four fixed values and colors, with each wedge's angle proportional to
 * its value and the oval spanning the whole view.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class MyPieView extends View{
	private int mWidth;
	private int mHight;
	private Paint cycle_paint;
	int dataS[]=new int[]{40,20,80,90};
	private int mRadius=300;
	private int sum = 0;
	int[] mColor=new int[]{Color.BLACK,Color.RED,Color.YELLOW,Color.GRAY};
	public MyPieView(Context context) {
		super(context);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth=w;
		mHight=h;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		sum =0;
		for (int i = 0; i < dataS.length; i++) {
			sum+=dataS[i];
		}
		initPaint();
		// With the origin at the view's center, the rectangle covers the full view, so the pie is
		// an ellipse unless the view is square.
		canvas.translate(mWidth/2, mHight/2);
		drawCycle(canvas);
	}
	private void initPaint(){
		cycle_paint=new Paint();
		cycle_paint.setAntiAlias(true);
		cycle_paint.setStrokeWidth(5);
	}
	 private void drawCycle(Canvas canvas) {
	        int startAngles = 0;
	        RectF rectF = new RectF(-mWidth / 2, -mHight / 2, mWidth / 2, mHight / 2);

	        for (int i = 0; i <dataS.length; i++) {
	            // Integer division truncates. {40,20,80,90}, with sum 230, gives 62, 31, 125 and
	            // 140 degrees, 358 in all, which leaves a 2-degree gap.
	            int tempAngles = dataS[i] * 360 / sum;
	            cycle_paint.setColor(mColor[i]);
	            // useCenter true closes each arc to the center, so each slice is drawn as a wedge.
	            canvas.drawArc(rectF, startAngles, tempAngles, true, cycle_paint);

	            startAngles += tempAngles;
	        }
	    }
}
