/* Stand-in for achartengine (renderer.XYMultipleSeriesRenderer): settings of a whole XY chart; the
 * fields are read by GraphicalView. The chart is static, so zoom, pan, click and label-count
 * settings are accepted and ignored. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
    public String chartTitle = "";
    public float chartTitleTextSize = 15;
    public String xTitle = "";
    public String yTitle = "";
    public float axisTitleTextSize = 12;
    /** top, left, bottom, right */
    public int[] margins = {20, 30, 10, 20};
    /**
     * Axis bounds that are not set stay at 0 to 1 and are never fitted to the data, whereas
     * achartengine works out any unset bound from the series.
     */
    public double xMin, xMax = 1, yMin, yMax = 1;
    public boolean applyBackgroundColor;
    public int backgroundColor = Color.BLACK;
    public int marginsColor = Color.TRANSPARENT;
    public int labelsColor = Color.LTGRAY;
    public float labelsTextSize = 10;
    public Paint.Align xLabelsAlign = Paint.Align.CENTER;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public final Map<Double, String> xTextLabels = new LinkedHashMap<>();
    public float pointSize = 3;
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setXLabels(int xLabels) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomInLimitX(double limit) {
    }

    public void setZoomRate(float rate) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setClickEnabled(boolean enabled) {
    }
}
