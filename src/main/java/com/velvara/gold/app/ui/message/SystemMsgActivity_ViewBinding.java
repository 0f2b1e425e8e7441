/*
 * Binds SystemMsgActivity's WebView field and releases it on unbind. The field is valid only
 * between those two calls.
 */
package com.velvara.gold.app.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    // Searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    // Throws, naming 'webview', if the id is missing or the view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeat unbind throws.
    this.target = null;

    target.webview = null;
  }
}
