/*
 * Draws a two-part ring chart: a title above, coloured arcs whose sweeps are each value's share of
 * the total, a leader line and percentage label at each arc's middle angle, the last part's
 * percentage in the centre, and a two-swatch legend below. onMeasure sets Width, Hight and Radius,
 * and every drawing step scales from Radius. onDraw moves the origin to the ring centre and
 * rebuilds the paints. drawArcs must run before CalcArcEndPointXY because it refills angleList and
 * sum, which the labels read.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.R;
import com.bravatro.Utils.LogUtils;
import com.bravatro.modle.bean.AngleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义环形图
 */
public class MyRing extends View {

	/**
	 * Stroke paint shared by the arcs, the centre dot and the leader lines; each step resets its
	 * colour or width, and initPaint replaces it on every draw, so a paint passed to setRingPaint
	 * is overwritten before use.
	 */
	private Paint RingPaint;
	private Paint textPaint;
	private Paint rectPaint;
	private Paint lablePaint;
	private String bottom1_str = "未完成";
	private String bottom_str2 = "已完成";
	private String topTitle = "学时完成率(1000人)";
	//线的长度
	private int lineWidthOne = 50;
	/**
	 * lineWidthOne is added to both x and y of the leader's first bend, so it sets a diagonal leg;
	 * lineWidthTwo is the horizontal leg that follows, both in pixels.
	 */
	private int lineWidthTwo = 50;
	
	private Paint topTextPaint;
	
	public String center_title = "80%";
	private String center_title2 = "已完成";

	/**
	 * Set in onMeasure; Radius is a fifth of the width, e.g. 1000 px wide gives 200, and every
	 * ring, label and legend offset is derived from it.
	 */
	private int Width;
	private int Hight;
	private int Radius;

	private Context  context;
	/**
	 * Part values in drawing order; part i is drawn with color[i], so it is read together with the
	 * two-entry color array. With {20,30} the parts take 144 and 216 degrees.
	 */
	private double[] list = {20,30};
	
	/**
	 * Resolved from resources during field initialisation; index 0 colours the first part and the
	 * "未完成" swatch, index 1 the second part and the "已完成" swatch.
	 */
	int[] color =  {getResources().getColor(R.color.ebebeb), getResources().getColor(R.color.runk_00CDA7)};// 圆环各部分的颜色
	/**
	 * Refilled by drawArcs on every draw with each part's start and end angles and value, then
	 * read by CalcArcEndPointXY.
	 */
	private List<AngleBean>angleList = new ArrayList<AngleBean>();
	/**
	 * Total of list, recomputed by drawArcs on every draw and used as the divisor for the
	 * percentage labels.
	 */
	private float sum = 0;
	public MyRing(Context context) {
		super(context);
		this.context = context;
	}

	public MyRing(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyRing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}
	public Paint getRingPaint() {
		return RingPaint;
	}

	public void setRingPaint(Paint ringPaint) {
		RingPaint = ringPaint;
	}


	public int getLineWidthOne() {
		return lineWidthOne;
	}

	public void setLineWidthOne(int lineWidthOne) {
		this.lineWidthOne = lineWidthOne;
	}

	public int getLineWidthTwo() {
		return lineWidthTwo;
	}

	public void setLineWidthTwo(int lineWidthTwo) {
		this.lineWidthTwo = lineWidthTwo;
	}


	public double[] getList() {
		return list;
	}

	public void setList(double[] list) {
		this.list = list;
	}


