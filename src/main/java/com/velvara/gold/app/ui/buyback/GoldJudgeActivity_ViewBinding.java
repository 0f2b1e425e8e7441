/*
 * Looks up each of the twelve views that GoldJudgeActivity declares with @BindView by its id under
 * a root view and stores it in the matching field. unbind later sets every one of those fields
 * back to null. Lookups happen at construction, so the views must already exist under the root by
 * then.
 */
package com.velvara.gold.app.ui.buyback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CustomListView;

import lecho.lib.hellocharts.view.LineChartView;

public class GoldJudgeActivity_ViewBinding implements Unbinder {
  private GoldJudgeActivity target;

  @UiThread
  public GoldJudgeActivity_ViewBinding(GoldJudgeActivity target) {
    // With only the activity given, the window's decor view serves as the root searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldJudgeActivity_ViewBinding(GoldJudgeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.clv_bank = Utils.findRequiredViewAsType(source, R.id.clv_bank, "field 'clv_bank'", CustomListView.class);
    target.ll_all_banks = Utils.findRequiredViewAsType(source, R.id.ll_all_banks, "field 'll_all_banks'", LinearLayout.class);
    target.rl_without_bank = Utils.findRequiredViewAsType(source, R.id.rl_without_bank, "field 'rl_without_bank'", RelativeLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.rl_without_address = Utils.findRequiredViewAsType(source, R.id.rl_without_address, "field 'rl_without_address'", RelativeLayout.class);
    target.switch_lock = Utils.findRequiredViewAsType(source, R.id.switch_lock, "field 'switch_lock'", Switch.class);
    target.tv_valuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tv_valuation'", TextView.class);
    target.tv_sellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_sellingPrice, "field 'tv_sellingPrice'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.gold_chart = Utils.findRequiredViewAsType(source, R.id.gold_chart, "field 'gold_chart'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldJudgeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binder no longer holds the activity.
    this.target = null;

    target.clv_bank = null;
    target.ll_all_banks = null;
    target.rl_without_bank = null;
    target.ll_address = null;
    target.rl_without_address = null;
    target.switch_lock = null;
    target.tv_valuation = null;
    target.tv_sellingPrice = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.gold_chart = null;
  }
}
