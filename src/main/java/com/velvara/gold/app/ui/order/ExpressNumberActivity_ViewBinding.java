/*
 * Binds the store contact, phone and address text views and the waybill input into their fields.
 * It nulls them on unbind so the activity no longer holds them through this binder.
 */
package com.velvara.gold.app.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class ExpressNumberActivity_ViewBinding implements Unbinder {
  private ExpressNumberActivity target;

  @UiThread
  public ExpressNumberActivity_ViewBinding(ExpressNumberActivity target) {
    // The one-argument form looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressNumberActivity_ViewBinding(ExpressNumberActivity target, View source) {
    this.target = target;

    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_store_phone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tv_store_phone'", TextView.class);
    target.tv_store_address = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tv_store_address'", TextView.class);
    // Each required lookup throws with the quoted field name in its message if the id is absent or
    // the view has another type.
    target.et_waybillNo = Utils.findRequiredViewAsType(source, R.id.et_waybillNo, "field 'et_waybillNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressNumberActivity target = this.target;
    // A binder can be unbound once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_store_name = null;
    target.tv_store_phone = null;
    target.tv_store_address = null;
    target.et_waybillNo = null;
  }
}
