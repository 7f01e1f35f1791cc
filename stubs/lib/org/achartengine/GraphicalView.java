/* Stand-in for achartengine (GraphicalView): draws a line chart, each series a polyline with a dot at
 * every point, inside the renderer's margins and axis ranges, with title, axis titles, the y range
 * and the x text labels. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * No legend is drawn and series titles go unused, whereas achartengine shows a legend by default.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer r;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.r = renderer;
        // Gives the chart a height inside scrolling parents, which measure without a limit.
        setMinimumHeight((int) (240 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = r.margins[1], top = r.margins[0];
        int right = getWidth() - r.margins[3], bottom = getHeight() - r.margins[2];
        canvas.drawColor(r.marginsColor);
        if (r.applyBackgroundColor) {
            paint.setColor(r.backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // axes, range and labels
        paint.setColor(r.labelsColor);
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(r.labelsTextSize);
        paint.setTextAlign(r.yLabelsAlign);
        // Only the two ends of the y range are labelled, whereas achartengine spreads several y
        // labels along the axis by default.
        canvas.drawText(format(r.yMax), left + 2, top + r.labelsTextSize, paint);
        canvas.drawText(format(r.yMin), left + 2, bottom - 2, paint);
        paint.setTextAlign(r.xLabelsAlign);
        // Only labels added with addXTextLabel are drawn; achartengine also draws numeric x labels
        // by default.
        for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
            canvas.drawText(label.getValue(), x(label.getKey(), left, right), bottom + r.labelsTextSize + 2, paint);
        }
        paint.setTextSize(r.axisTitleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(r.xTitle, (left + right) / 2f, getHeight() - 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(r.yTitle, 2, top - 4, paint);
        paint.setTextSize(r.chartTitleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(r.chartTitle, getWidth() / 2f, r.chartTitleTextSize, paint);
        // series
        for (int s = 0; s < dataset.getSeriesCount() && s < r.seriesRenderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.seriesRenderers.get(s);
            paint.setColor(sr.color);
            paint.setStrokeWidth(sr.pointStrokeWidth);
            paint.setTextSize(sr.chartValuesTextSize);
            float px = 0, py = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float cx = x(series.getX(i), left, right);
                float cy = bottom - (float) ((series.getY(i) - r.yMin) / (r.yMax - r.yMin) * (bottom - top));
                if (i > 0) canvas.drawLine(px, py, cx, cy, paint);
                canvas.drawCircle(cx, cy, r.pointSize + sr.pointStrokeWidth, paint);
                if (sr.displayChartValues) canvas.drawText(format(series.getY(i)), cx, cy - r.pointSize - 4, paint);
                px = cx;
                py = cy;
            }
        }
    }

    private float x(double value, int left, int right) {
        return left + (float) ((value - r.xMin) / (r.xMax - r.xMin) * (right - left));
    }

    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }
}
