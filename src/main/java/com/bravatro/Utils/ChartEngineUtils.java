/*
 * Builds the AChartEngine dataset and renderer for a two-line chart of monthly study completion,
 * both from the same list of ZheXianListBean.ReturnDateBean entries. getDataSet turns each entry's
 * two ratio strings into percentages placed at x = list index. getRefender puts each entry's
 * StudyMonth text at that same x position, so both methods must get the same list. Series and
 * series renderers pair by the order they are added: the first series takes the orange renderer
 * and the second takes the blue one.
 */
package com.bravatro.Utils;

import android.graphics.Color;
import android.graphics.Paint;

import com.bravatro.modle.bean.ZheXianListBean;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartEngineUtils {
    /**
     * datas数据集
     */
    public XYMultipleSeriesDataset getDataSet(List<ZheXianListBean.ReturnDateBean> ls) {

        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();// 存放数据集对象
        XYSeries xYSeries = new XYSeries("完成课程比率");
        XYSeries xYSeries1 = new XYSeries("完成学习人员比率");
        for (int i = 0; i < ls.size(); i++) {
            // Ratios arrive as strings, are parsed with Float.valueOf and are scaled to percent,
            // so "0.25" becomes 25. A null or non-numeric value throws. Index i is the x
            // coordinate, which matches the text label that getRefender sets for the same entry.
            xYSeries1.add(i, Float.valueOf(ls.get(i).FinishRatio) * 100);
            xYSeries.add(i, Float.valueOf(ls.get(i).hoursRatio) * 100);
        }

        // Order matters here: series 0 (hoursRatio) takes the first XYSeriesRenderer added in
        // getRefender, and series 1 (FinishRatio) takes the second.
        dataSet.addSeries(xYSeries);
        dataSet.addSeries(xYSeries1);
        return dataSet;
    }

    // XYMultipleSeriesRenderer是所有的渲染器的祖先，它表示某一类型的表表的所有元素。
    public XYMultipleSeriesRenderer getRefender(List<ZheXianListBean.ReturnDateBean> ls) {
        // 创建一个多渲染
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        List<String> month = new ArrayList<>();
//        添加title  标题
        renderer.setChartTitleTextSize(30);
//        设置view 在屏幕的位置   距离每个边的宽度
        renderer.setMargins(new int[]{40, 30, 30, 30});
//        设置坐标轴title 的字体大小
        renderer.setAxisTitleTextSize(18);
//        Y 轴最小值
        renderer.setYAxisMin(0);
//        y 轴最大值
        renderer.setYAxisMax(100);
//          X 轴最小值
        renderer.setXAxisMin(0);
//          X 轴最大值
        renderer.setXAxisMax(ls.size());
//        x轴的 title
        renderer.setXTitle("月份");
//        设置X 轴每个间隔的 值  0代表着没有
        renderer.setXLabels(0);
        // The Y range above is fixed at 0 to 100 because getDataSet scales ratios to percent. X
        // spans 0 to ls.size(), so with 3 months the points sit at 0, 1 and 2 and the axis ends at
        // 3. setXLabels(0) suppresses numeric X labels, leaving only the month text labels added
        // below.
        renderer.setYTitle("完成比率%");
//        是否应用背景色
        renderer.setApplyBackgroundColor(true);
//        设置标签颜色
        renderer.setLabelsColor(0xFF85848D);
//         没显示区域的 背景色
        renderer.setBackgroundColor(Color.WHITE);
//        显示放大 缩小
        renderer.setZoomButtonsVisible(false);
//        设置属否可以拖动或者放大缩小
        renderer.setZoomEnabled(false);
//       X 轴放大上限
        renderer.setZoomInLimitX(ls.size());
//        放大或缩小的倍率
        renderer.setZoomRate(1);
//        设置可不可以拖动
        renderer.setPanEnabled(false);
//         设置坐标刻度 大小
        renderer.setLabelsTextSize(16);
//         坐标刻度 居中
        renderer.setXLabelsAlign(Paint.Align.CENTER);
//         Y 坐标刻度 左居
        renderer.setYLabelsAlign(Paint.Align.LEFT);
//        添加多个label  坐标刻度x轴的值
        for (int i = 0; i < ls.size(); i++) {
            LogUtils.e("riqi======", ls.get(i).StudyMonth + "=");
            // Each month's text sits at the same x index that getDataSet used for that entry's two
            // points.
            renderer.addXTextLabel(i, ls.get(i).StudyMonth);
        }
//       点的大小
        renderer.setPointSize(3);
//       边距颜色
        renderer.setMarginsColor(Color.WHITE);
//         不允许点击
        renderer.setClickEnabled(false);
//         标题
        renderer.setChartTitle("当月安全学习情况");

        // 定义线条一（圆点+线的颜色）
        XYSeriesRenderer r = new XYSeriesRenderer();
//         设置点的形状
        r.setPointStyle(PointStyle.CIRCLE);
//        设置圆大小
        r.setPointStrokeWidth(3);
//        设置线条颜色
        r.setColor(0xFFF46C48);
//         显示点上面的 数据
        r.setDisplayChartValues(false);
//        点上面的 数据大小
        r.setChartValuesTextSize(12);
        // 定义线条二（圆点+线的颜色）
        XYSeriesRenderer r2 = new XYSeriesRenderer();
        // The second line uses the same settings as the first except for its color and its value
        // text size.
        r2.setPointStyle(PointStyle.CIRCLE);
        r2.setPointStrokeWidth(3);
        r2.setColor(0xFF00C8FF);
        r2.setDisplayChartValues(false);
        r2.setChartValuesTextSize(18);

        // 添加折线图 每条折线的表现形式（圆点+线）
        renderer.addSeriesRenderer(r);
        // Added second, so it draws the FinishRatio series.
        renderer.addSeriesRenderer(r2);
        return renderer;
    }
}
