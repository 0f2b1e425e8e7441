/*
 * Binds four fields of TransactionActivity under a root view: the rv_list RecyclerView, the
 * tv_filter_date and tv_filter_type TextViews, and view_line. unbind clears all four. The first
 * three are type-checked; view_line is accepted as any View.
 */
package com.velvara.gold.app.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_filter_date = Utils.findRequiredViewAsType(source, R.id.tv_filter_date, "field 'tv_filter_date'", TextView.class);
    target.tv_filter_type = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tv_filter_type'", TextView.class);
    // Only presence is checked here; a missing id throws, but any view type passes.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared, further unbind calls throw.
    this.target = null;

    target.rv_list = null;
    target.tv_filter_date = null;
    target.tv_filter_type = null;
    // All four references are released at this point.
    target.view_line = null;
  }
}
