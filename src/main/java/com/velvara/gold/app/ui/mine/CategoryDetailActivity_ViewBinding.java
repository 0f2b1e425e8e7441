/*
 * Sets CategoryDetailActivity's webview field from a root view and clears it on unbind, which can
 * run once.
 */
package com.velvara.gold.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
  private CategoryDetailActivity target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    // Uses the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target, View source) {
    this.target = target;

    // A missing id or a non-WebView here throws an exception that names the field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, the guard above rejects further unbind calls.
    this.target = null;

    target.webview = null;
  }
}
