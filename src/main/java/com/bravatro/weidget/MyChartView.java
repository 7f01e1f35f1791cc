/*
 * Draws a four-slice ring chart with a colored leader line and count label per slice, plus a
 * legend. Counts come only from the int-array constructor. onSizeChanged derives radius, stroke
 * and text size from the width. onDraw then rebuilds the paints, computes label points and draws
 * the count text, strokes the arcs, joins the points with lines, and draws the legend. The pointxy
 * list is shared between these steps: it is cleared on each draw, filled with three points per
 * count, and read back in triples.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.Utils.LogUtils;

import java.util.ArrayList;

public class MyChartView extends View {
	private Paint cyclePaint;
	private Paint cyclePaint1;
	private Paint textPaint;
	private Paint textPaint1;
	private Paint labelPaint;
	private float mRadius;
	private String labels[] = { "0-30%", "31%-60%", "61%-90%", "90%以上" };
	/**
	 * Holds the four counts in the same order as labels and the color arrays.
	 */
	private int counts[] = new int[4];
	private int Sum = 0;
	private Path mpath;
	private int mWidth;
	private int mHeight;
	private boolean RunOnce = false;
	private float mStrokeWidth = 0;
	private int textSize = 0;
	private int textColor = Color.BLACK;
	private ArrayList<PointXY> pointxy = new ArrayList<PointXY>();

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyChartView(Context context, int[] values) {
		super(context);
		try {
			// Copies at most four values. A fifth index throws, and the swallowed exception ends
			// the copy; a null array does the same, leaving every count zero.
			for (int i = 0; i < values.length; i++) {
				LogUtils.e("=================long", values[i] + "==");
				this.counts[i] = values[i];
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.mWidth = w;
		this.mHeight = h;
		// For a 720 px width this gives radius 300, stroke 80 (integer division) and text size 20.
		this.mRadius = (float) (mWidth / 2.4);
		mStrokeWidth = mWidth / 9;
		textSize = mWidth / 36;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// CalcArcEndPointXY appends to this list on every draw, so it must start empty or old
		// leaders would be drawn again.
		pointxy.clear();
		LogUtils.e("mWidth", "==" + mWidth + "+==" + mHeight);
		// Moves the origin so the ring's square, 0 to mRadius on both axes, is centered
		// horizontally with its top mRadius above the view's middle.
		canvas.translate(mWidth / 2 - mRadius / 2f, mHeight / 2 - mRadius);
		 // Paints are rebuilt on each draw because their stroke width and text size come from
		 // onSizeChanged.
		 initPaint();
		 drawCycle(canvas);
		drawTextAndLabel(canvas);

	}

	private void initPaint() {
		cyclePaint = new Paint();
		cyclePaint.setAntiAlias(true);// 抗锯齿
		cyclePaint.setStyle(Paint.Style.STROKE);// 空心
		cyclePaint.setStrokeWidth(mStrokeWidth);

		cyclePaint1 = new Paint();
		cyclePaint1.setAntiAlias(true);// 抗锯齿
		cyclePaint1.setStyle(Paint.Style.STROKE);// 空心
		cyclePaint1.setStrokeWidth(1);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);// 抗锯齿
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.STROKE);// 空心
		textPaint.setStrokeWidth(1);
		textPaint.setTextSize(textSize);

		textPaint1 = new Paint();
		textPaint1.setAntiAlias(true);// 抗锯齿
		textPaint1.setStyle(Paint.Style.STROKE);// 空心
		textPaint1.setStrokeWidth(1);
		textPaint1.setTextSize(textSize);

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);// 抗锯齿
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setStrokeWidth(2);
	}

	private void drawCycle(Canvas canvas) {
		float mCurrentAngle = 0;
		RunOnce = true;
		Sum = 0;
		for (int i = 0; i < counts.length; i++) {
			Sum += counts[i];
		}
		// Runs before the arcs so that pointxy is ready for drawLinePoint. It divides by Sum, so
		// Sum must be computed first.
		CalcArcEndPointXY(canvas);
		int[] mColor = { Color.rgb(0xff, 0xa9, 0x14), Color.rgb(0x40, 0xdb, 0x69), Color.rgb(0x42, 0x93, 0xff),
				Color.rgb(0xFE, 0x77, 0x76) };
		LogUtils.e("==============", "" + Sum + "==========");
		for (int i = 0; i < counts.length; i++) {
			cyclePaint.setColor(mColor[i]);
			// Counts {10,20,30,40} give 36, 72, 108 and 144 degrees. A zero slice is skipped, and
			// a nonzero slice under 1 degree is widened to 1, so the total can pass 360.
			float tmpCurrentAngle = (float) (360 * counts[i]) / Sum;
			if (tmpCurrentAngle == 0.0f) {
				continue;
			}
			if (tmpCurrentAngle < 1.0f) {
				tmpCurrentAngle = 1.0f;
			}
			float sweepAngle = mCurrentAngle + tmpCurrentAngle;
			LogUtils.e("**************", mCurrentAngle + "***********" + sweepAngle + "----------"
					+ tmpCurrentAngle);
			// The oval is a circle of diameter mRadius. Slices start at 3 o'clock, and each begins
			// where the previous one ended.
			canvas.drawArc(new RectF(0f, 0f, mRadius, mRadius), mCurrentAngle, tmpCurrentAngle, false,
					cyclePaint);
			mCurrentAngle = sweepAngle;
		}
		LogUtils.e("================================", "==" + canvas.getClipBounds().centerX() + "=="
				+ canvas.getClipBounds().centerY());
		drawLinePoint(canvas);
	}

	private void drawTextAndLabel(Canvas canvas) {
		int[] mColor = { Color.rgb(0xff, 0xa9, 0x14), Color.rgb(0x40, 0xdb, 0x69), Color.rgb(0x42, 0x93, 0xff),
				Color.rgb(0xFE, 0x77, 0x76) };
		for (int i = 0; i < counts.length; i++) {
			// Legend rows step 50 px upward from the translated origin, with text at four thirds
			// of the radius and the colored dot 20 px to its left.
			canvas.drawText(labels[i], mRadius + mRadius / 3, -i * 50, textPaint);
			labelPaint.setColor(mColor[i]);
			canvas.drawCircle(mRadius + (mRadius / 3 - 20), -i * 50 - 5, 10, labelPaint);
		}

	}

	/**
	 * 计算弧形边上点的坐标
	 */
	public void CalcArcEndPointXY(Canvas canvas) {
		int[] mColor = { Color.rgb(0xff, 0xa9, 0x14), Color.rgb(0x40, 0xdb, 0x69), Color.rgb(0x42, 0x93, 0xff),
				Color.rgb(0xFE, 0x77, 0x76) };
		int tmpCurrentRadius=0;
		int tmpCurrentoffset=0;
		boolean tmpIsRight=false;
		int tmpBegin = 0, oneRadius = 0, twoRadius = 0, threeRadius = 0, fourRadius = 0,oneoffset=0,twooffset=0,threeoffset=0,fouroffset=0;
		for (int i = 0; i < counts.length; i++) {
			// A zero slice is not skipped here, so every count adds exactly three points and
			// pointxy's triples stay aligned with the color index.
			float tmpCurrentAngle = (float) (360 * counts[i]) / Sum;
			if (tmpCurrentAngle < 1.0f && tmpCurrentAngle != 0.0f) {
				tmpCurrentAngle = 1.0f;
			}
			// Mid-angles are truncated to whole degrees. Counts {10,20,30,40} give 18, 72, 162 and
			// 288, which fall into cases 0, 0, 1 and default.
			int tmpmidAngle = tmpBegin + (int) tmpCurrentAngle / 2;
			tmpBegin = (int) (tmpBegin + tmpCurrentAngle);
			PointXY pointbegin = new PointXY();
			// The constant converts degrees to radians. The point lies on the ring's outer edge,
			// half a stroke beyond the centerline, around center (mRadius/2, mRadius/2).
			pointbegin.setPosX((float) Math.cos(tmpmidAngle * 0.017453292519943295) * (mRadius / 2 + mStrokeWidth / 2)
					+ mRadius / 2);
			pointbegin.setPosY((float) Math.sin(tmpmidAngle * 0.017453292519943295) * (mRadius / 2 + mStrokeWidth / 2)
					+ mRadius / 2);
			pointxy.add(pointbegin);
			 
			// With y pointing down, 0 is lower right, 1 lower left, 2 upper left and the default
			// upper right. Each extra label in a quadrant moves 30 px (20 in the default case)
			// further out so labels don't overlap. tmpIsRight makes the leader run right.
			switch (tmpmidAngle / 90) {
			case 0:
				oneRadius = oneRadius+30;
				tmpCurrentRadius=oneRadius;
				oneoffset=oneoffset+30;
				tmpCurrentoffset=oneoffset;
				tmpIsRight=true;
				break;
			case 1:
				twoRadius = twoRadius+30;
				tmpCurrentRadius=twoRadius;
				twooffset=twooffset+30;
				tmpCurrentoffset=twooffset;
				tmpIsRight=false;
				break;
			case 2:
				threeRadius =threeRadius+ 30;
				tmpCurrentRadius=threeRadius;
				threeoffset=threeoffset+30;
				tmpCurrentoffset=threeoffset;
				tmpIsRight=false;
				break;
			default:
				fourRadius = fourRadius+20;
				tmpCurrentRadius=fourRadius;
				fouroffset=fouroffset+20;
				tmpCurrentoffset=fouroffset;
				tmpIsRight=true;
				break;
			}
			PointXY pointmid = new PointXY();
			// The elbow sits farther out by the quadrant's running extra, for example 30 and then
			// 60 for the two case-0 slices above.
			pointmid.setPosX((float) Math.cos(tmpmidAngle * 0.017453292519943295)
					* (mRadius / 2 + mStrokeWidth / 2 + tmpCurrentRadius) + mRadius / 2);
			pointmid.setPosY((float) Math.sin(tmpmidAngle * 0.017453292519943295)
					* (mRadius / 2 + mStrokeWidth / 2 + tmpCurrentRadius) + mRadius / 2);
			pointxy.add(pointmid);

			PointXY pointend = new PointXY();
			pointend.setPosX(pointmid.getPosX()+
					(tmpIsRight?tmpCurrentoffset:-tmpCurrentoffset));
			pointend.setPosY(pointmid.getPosY());
			pointxy.add(pointend);
			textPaint1.setColor(mColor[i]);
			int textWidth=getTextWidth(textPaint1, ""+counts[i]+"人");
			int textHight=getTextHight(""+counts[i]+"人");
			// Labels with a mid-angle above 90 and up to 270 are shifted left by their width, so
			// the text ends at the line end; other labels start there. Adding a third of the text
			// height lowers the text toward the line.
			if (tmpmidAngle>0+90&&tmpmidAngle<=270){
				canvas.drawText(""+counts[i]+"人", pointend.getPosX()-textWidth, pointend.getPosY()+textHight/3, textPaint1);
			}else {
				canvas.drawText(""+counts[i]+"人", pointend.getPosX(), pointend.getPosY()+textHight/3, textPaint1);
			}
			
		}
		
	}

	private void drawLinePoint(Canvas canvas) {
		 mpath = new Path();
		int[] mColor = { Color.rgb(0xff, 0xa9, 0x14), Color.rgb(0x40, 0xdb, 0x69), Color.rgb(0x42, 0x93, 0xff),
				Color.rgb(0xFE, 0x77, 0x76) };

		// Each triple is one leader: ring edge to elbow to end, stroked 1 px in that slice's
		// color.
		for (int i = 0; i < pointxy.size()/3; i++) {
			PointXY tmpbeginpoint =pointxy.get(i*3);
			PointXY tmpmidpoint=pointxy.get(i*3+1);
			PointXY point=pointxy.get(i*3+2);
			cyclePaint1.setColor(mColor[i]);
			textPaint1.setColor(mColor[i]);
			mpath.reset();
			mpath.moveTo(tmpbeginpoint.getPosX(), tmpbeginpoint.getPosY());
			mpath.lineTo(tmpmidpoint.getPosX(), tmpmidpoint.getPosY());
			mpath.lineTo(point.getPosX(), point.getPosY());
			canvas.drawPath(mpath , cyclePaint1);

		}

	}

	/**
	 * 获取文本的宽度
	 * 
	 * @param paint
	 *            画笔对象
	 * @param str
	 *            文本
	 * @return 文本宽度
	 */

	public int getTextWidth(Paint paint, String str) {
		int iRet = 0;

		if (str != null && str.length() > 0) {

			int len = str.length();

			float[] widths = new float[len];

			paint.getTextWidths(str, widths);

			for (int j = 0; j < len; j++) {

				// Rounding each character width up makes the sum at least the drawn width. Null or
				// empty text gives 0.
				iRet += (int) Math.ceil(widths[j]);

			}

		}

		return iRet;
	}

	/**
	 * 获取文本的高度
	 * 
	 * @param str
	 *            文本
	 * @return 文本高度
	 */

	private int getTextHight(String str) {
		Rect rect = new Rect();
		// Measures with textPaint1, so the result follows its current text size. str must be
		// non-null.
		textPaint1.getTextBounds(str, 0, str.length(), rect);
		return rect.height();
	}

}