	/**
	 * Whatever the measure mode, the spec sizes are taken as the view size, because the switch
	 * only has a default branch.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		LogUtils.e("MyRing", "onMeasure--widthMode-->" + widthMode);
		switch (widthMode) {
		default:
			Width = MeasureSpec.getSize(widthMeasureSpec);
			Hight = MeasureSpec.getSize(heightMeasureSpec);
			Radius = Width / 5;

			break;
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Moves the origin to the horizontal centre and two fifths of the height, so all later
		// coordinates are relative to the ring centre; 1000x800 puts it at (500, 320).
		canvas.translate(Width / 2, Hight *2 / 5);

		// Paints are rebuilt here because RingPaint's stroke width depends on Radius, which is
		// only known after measuring.
		initPaint();
		drawTopTitle(canvas);
		drawArcs(canvas);
		drawCenterDot(canvas);
		drawBottomLegend(canvas);
		// Must follow drawArcs, since it reads the angleList and sum that drawArcs has just
		// rebuilt.
		CalcArcEndPointXY(canvas);
	}
	
	/**
	 * 绘制顶部标题
	 * 
	 * @param canvas
	 */
	private void drawTopTitle(Canvas canvas) {
		Rect rect = new Rect();// 显示的坐标
		topTextPaint.setTextSize(DisplayUtil.sp2px(context,17));
		topTextPaint.getTextBounds(topTitle, 0, topTitle.length(), rect);
		int w = rect.width();
		int h = rect.height();
		topTextPaint.setColor(getResources().getColor(R.color.material_grey_600));
		// Centred by shifting left half the text width; the baseline sits 2R - R/3 above centre,
		// e.g. R=200 gives y = -(400 - 66) = -334 with integer division.
		canvas.drawText(topTitle, -(w /2), -(Radius * 2 - Radius /3), topTextPaint);
		LogUtils.d("topTIEL===", "www"+ w+"=="+h);
	}
	
