/*
 * Callback that reports a scroll position change as two ints, l and t.
 */
package com.velvara.gold.app.listener;

public interface ScrollViewListener {
    void onScrollChanged(int l, int t);
}
