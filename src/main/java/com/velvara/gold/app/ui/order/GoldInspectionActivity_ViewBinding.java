/*
 * Connects the result activity's view fields to the views in its layout and later disconnects
 * them. The constructor finds each required id in the source view and stores it in the matching
 * activity field, so those fields must not be private. unbind clears those fields and the target,
 * so it can run once per binding, and a second call throws.
 */
package com.velvara.gold.app.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class GoldInspectionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private GoldInspectionActivity target;

    @UiThread
    public GoldInspectionActivity_ViewBinding(GoldInspectionActivity target) {
        // Uses the window's decor view as the source, so the whole activity layout is searched.
        // The layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoldInspectionActivity_ViewBinding(GoldInspectionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view is not of the given
        // class. The quoted field name appears in that error.
        target.ll_buyback_success = Utils.findRequiredViewAsType(source, R.id.ll_buyback_success, "field 'll_buyback_success'", LinearLayout.class);
        target.ll_deposit_success = Utils.findRequiredViewAsType(source, R.id.ll_deposit_success, "field 'll_deposit_success'", LinearLayout.class);
        target.ll_test_fail = Utils.findRequiredViewAsType(source, R.id.ll_test_fail, "field 'll_test_fail'", LinearLayout.class);
        target.ll_operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'll_operation'", LinearLayout.class);
        target.iv_deal_success = Utils.findRequiredViewAsType(source, R.id.iv_deal_success, "field 'iv_deal_success'", ImageView.class);
        target.tv_testGoldResult = Utils.findRequiredViewAsType(source, R.id.tv_testGoldResult, "field 'tv_testGoldResult'", TextView.class);
        target.tv_goldPurity = Utils.findRequiredViewAsType(source, R.id.tv_goldPurity, "field 'tv_goldPurity'", TextView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
        target.tv_goldLoss = Utils.findRequiredViewAsType(source, R.id.tv_goldLoss, "field 'tv_goldLoss'", TextView.class);
        target.tv_isSolidGold = Utils.findRequiredViewAsType(source, R.id.tv_isSolidGold, "field 'tv_isSolidGold'", TextView.class);
        target.tv_dealWeight = Utils.findRequiredViewAsType(source, R.id.tv_dealWeight, "field 'tv_dealWeight'", TextView.class);
        target.tv_dealUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealUnitPrice, "field 'tv_dealUnitPrice'", TextView.class);
        target.tv_dealAmount = Utils.findRequiredViewAsType(source, R.id.tv_dealAmount, "field 'tv_dealAmount'", TextView.class);
        target.tv_bondAmount = Utils.findRequiredViewAsType(source, R.id.tv_bondAmount, "field 'tv_bondAmount'", TextView.class);
        target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
        target.tv_failReason = Utils.findRequiredViewAsType(source, R.id.tv_failReason, "field 'tv_failReason'", TextView.class);
        target.tv_deposit_dealWeight = Utils.findRequiredViewAsType(source, R.id.tv_deposit_dealWeight, "field 'tv_deposit_dealWeight'", TextView.class);
        target.tv_dateCreated = Utils.findRequiredViewAsType(source, R.id.tv_dateCreated, "field 'tv_dateCreated'", TextView.class);
        target.tv_deposit_weight = Utils.findRequiredViewAsType(source, R.id.tv_deposit_weight, "field 'tv_deposit_weight'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version so these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the views can still be
        // released after the guard is reset.
        GoldInspectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nineteen fields bound in the constructor are cleared here, so the activity no longer
        // holds views from its layout after unbinding.
        target.ll_buyback_success = null;
        target.ll_deposit_success = null;
        target.ll_test_fail = null;
        target.ll_operation = null;
        target.iv_deal_success = null;
        target.tv_testGoldResult = null;
        target.tv_goldPurity = null;
        target.tv_weight = null;
        target.tv_goldLoss = null;
        target.tv_isSolidGold = null;
        target.tv_dealWeight = null;
        target.tv_dealUnitPrice = null;
        target.tv_dealAmount = null;
        target.tv_bondAmount = null;
        target.tv_totalAmount = null;
        target.tv_failReason = null;
        target.tv_deposit_dealWeight = null;
        target.tv_dateCreated = null;
        target.tv_deposit_weight = null;
    }
}