	/**
	 * For each part, takes the middle of its start and end angles, formats the value's share of
	 * sum as a percentage, and draws the leader and label in that part's colour. Each part after
	 * the first also writes its percentage into the centre, so with two parts the centre shows the
	 * second share. For {20,30}, part 0 has mid angle 72 and label "40.00%", and part 1 has mid
	 * angle 252 and "60.00%".
	 */
	private void CalcArcEndPointXY(Canvas c) {

		LogUtils.e("list==", list.length+"--------");
		if (angleList.size() == 0) {// 如果数据为空直接退出
			return;
		}
		for (int i = 0; i < angleList.size(); i++) {
			AngleBean  bean = angleList.get(i);
			//计算每个的角度
			float angle1 = bean.getStartAngle() ;
			float angle2 = bean.getEndAngle();
			float  midAngle = angle1 + (angle2 - angle1)/2;	
			// Keeps the division defined when all values are zero; the label then becomes the
			// value times 100, e.g. "0.00%".
			if(sum == 0){
				sum = 1;
			}
			LogUtils.e("========rate==", "bean1.getLable()="+bean.getLable()+"sum="+sum);
			String rate = String.format("%.2f%%", bean.getLable()/sum * 100);
			RingPaint.setColor(color[i]);
			RingPaint.setStrokeWidth(2);
			drawIndicator(c, midAngle,rate);
			
			if(i != 0){
				drawCenterText(c, rate);
			}
		}
		

	}
	/**
	 *  绘制每一部分的指示线和比例文字
	 *
	 * @param canvas
	 * @param angles 该部分圆弧中间的角度
	 * @param lable 比例文字
	 */
	private void drawIndicator(Canvas canvas, float angles,String lable ) {
		float dotX = 0;
		float dotY = 0;
		float pointX1 = 0;
		float pointY1 = 0;
		float pointX2 = 0;
		float pointY2 = 0;
		float pointX3 = 0;
		float pointY3 = 0;
		
		Rect rect = new Rect();//显示的坐标
		lablePaint.getTextBounds(lable, 0, lable.length(),rect);
		LogUtils.e("======lablePaint", lable);
		int w = rect.width();
		int h = rect.height();

		// Angles 0 to 90 lie lower right on screen, so the leader goes right and down. With R=200
		// and 72 degrees, the dot is about (66.1, 203.4), and the first bend is about (116.1,
		// 253.4) when lineWidthOne is 50.
		if ( angles> 0 && angles< 90) {//第一象限
			float x =(float)( (Math.PI * (angles )) / 180) ;
			dotX = (float) ((Math.cos(x )* (Radius/1 + (float) (Radius /14.4))));
			dotY =    (float) ((Math.sin(x )* (Radius/1  + (float) (Radius /14.4))));
			pointX1 = dotX + lineWidthOne;
			pointY1 = dotY + lineWidthOne;
			pointX2 = pointX1 + lineWidthTwo ;
			pointY2 = pointY1;
			pointX3 = pointX2;
			pointY3 = pointY2 + h / 2;

		}
		// Angles 90 to 180 lie lower left, so the leader goes left and down; x uses the supplement
		// of the angle with the cosine negated.
		if( angles>90f && angles<180f){//第二象限
			float x =(float)( (Math.PI * (180f - angles )) / 180) ;
			dotX = (float) (-(Math.cos(x)* (Radius/1 + (float) (Radius /14.4))));
			dotY = (float) (Math.sin(x)*(Radius/1 + (float) (Radius /14.4)));
			pointX1 = dotX - lineWidthOne ;
			pointY1 = dotY + lineWidthOne;
			pointX2 = pointX1 - lineWidthTwo ;
			pointY2 = pointY1;
		    pointX3 = pointX2 - w;
		    pointY3 = pointY2 + h / 2;
		}
		// Angles 180 to 270 lie upper left, so the leader goes left and up; both cosine and sine
		// of the excess over 180 are negated.
		if( angles>180f && angles< 270f){//第三象限
			float x =  (float) ((Math.PI * (angles -180f )) / 180) ;
			dotX = (float) (-(Math.cos(x) *(Radius/1 + (float) (Radius /14.4))));
			dotY =(float)  (-(Math.sin(x) *(Radius/1 + (float) (Radius /14.4))));
			pointX1 = dotX - lineWidthOne; ;
			pointY1 = dotY - lineWidthOne;
			pointX2 = pointX1 - lineWidthTwo;
			pointY2 = pointY1;
			pointX3 = pointX2 - w;
			pointY3 = pointY2 + h /2;


		}else if(angles > 270f && angles< 360f){//第四象限
			// Angles 270 to 360 lie upper right, so the leader goes right and up and the label
			// baseline sits h/2 above the line; this branch also marks the first bend with a small
			// dot.
			float x =  (float) ((Math.PI * (360f - angles )) / 180f) ;
			dotX = (float) (Math.cos(x)*(Radius/1 + (float) (Radius /14.4)));
			dotY = (float) (-(Math.sin(x)*(Radius/1 + (float) (Radius /14.4))));
			pointX1 = dotX + lineWidthOne; ;
			pointY1 = dotY - lineWidthOne;
			canvas.drawCircle(pointX1, pointY1, 2, rectPaint);
			pointX2 = pointX1 + lineWidthTwo;
			pointY2 = pointY1;
			pointX3 = pointX2;
			pointY3 = pointY2 - h /2;

		}
// Exact axis angles fall outside the open ranges above, so they get straight leaders instead; at
// 90 and 270 the label is centred horizontally below or above the line.
if (angles == 90) {
	dotX = 0;
	dotY = Radius/1 + (float) (Radius /14.4);
	pointX1 = dotX;
	pointY1 = dotY + lineWidthOne; ;
	pointX2 = pointX1;
	pointY2 = pointY1;
	pointX3 = -(pointX2 +w/2);
	pointY3 = pointY2 + h;
}
if (angles == 180) {
	dotX = -Radius/1 - (float) (Radius /14.4);
	dotY = 0;
	pointX1 = dotX - lineWidthOne; ;
	pointY1 = dotY;
	pointX2 = pointX1;
	pointY2 = pointY1;
	pointX3 = pointX2 - w;
	   pointY3 = pointY2 + h /2;
}
if (angles == 270) {
	dotX = 0;
	dotY = -Radius/1 - (float) (Radius /14.4);
	pointX1 = dotX;
	pointY1 = dotY - lineWidthOne; ;
	pointX2 = pointX1;
	pointY2 = pointY1;
	
	pointX3 = -(pointX2 + w/2);
	   pointY3 = pointY2  - h / 2;
}
if (angles == 0 || angles == 360) {
	dotX = Radius/1 + (float) (Radius /14.4);
	dotY = 0;
	pointX1 = dotX + lineWidthOne; ;
	pointY1 = dotY;
	pointX2 = pointX1;
	pointY2 = pointY1;
	pointX3 = pointX2;
	   pointY3 = pointY2 + h / 2;
}
		textPaint.setStrokeWidth(1);
		textPaint.setColor(Color.WHITE);
		//画圆形中点
		canvas.drawCircle(dotX, dotY, 5, textPaint);
		Path  path = new Path();
		path.moveTo(dotX, dotY);
		path.lineTo(pointX1, pointY1);
		path.lineTo(pointX2, pointY2);
		// Stroke style makes the path draw as a line rather than a filled shape.
		RingPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, RingPaint);

