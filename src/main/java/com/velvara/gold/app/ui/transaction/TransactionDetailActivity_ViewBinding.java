/*
 * Connects TransactionDetailActivity's view fields to the views in its layout and later clears
 * them. The one-argument constructor looks the views up under the activity window's decor view,
 * and the two-argument one under any given root. Each lookup names the field, so a view that is
 * missing or of the wrong type fails with a message naming that field. unbind can run only once
 * and clears every reference it set.
 */
package com.velvara.gold.app.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to reject a second call.
   */
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    // The decor view only contains the layout's views after the content view is set, so this must
    // run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    this.target = target;

    // The ids and classes here must match the layout; a LinearLayout id used for a TextView field,
    // or the reverse, fails at this point.
    target.ll_type_deposit = Utils.findRequiredViewAsType(source, R.id.ll_type_deposit, "field 'll_type_deposit'", LinearLayout.class);
    target.ll_type_buyback = Utils.findRequiredViewAsType(source, R.id.ll_type_buyback, "field 'll_type_buyback'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_depositPeriod = Utils.findRequiredViewAsType(source, R.id.tv_depositPeriod, "field 'tv_depositPeriod'", TextView.class);
    target.tv_finalWeight = Utils.findRequiredViewAsType(source, R.id.tv_finalWeight, "field 'tv_finalWeight'", TextView.class);
    target.tv_startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    target.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    target.tv_unitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tv_unitPrice'", TextView.class);
    target.tv_bondAmount = Utils.findRequiredViewAsType(source, R.id.tv_bondAmount, "field 'tv_bondAmount'", TextView.class);
    target.tv_valuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tv_valuation'", TextView.class);
    target.tv_tradeTime = Utils.findRequiredViewAsType(source, R.id.tv_tradeTime, "field 'tv_tradeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly finished unbind counts as done.
    this.target = null;

    // Each view reference is set to null so the activity no longer holds its views after
    // unbinding.
    target.ll_type_deposit = null;
    target.ll_type_buyback = null;
    target.tv_name = null;
    target.tv_text = null;
    target.tv_type = null;
    target.tv_weight = null;
    target.tv_depositPeriod = null;
    target.tv_finalWeight = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.tv_unitPrice = null;
    target.tv_bondAmount = null;
    target.tv_valuation = null;
    target.tv_tradeTime = null;
  }
}
