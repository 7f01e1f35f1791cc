/*
 * Callback that receives the current progress together with its maximum.
 */
package com.bravatro.weidget;

/**
 * 进度变化回调接口
 */
public interface OnProgressBarListener {
  void onProgressChange(int current, int max);
}
