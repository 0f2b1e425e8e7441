/*
 * Fills EditAddressActivity's address form fields from one root view: four EditTexts, the tv_area
 * TextView and the btn_save Button. unbind nulls all six. Every lookup is required, so the layout
 * must contain each id with a matching widget type, and construction stops at the first lookup
 * that fails.
 */
package com.velvara.gold.app.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // The one-argument form searches the whole window, so it is valid only after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failure partway leaves the fields above it already assigned.
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_postcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'et_postcode'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the field be cleared first, so any later unbind call
    // throws at the check below.
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_contact = null;
    target.et_phone = null;
    target.tv_area = null;
    target.et_address = null;
    target.et_postcode = null;
    // After this, touching the button field from the activity gives a null reference.
    target.btn_save = null;
  }
}
