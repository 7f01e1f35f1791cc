package com.bravatro.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Heights of lists shown in full, inside a ScrollView or a popup.
 */
public class ListViewUtils {
    /**
     * Sets the ListView's height to that of all its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeightBasedOnChildren(listView, context);
        listView.setLayoutParams(params);
    }

    /**
     * Measures all rows and dividers of the ListView and returns the total height in px.
     */
    public static int getListViewHeightBasedOnChildren(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        return totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }
}
