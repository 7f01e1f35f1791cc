/* Stand-in for achartengine (chart.PointStyle): the mark drawn at each point. */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
