/*
 * Binds BondPayActivity's bank list and its two amount text views by id, taking them from the
 * activity's window decor view or from a given root; unbind sets those fields back to null.
 */
package com.velvara.gold.app.ui.buyback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CustomListView;

public class BondPayActivity_ViewBinding implements Unbinder {
  private BondPayActivity target;

  @UiThread
  public BondPayActivity_ViewBinding(BondPayActivity target) {
    // Uses the activity's whole window as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondPayActivity_ViewBinding(BondPayActivity target, View source) {
    this.target = target;

    target.clv_bank = Utils.findRequiredViewAsType(source, R.id.clv_bank, "field 'clv_bank'", CustomListView.class);
    target.tv_bond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tv_bond'", TextView.class);
    target.tv_pay_bond = Utils.findRequiredViewAsType(source, R.id.tv_pay_bond, "field 'tv_pay_bond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondPayActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_bank = null;
    target.tv_bond = null;
    target.tv_pay_bond = null;
  }
}
