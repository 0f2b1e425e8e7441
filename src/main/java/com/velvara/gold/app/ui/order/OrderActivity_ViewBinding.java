/*
 * Binds five fields of OrderActivity under a root view: the swipe_layout refresh container, the
 * rv_list RecyclerView, the tv_filter_status and tv_filter_type TextViews, and view_line. unbind
 * nulls them all. Four lookups also check the view type; view_line only has to exist.
 */
package com.velvara.gold.app.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the window's decor view, so the layout must be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a SwipeRefreshLayout.
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_filter_status = Utils.findRequiredViewAsType(source, R.id.tv_filter_status, "field 'tv_filter_status'", TextView.class);
    target.tv_filter_type = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tv_filter_type'", TextView.class);
    // No type check here: any View under this id is accepted, and only a missing id throws.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw.
    this.target = null;

    target.swipe_layout = null;
    target.rv_list = null;
    target.tv_filter_status = null;
    target.tv_filter_type = null;
    // Every field is null after this.
    target.view_line = null;
  }
}
