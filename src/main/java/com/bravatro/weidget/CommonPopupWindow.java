/*
 * Builds a PopupWindow whose content is either a given view or an inflated layout, and hands that
 * content to a ViewInterface callback inside create() so the caller can wire up child views. It
 * can dim the host Activity's window. The dimming is applied when the window is constructed rather
 * than when it is shown, and dismiss() sets the window alpha back to 1.
 */
package com.bravatro.weidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：由 Builder 组装。create() 时立即回调 ViewInterface.getChildView，
 * 调用方在 create() 之后就可以用回调里找到的控件。
 * 背景变暗（setBackGroundLevel）作用于宿主 Activity 的窗口，dismiss 时恢复。
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    /**
     * The dim level set at construction; only values below 1 dim the window.
     */
    private final float level;

    private CommonPopupWindow(Context context, View view, int width, int height, float level) {
        super(view, width, height);
        this.mContext = context;
        this.level = level;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The host window dims as soon as the popup is created, even before it is shown.
        setWindowAlpha(level);
    }

    private void setWindowAlpha(float alpha) {
        // This tests the stored level, not the argument, so the reset in dismiss only runs when
        // dimming was applied, and a context that is not an Activity never dims.
        if (level < 1f && mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int layoutResId;
        /**
         * Both stay 0 unless setWidthAndHeight is called.
         */
        private int width, height;
        private float level = 1f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            // The two setView overloads exclude each other, and the later call wins.
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            // A supplied view reaches getChildView with layoutResId 0.
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** 背景透明度 0~1，1 为不变暗 */
        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(context, contentView, width, height, level);
            window.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // The callback runs before create returns, so the found views can be used right
                // away.
                listener.getChildView(contentView, layoutResId);
            }
            return window;
        }
    }
}
