package com.bravatro.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、时长和数字格式
 */
public class getDataUtils {

    //获取当前年 yyyy
    public static String getNian() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    }

    //获取当前年月 yyyy-MM
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    //当前时间
    public static Date now() {
        return new Date();
    }

    /**
     * Time from start to end: seconds for type 0, whole minutes otherwise.
     */
    public static long getDifference(Date start, Date end, int type) {
        long seconds = (end.getTime() - start.getTime()) / 1000;
        return type == 0 ? seconds : seconds / 60;
    }

    //秒转为 mm:ss，满一小时为 HH:mm:ss
    public static String setTiemType(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    //倒计时秒转为 mm分ss秒
    public static String miaoToTiem(int seconds) {
        return String.format(Locale.CHINA, "%02d分%02d秒", seconds / 60, seconds % 60);
    }

    /**
     * Two decimals with a '.' separator and no grouping, so the text parses back with
     * Double.valueOf.
     */
    public static DecimalFormat decimalFormat() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }
}
