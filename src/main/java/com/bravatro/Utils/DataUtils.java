package com.bravatro.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月份选择框：开始月与结束月（yyyy-MM），确定后回调 setDataTime。
 */
public class DataUtils {
    //可选的月数（含当月）
    private static final int MONTHS = 24;
    private Context mContext;
    private DataLinstener linstener;

    public interface DataLinstener {
        void setDataTime(String startTime, String endTime);
    }

    public DataUtils(Context context, DataLinstener linstener) {
        mContext = context;
        this.linstener = linstener;
    }

    public void show() {
        // Oldest first; both pickers start on the current month.
        final String[] months = new String[MONTHS];
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        for (int i = MONTHS - 1; i >= 0; i--) {
            months[i] = format.format(c.getTime());
            c.add(Calendar.MONTH, -1);
        }
        final NumberPicker start = picker(months);
        final NumberPicker end = picker(months);
        LinearLayout layout = new LinearLayout(mContext);
        layout.addView(start, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(end, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(mContext)
                .setTitle("选择月份（开始 / 结束）")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int s = Math.min(start.getValue(), end.getValue());
                        int e = Math.max(start.getValue(), end.getValue());
                        linstener.setDataTime(months[s], months[e]);
                    }
                })
                .show();
    }

    private NumberPicker picker(String[] months) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(0);
        picker.setMaxValue(months.length - 1);
        picker.setDisplayedValues(months);
        picker.setValue(months.length - 1);
        picker.setWrapSelectorWheel(false);
        return picker;
    }
}