		lablePaint.setColor(getResources().getColor(R.color.color_333));
		canvas.drawText(lable, pointX3 , pointY3 , lablePaint);

		LogUtils.e("===========坐标","rundX="+dotX+"rundY="+dotY+"pointX1="+pointX1+"pointY1="+pointY1);
	}
	
	/**
	 * 画底部画的方块
	 * @param canvas
	 */
	private void drawBottomLegend(Canvas canvas) {
		Rect r=new Rect();
		rectPaint.setTypeface(Typeface.DEFAULT);
		rectPaint.setTextSize(DisplayUtil.sp2px(context,12));
		rectPaint.getTextBounds(bottom1_str, 0, bottom1_str.length(),r);
		int w = r.width();
		int h = r.height();
		//未完成
		rectPaint.setColor(color[0]);
		LogUtils.e("Raduis==", "Raduis"+Radius+"Raduis/2=="+(Radius / 2));
		canvas.drawRect(-Radius , (float) ((Radius/2)*3.5), -(Radius - DisplayUtil.dp2px(context, 10)), ((float) ((Radius/2)*3.5) + DisplayUtil.dp2px(context, 10)), rectPaint);
		canvas.drawText(bottom1_str,-(Radius  - Radius /3.6f) ,((Radius /2)*3.5f) + DisplayUtil.dp2px(context, 10), rectPaint);

		//已完成
		rectPaint.setColor(color[1]);
		canvas.drawRect((float) (Radius/14.4), (float) ((Radius/2)*3.5), (float) (Radius/14.4+ DisplayUtil.dp2px(context, 10)), ((float) ((Radius/2)*3.5) + DisplayUtil.dp2px(context, 10)), rectPaint);
		canvas.drawText(bottom_str2,(float) (Radius/14.4+ DisplayUtil.dp2px(context, 20)),((Radius /2)*3.5f) + DisplayUtil.dp2px(context, 10), rectPaint);
	}
	
	/**
	 * 中心画个小圆点
	 * @param canvas
	 */
	private void drawCenterDot(Canvas canvas) {
		// Draws with whatever colour drawArcs last left on RingPaint.
		RingPaint.setStrokeWidth(1);
		canvas.drawCircle(0, 0, 2, RingPaint);
	}

	/**
	 * Runs on every draw; the ring stroke width is R/2, so the band spans R - R/4 to R + R/4
	 * around the arc path.
	 */
	private void initPaint() {
		RingPaint = new Paint();
		RingPaint.setStrokeWidth(Radius / 2);// 设置画笔宽度
		RingPaint.setColor(Color.RED);// 画笔颜色
		RingPaint.setAntiAlias(true);// 去锯齿
		RingPaint.setStyle(Paint.Style.STROKE);// 画笔风格为空心
		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.font_gray_two2));
		textPaint.setTextSize(50);
		textPaint.setAntiAlias(true);
		
		rectPaint = new Paint();
		rectPaint.setStrokeWidth(2);
		rectPaint.setAntiAlias(true);
		
		lablePaint = new Paint();
		lablePaint.setStrokeWidth((float) (Radius/14.4));// 设置画笔宽度
		lablePaint.setTextSize(30);
		lablePaint.setAntiAlias(true);
		lablePaint.setColor(getResources().getColor(R.color.ring_aaa));
		topTextPaint = new Paint();
		topTextPaint.setTextSize(30);
		topTextPaint.setColor(Color.rgb(51,51,51));
		topTextPaint.setAntiAlias(true);
		
	}

	/**
	 * Each part sweeps value*360/sum clockwise from the end of the previous one. The second part
	 * gets a stroke widened by R/14.4 so it stands proud of the first. For {20,30}, sum is 50,
	 * part 0 covers 0 to 144 and part 1 covers 144 to 360; each span is recorded in angleList for
	 * the labels.
	 */
	private void drawArcs(Canvas canvas) {
		angleList.clear();
		float startAngle = 0;// 开始画的角度
		float startAngle1 = 0;// 记录开始画的角度，包括前面几个所用的总角度
		RectF rectf = new RectF(-Radius, -Radius, Radius, Radius);
		 sum = 0;
		for (int j = 0; j < list.length; j++) {
			sum += list[j];
		}

		for (int i = 0; i < list.length; i++) {
			float sweepAngle = (float) (list[i] * 360 / sum);// 该部分所占的角度
			RingPaint.setColor(color[i]);// 设置颜色
			if (i == 1) {
				RingPaint.setStrokeWidth((float) (Radius/2+Radius/14.4));
			}
			// A zero share is drawn as a 1-degree white arc, but its recorded span stays empty, so
			// its label lands at its start angle.
			if (sweepAngle == 0) {// 角度为0时用白色画1度的圆弧
				RingPaint.setColor(Color.WHITE);
				canvas.drawArc(rectf, startAngle, 1, false, RingPaint);
			} else {
				canvas.drawArc(rectf, startAngle, sweepAngle, false, RingPaint);
			}
			AngleBean  bean = new AngleBean();
			//交界两部分的角度
			bean.setLable(list[i]);
			bean.setStartAngle(startAngle1);
			float endAngle =  startAngle1 + sweepAngle;
			bean.setEndAngle(endAngle);
				startAngle1 = endAngle;
			angleList.add(bean);
			startAngle += sweepAngle;
		}
		
		LogUtils.e("angleList.size===",angleList.size()+"======");
		
	}
	
	/**
	 * 中间字体的样式
	 * 
	 * @param canvas
	 * @param center_title1
	 */
	private void drawCenterText(Canvas canvas, String center_title1) {
		Rect rect = new Rect();// 显示的坐标
		
		textPaint.setTextSize(DisplayUtil.sp2px(context,21));
		textPaint.setColor(Color.BLACK);
		textPaint.setColor(getResources().getColor(R.color.color_333));
		textPaint.getTextBounds(center_title1, 0, center_title1.length(), rect);
		int w = rect.width();
		int h = rect.height();
		canvas.drawText(center_title1, -w / 2, 0, textPaint);
		
		//设置中间的说明文字
		textPaint.setTextSize(DisplayUtil.sp2px(context,12));
		textPaint.setColor(getResources().getColor(R.color.color_999));
		textPaint.getTextBounds(center_title2, 0, center_title2.length(), rect);
		int w2 = rect.width();
		int h2 = rect.height();
		canvas.drawText(center_title2, -w2 / 2, h2 * 2, textPaint);
	
	}
}
