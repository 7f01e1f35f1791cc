/*
 * Draws a progress ring centred in the view: a full background circle, then an arc from 3 o'clock
 * sweeping clockwise by finish's share of sum. The percentage is drawn in the middle, with a white
 * divider and two bottom labels below it. Colours, sizes, ring width and radius come from the
 * RingView styleable attributes, read in the three-argument constructor that the other
 * constructors chain to. setFinish stores the values and invalidates, and onDraw translates to the
 * centre before drawing the ring, then the text.
 */
package com.bravatro.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravatro.R;

/**
 * 自定义view 圆环
 */
public class RingView extends View {
    private Paint circlePaint;// 中间画的圆环
    private float centX,centY;//圆心的坐标
    private float RingWith;//圆环的宽度
    private String  centerText = "";
    private String finishedText = "已完成/";
    private String unfinishedText = "未完成";
    private float Radius;//圆环的半径
    private TextPaint textPaint;
    private int RingColor;//环风的颜色
    private int circleColor;//圆环的背景颜色
    private int centerTextColor;//中心字体的颜色
    private float  centerTextSize;//中心字体的空小
    private float bottomTextSize;//底部字体的大小
    private float viewHight,viewWidth;
    private TextPaint bottomTextPaint;
    private float finish;
    private Context context;
    private float sum;
    public void setCenterText(String centerText ){
        this.centerText = centerText;
    }
    /**
     * Stores the progress and total and requests a redraw; when sum is 0, finish is treated as a
     * fraction of one.
     */
    public void setFinish(float finish,float sum ){
        this.finish = finish;
        this.sum = sum;
        Log.e("==============isfinish",this.finish+"===="+sum);

        invalidate();
    }
    /**
     * Chains to the three-argument constructor, so attributes are read and paints are built once
     * per instance.
     */
    public RingView(Context context) {
        this(context,null);
        this. context = context;

    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this. context = context;
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this. context = context;
        // Attributes missing from the layout default to 0, giving zero width, zero radius or fully
        // transparent colours.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.RingView);
        RingWith = array.getDimension(R.styleable.RingView_ringWith,0f);
        // getString returns null when the attribute is absent; drawing still works because
        // onDrawcircle assigns centerText before onDrawText measures it.
        centerText = array.getString(R.styleable.RingView_centerText);
        centerTextColor = array.getColor(R.styleable.RingView_centerTcolor,0);
        RingColor = array.getColor(R.styleable.RingView_ring_color,0);
        circleColor = array.getColor(R.styleable.RingView_circleColor,0);
        Radius = array.getDimension(R.styleable.RingView_radius,0);
        centerTextSize = array.getDimension(R.styleable.RingView_centerTextSize,0);
        bottomTextSize = array.getDimension(R.styleable.RingView_bottomTextSize,0);
        array.recycle();

        // Must follow the attribute reads, because the paints take RingWith and centerTextColor
        // from them.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centX = getWidth() / 2;
        centY = getHeight() / 2;
        canvas.translate(centX,centY);
        // onDrawcircle writes centerText from finish and sum, so it must run first. This also
        // replaces any text set through setCenterText.
        onDrawcircle(canvas);
        onDrawText(canvas);
    }

    /**初始化画笔
     */
    private void initPaint() {
       /* 画一个圆环
         */
       circlePaint = new Paint();
       circlePaint.setStrokeWidth(RingWith);
       circlePaint.setAntiAlias(true);
       // Round caps give the progress arc rounded ends.
       circlePaint.setStrokeCap(Paint.Cap.ROUND);
       circlePaint.setStyle(Paint.Style.STROKE);
        /*
        中间的标题
         */
        textPaint = new TextPaint();
        textPaint.setColor(centerTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);//绘文字的填充
        textPaint.setTypeface(Typeface.DEFAULT);

        /*绘制底部文字底部使用
         */
        bottomTextPaint = new TextPaint();
        bottomTextPaint.setColor(centerTextColor);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setStyle(Paint.Style.FILL);//绘文字的填充
        bottomTextPaint.setTypeface(Typeface.DEFAULT);

    }

