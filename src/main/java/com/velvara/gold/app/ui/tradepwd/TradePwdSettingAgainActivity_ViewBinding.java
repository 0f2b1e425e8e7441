/*
 * Binds pwd_view and keyboard_view of TradePwdSettingAgainActivity by id and releases both on
 * unbind. Each lookup fails if the view is missing or of another type.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

public class TradePwdSettingAgainActivity_ViewBinding implements Unbinder {
  private TradePwdSettingAgainActivity target;

  @UiThread
  public TradePwdSettingAgainActivity_ViewBinding(TradePwdSettingAgainActivity target) {
    // The window's decor view serves as the search root when binding an activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdSettingAgainActivity_ViewBinding(TradePwdSettingAgainActivity target, View source) {
    this.target = target;

    target.pwd_view = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwd_view'", CodeView.class);
    target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePwdSettingAgainActivity target = this.target;
    // Unbinding twice throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd_view = null;
    target.keyboard_view = null;
  }
}
