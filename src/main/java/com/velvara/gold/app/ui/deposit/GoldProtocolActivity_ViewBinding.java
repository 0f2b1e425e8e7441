/*
 * Binds GoldProtocolActivity's webview field to its WebView and clears it on unbind, which may be
 * called once.
 */
package com.velvara.gold.app.ui.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class GoldProtocolActivity_ViewBinding implements Unbinder {
  private GoldProtocolActivity target;

  @UiThread
  public GoldProtocolActivity_ViewBinding(GoldProtocolActivity target) {
    // Delegates with the decor view as the place to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldProtocolActivity_ViewBinding(GoldProtocolActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a WebView throws, naming 'webview'.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field so the check above rejects a repeat call.
    this.target = null;

    target.webview = null;
  }
}
