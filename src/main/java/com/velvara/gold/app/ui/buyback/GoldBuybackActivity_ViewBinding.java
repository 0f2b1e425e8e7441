/*
 * Binds GoldBuybackActivity's preset grid, its weight field and the icon and label of both
 * gold-type rows by id, using the window decor view or a given root; unbind sets all six fields
 * back to null.
 */
package com.velvara.gold.app.ui.buyback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CustomGridView;

public class GoldBuybackActivity_ViewBinding implements Unbinder {
  private GoldBuybackActivity target;

  @UiThread
  public GoldBuybackActivity_ViewBinding(GoldBuybackActivity target) {
    // Uses the activity's whole window as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldBuybackActivity_ViewBinding(GoldBuybackActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the root or the view has another type,
    // so a mismatched layout shows up as soon as the screen opens.
    target.cgv_item = Utils.findRequiredViewAsType(source, R.id.cgv_item, "field 'cgv_item'", CustomGridView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.iv_bullion = Utils.findRequiredViewAsType(source, R.id.iv_bullion, "field 'iv_bullion'", ImageView.class);
    target.tv_bullion = Utils.findRequiredViewAsType(source, R.id.tv_bullion, "field 'tv_bullion'", TextView.class);
    target.iv_jewelry = Utils.findRequiredViewAsType(source, R.id.iv_jewelry, "field 'iv_jewelry'", ImageView.class);
    target.tv_jewelry = Utils.findRequiredViewAsType(source, R.id.tv_jewelry, "field 'tv_jewelry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldBuybackActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cgv_item = null;
    target.et_weight = null;
    target.iv_bullion = null;
    target.tv_bullion = null;
    target.iv_jewelry = null;
    target.tv_jewelry = null;
  }
}