    /**
     * 绘制圆环
     * @param canvas
     */
    private void onDrawcircle(Canvas canvas) {
        //设置圆的坐标和半径
        Log.e("======",centX+"=="+centY+"=="+Radius+"==");
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(RingWith);
        // Full background ring at Radius using circleColor.
        canvas.drawCircle(0,0,Radius,circlePaint);
        /*绘制已完成的占比
         */
        RectF rect = new RectF(-Radius,-Radius,Radius,Radius);
        float  sweepAngle;
        // If the computation throws, the arc is drawn with zero sweep and a toast is shown.
        try {
            // A zero sum makes finish a fraction: 0.4 gives 144 degrees and "40.00%". Otherwise
            // 3 of 4 gives 270 degrees and "75.00%".
            if (sum == 0) {
                 sweepAngle = finish*360/1.0f;
                centerText = String.format("%.2f%%", finish/1.0f * 100);
            }else {
                 sweepAngle = finish*360/sum;
                centerText = String.format("%.2f%%", finish/sum * 100);
            }

        }catch (Exception e){
            sweepAngle = 0;
            Toast.makeText(context,"数据异常",Toast.LENGTH_LONG).show();
        }

        // The progress arc's stroke is 5 px wider than the background ring so it fully covers it.
        circlePaint.setStrokeWidth(RingWith+5);
        circlePaint.setColor(RingColor);
        circlePaint.setStyle(Paint.Style.STROKE);//画笔风格为空心
        canvas.drawArc(rect,0,sweepAngle,false,circlePaint);

    }
    /**
     * 绘制文字内容
     * @param canvas
     */
    private void onDrawText(Canvas canvas) {
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(centerTextSize);
        // getTextBounds overwrites these preset bounds with the text's box relative to its
        // baseline, so centerY is negative, about half the text height. With top -40, bottom 10
        // and centerY -15, baseline is -15 + 20 - 20 = -15, and the text is drawn at -5.
        Rect bounds = new Rect((int) (-Radius/2), (int) -Radius/2, (int) Radius/2, 0);
        textPaint.getTextBounds(centerText, 0, centerText.length(), bounds);
        Paint.FontMetrics font = textPaint.getFontMetrics();// 获取字体的高度和y的绘制位置
        float top = font.top;//为基线到字体上边框的距离
        float bottom = font.bottom;//为基线到字体下边框的距离
        float baseline = bounds.centerY() - top/2 - 2*bottom;
        canvas.drawText(centerText,-bounds.width()/2,baseline /3,textPaint);

        // A white 1 px divider 10 px below centre, reaching two thirds of the radius on each side,
        // separating the percentage from the labels.
        textPaint.setStrokeWidth(1);
        textPaint.setColor(Color.WHITE);
        //画中间的线用于区分已完成和未完成
      canvas.drawLine(-(Radius*2/3),10,(Radius*2/3),10,textPaint);
        /*
        绘制底部文字
         */
        Rect bound = new Rect((int) (-Radius/2), (int) (Radius/2), 0, 0);
        // bound.centerY() is R/4 (R=200 gives 50); with top -30 and bottom 8, the baseline is 50 +
        // 30 - 8 = 72. The finished label starts at -R/2 in centerTextColor.
        bottomTextPaint.setTextSize(bottomTextSize);
        Paint.FontMetrics font1 = bottomTextPaint.getFontMetrics();// 获取字体的高度和y的绘制位置
        float top1 = font1.top;//为基线到字体上边框的距离
        float bottom1 = font1.bottom;//为基线到字体下边框的距离
        float baseline2 = bound.centerY() - top1 -bottom1;
        canvas.drawText(finishedText, -Radius/2, baseline2, bottomTextPaint);
        Rect bound2 = new Rect(0, (int) (Radius/2), (int) (Radius/2), 0);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setColor(getResources().getColor(R.color.dbdbdb));
        Paint.FontMetrics font2 = bottomTextPaint.getFontMetrics();// 获取字体的高度和y的绘制位置
        float top2 = font2.top;//为基线到字体上边框的距离
        float bottom2 = font2.bottom;//为基线到字体下边框的距离
        float baseline3 = bound2.centerY() - top2 -bottom2;
        // The unfinished label starts 5 dp right of centre in the grey dbdbdb colour.
        canvas.drawText(unfinishedText, (float) DisplayUtil.dp2px(context,5), baseline3, bottomTextPaint);
        // Restores the paint colour so the next draw's finished label is again drawn in
        // centerTextColor.
        bottomTextPaint.setColor(centerTextColor);

    }
}
