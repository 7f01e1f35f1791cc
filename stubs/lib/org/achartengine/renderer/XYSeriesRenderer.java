/* Stand-in for achartengine (renderer.XYSeriesRenderer): how one series is drawn; the fields are read
 * by GraphicalView. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    /**
     * GraphicalView never reads this and always draws circles, whereas achartengine draws the
     * chosen style.
     */
    public PointStyle pointStyle = PointStyle.CIRCLE;
    public float pointStrokeWidth = 1;
    public int color = 0xFF0000FF;
    public boolean displayChartValues;
    public float chartValuesTextSize = 10;

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setPointStrokeWidth(float pointStrokeWidth) {
        this.pointStrokeWidth = pointStrokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }
}
