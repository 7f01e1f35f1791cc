package com.bravatro.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 饼状图：每个 key 一块扇形，value 为占比（0-1），图例写出名称和百分比。
 */
public class PieChartUtils {
    private static final int[] COLORS = {0xFFF46C48, 0xFFFFC107, 0xFF00C8FF, 0xFF00CDA7, 0xFF9C27B0};
    private Context mContext;
    private List<String> names = new ArrayList<>();
    private List<Double> values = new ArrayList<>();
    private String title;

    public PieChartUtils(Map<String, Double> map, Context context, String title) {
        mContext = context;
        this.title = title;
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            names.add(entry.getKey());
            values.add(entry.getValue());
        }
    }

    public View getPieView() {
        return new View(mContext) {
            private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                float density = getResources().getDisplayMetrics().density;
                float textSize = 12 * density;
                paint.setTextSize(textSize);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(title, textSize, textSize * 1.5f, paint);
                double sum = 0;
                for (double v : values) {
                    sum += v;
                }
                // Pie on the left half, legend on the right half.
                float size = Math.min(getWidth() / 2f, getHeight() - textSize * 2.5f) - textSize;
                RectF rect = new RectF(textSize, textSize * 2.5f, textSize + size, textSize * 2.5f + size);
                float start = -90;
                for (int i = 0; i < values.size(); i++) {
                    paint.setColor(COLORS[i % COLORS.length]);
                    float sweep = sum == 0 ? 0 : (float) (values.get(i) / sum * 360);
                    canvas.drawArc(rect, start, sweep, true, paint);
                    start += sweep;
                    float y = textSize * 2.5f + textSize * 1.8f * (i + 1);
                    canvas.drawRect(getWidth() / 2f, y - textSize, getWidth() / 2f + textSize, y, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(names.get(i) + "  " + getDataUtils.decimalFormat().format(values.get(i) * 100) + "%",
                            getWidth() / 2f + textSize * 1.5f, y, paint);
                }
            }
        };
    }
}
