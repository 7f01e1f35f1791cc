/*
 * Adds pull-to-refresh and load-more to ListView by watching touches in dispatchTouchEvent.
 * Dragging down from the top grows the header text to half of the finger's travel, and releasing
 * beyond pullHeight starts a refresh. Load-more fires when scrolling stops at the last row, or
 * when the finger is released after moving up more than pullHeight there. The refreshing and
 * loading flags block repeat callbacks until the caller clears them with stopRefresh, stopLoadMore
 * or setPullLoadEnable.
 */
package com.bravatro.weidget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头布局：下拉刷新开着（setPullRefreshEnable，默认开）时是第 0 行，数据行的 position 从 1 开始；关掉后移除。
 * 尾布局：始终是数据之后的那一行（position == 数据条数）；setLoad(true) 时显示状态文字。
 * setPullLoadEnable 表示是否还能加载下一页；滑到底停下或在底部上拉时回调 onLoadMore。
 * 回调之后由调用方在请求结束时调 stopRefresh / stopLoadMore。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /** 拉动手势是否生效，false 时只显示不响应下拉/上拉 */
    public boolean pullEnable = true;
    /**
     * Tracks whether the header is attached, so the header is never added or removed twice.
     */
    private boolean pullRefreshEnable = true;
    /**
     * Controls only whether the footer is visible; loadMore does not read it.
     */
    private boolean load;
    private boolean pullLoadEnable;
    private boolean refreshing, loading;
    private IRefreshListViewListener listener;
    private final LinearLayout header;
    private final TextView headerTv, footerTv;
    /**
     * 50 dp in px: the threshold for both gestures, and the header height while a refresh runs.
     */
    private final int pullHeight;
    /**
     * The raw screen Y at the last ACTION_DOWN, so dy does not shift while the header resizes.
     */
    private float downY;

    public interface IRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerTv = statusText(context, 0);
        header = wrap(context, headerTv);
        footerTv = statusText(context, pullHeight);
        addHeaderView(header, null, false);
        addFooterView(wrap(context, footerTv), null, false);
        setOnScrollListener(this);
        // load and pullLoadEnable both start false, so the footer starts hidden.
        updateFooter();
    }

    private static TextView statusText(Context context, int height) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff666666);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    private static LinearLayout wrap(Context context, View child) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(child);
        return layout;
    }

    private void setHeaderHeight(int height) {
        headerTv.getLayoutParams().height = height;
        headerTv.requestLayout();
    }

    private void updateFooter() {
        footerTv.setVisibility(load ? View.VISIBLE : View.GONE);
        footerTv.setText(!pullLoadEnable ? "没有更多了" : loading ? "正在加载..." : "上拉加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getRawY() - downY;
        // Pulling works only from the top, where the first visible position 0 is the header row.
        boolean canPull = pullEnable && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull && dy > 0) {
                    // The header grows by half the drag: at density 2 pullHeight is 100 px, so
                    // "松开刷新" appears once the drag passes 200 px.
                    setHeaderHeight((int) (dy / 2));
                    headerTv.setText(dy / 2 > pullHeight ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener no refresh starts, and the header collapses.
                if (canPull && dy / 2 > pullHeight && listener != null) {
                    refreshing = true;
                    headerTv.setText("正在刷新...");
                    setHeaderHeight(pullHeight);
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // getCount includes the header and footer, so the last position is the footer row.
                if (dy < -pullHeight && getLastVisiblePosition() == getCount() - 1) {
                    loadMore();
                }
                break;
        }
        // Every event is passed on, so normal scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stopping on the footer row also triggers load-more; the loading flag stops a double call
        // when both paths fire.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        // loading blocks repeat calls until stopLoadMore or setPullLoadEnable clears it.
        if (pullEnable && pullLoadEnable && !loading && listener != null) {
            loading = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    public void setRefreshListViewListener(IRefreshListViewListener listener) {
        this.listener = listener;
    }

    /** 下拉刷新开关：开时加头布局（position 整体 +1） */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if (this.pullRefreshEnable == pullRefreshEnable) return;
        this.pullRefreshEnable = pullRefreshEnable;
        if (pullRefreshEnable) {
            // The re-added header becomes position 0, which shifts every data position up by 1.
            addHeaderView(header, null, false);
        } else {
            removeHeaderView(header);
        }
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /** 是否显示底部加载状态 */
    public void setLoad(boolean load) {
        this.load = load;
        updateFooter();
    }

    /** 是否还能加载更多；重新打开时也结束上一次未完成的加载，可以再拉 */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loading = false;
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        headerTv.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }
}
