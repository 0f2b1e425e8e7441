/*
 * Connects OrderDetailActivity's view fields to the views in its layout and releases them later.
 * The constructors look up each view by id under a root view and assign it, cast to the declared
 * widget type, straight into the activity's package-visible fields. unbind sets the same fields
 * back to null. A bound instance keeps a reference to the activity until unbind runs, and unbind
 * can run only once.
 */
package com.velvara.gold.app.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity and becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Required lookups in butterknife throw when the id is absent or the view has another type;
    // the quoted field description goes into the error message.
    target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
    target.ll_type_deposit = Utils.findRequiredViewAsType(source, R.id.ll_type_deposit, "field 'll_type_deposit'", LinearLayout.class);
    target.ll_type_buyback = Utils.findRequiredViewAsType(source, R.id.ll_type_buyback, "field 'll_type_buyback'", LinearLayout.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);

    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_valuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tv_valuation'", TextView.class);
    target.tv_orderUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderUnitPrice, "field 'tv_orderUnitPrice'", TextView.class);
    target.tv_goldType = Utils.findRequiredViewAsType(source, R.id.tv_goldType, "field 'tv_goldType'", TextView.class);
    target.tv_bondAmount = Utils.findRequiredViewAsType(source, R.id.tv_bondAmount, "field 'tv_bondAmount'", TextView.class);
    target.tv_bankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_waybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybillNo, "field 'tv_waybillNo'", TextView.class);

    target.tv_sendContact = Utils.findRequiredViewAsType(source, R.id.tv_sendContact, "field 'tv_sendContact'", TextView.class);
    target.tv_sendPhone = Utils.findRequiredViewAsType(source, R.id.tv_sendPhone, "field 'tv_sendPhone'", TextView.class);
    target.tv_sendAddress = Utils.findRequiredViewAsType(source, R.id.tv_sendAddress, "field 'tv_sendAddress'", TextView.class);
    // The activity's @BindView fields map one-to-one to these assignments. A new binding there
    // needs a matching line here and in unbind.
    target.iv_waybillNo = Utils.findRequiredViewAsType(source, R.id.iv_waybillNo, "field 'iv_waybillNo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this instance no longer holds the activity.
    this.target = null;

    // After this point any use of these fields sees null, including text updates from callbacks
    // that arrive late.
    target.ll_operation = null;
    target.ll_type_deposit = null;
    target.ll_type_buyback = null;
    target.btn_left = null;
    target.btn_right = null;

    target.tv_order_type = null;
    target.tv_order_status = null;
    target.tv_order_time = null;
    target.tv_order_sn = null;
    target.tv_weight = null;
    target.tv_valuation = null;
    target.tv_orderUnitPrice = null;
    target.tv_goldType = null;
    target.tv_bondAmount = null;
    target.tv_bankName = null;
    target.tv_contact = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_waybillNo = null;
    target.tv_sendContact = null;
    target.tv_sendPhone = null;
    target.tv_sendAddress = null;
    target.iv_waybillNo = null;
  }
}
