/*
 * Binds tv_tip of TradePwdModifyTipActivity to the view with id tv_tip and clears it again on
 * unbind. The view is found under the activity's decor view unless another root is passed in.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class TradePwdModifyTipActivity_ViewBinding implements Unbinder {
  private TradePwdModifyTipActivity target;

  @UiThread
  public TradePwdModifyTipActivity_ViewBinding(TradePwdModifyTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdModifyTipActivity_ViewBinding(TradePwdModifyTipActivity target, View source) {
    this.target = target;

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePwdModifyTipActivity target = this.target;
    // A second unbind fails fast rather than nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
  }
}
