/*
 * Attaches seven fields of DepositGoldActivity to views under one root: the et_weight input, the
 * cgv_item CustomGridView, the ll_address container, tv_address_empty, and the tv_name, tv_phone
 * and tv_address text views. unbind nulls all seven. Every lookup is required, so each id must be
 * present with a compatible type.
 */
package com.velvara.gold.app.ui.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CustomGridView;

public class DepositGoldActivity_ViewBinding implements Unbinder {
  private DepositGoldActivity target;

  @UiThread
  public DepositGoldActivity_ViewBinding(DepositGoldActivity target) {
    // Uses the window's decor view as the root, so this runs after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositGoldActivity_ViewBinding(DepositGoldActivity target, View source) {
    this.target = target;

    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    // The cast check is against the app's CustomGridView, so a plain grid under this id fails here
    // with an exception naming cgv_item.
    target.cgv_item = Utils.findRequiredViewAsType(source, R.id.cgv_item, "field 'cgv_item'", CustomGridView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address_empty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tv_address_empty'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Lookups go in this order, and a throw leaves the earlier fields already set.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds null here and throws.
    DepositGoldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_weight = null;
    target.cgv_item = null;
    target.ll_address = null;
    target.tv_address_empty = null;
    target.tv_name = null;
    target.tv_phone = null;
    // All seven fields are null from this point on.
    target.tv_address = null;
  }
}
