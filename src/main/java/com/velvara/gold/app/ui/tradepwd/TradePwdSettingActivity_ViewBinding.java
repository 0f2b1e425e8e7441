/*
 * Binds the tip text, the code entry view and the keyboard of TradePwdSettingActivity by id.
 * Binding fails if any of these views is absent or of another type. On unbind all three fields are
 * nulled, so the activity no longer holds its views after release.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

public class TradePwdSettingActivity_ViewBinding implements Unbinder {
  private TradePwdSettingActivity target;

  @UiThread
  public TradePwdSettingActivity_ViewBinding(TradePwdSettingActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdSettingActivity_ViewBinding(TradePwdSettingActivity target, View source) {
    this.target = target;

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.pwd_view = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwd_view'", CodeView.class);
    target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePwdSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.tv_tip = null;
    target.pwd_view = null;
    target.keyboard_view = null;
  }
}
