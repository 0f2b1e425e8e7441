/*
 * Wires MainActivity's views and click handlers to a layout root, and later undoes that wiring.
 * The constructor looks up eight fields by id, then attaches debouncing click listeners that
 * forward to onPriceView, onItem or onInfo. It keeps each clicked view in a numbered field. unbind
 * clears the target's fields, detaches every listener it attached, and may run only once per
 * instance.
 */
package com.velvara.gold.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvara.gold.app.widget.CustomGridView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; its null check is what makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * Each numbered field holds one view that got a click listener, kept only so unbind can remove
   * that listener.
   */
  private View view2131230889;

  private View view2131230984;

  private View view2131230925;

  private View view2131230926;

  private View view2131230927;

  private View view2131230928;

  private View view2131230982;

  private View view2131230852;

  private View view2131230868;

  private View view2131230883;

  private View view2131230867;

  private View view2131230866;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found or the view has another type, and the
    // text given here names the field or method in the message.
    target.cgv_item = Utils.findRequiredViewAsType(source, R.id.cgv_item, "field 'cgv_item'", CustomGridView.class);
    // iv_view is both a field and a click target, so it is looked up once and then cast, and the
    // same object is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_view, "field 'iv_view' and method 'onPriceView'");
    target.iv_view = Utils.castView(view, R.id.iv_view, "field 'iv_view'", ImageView.class);
    view2131230889 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // processed, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceView();
      }
    });
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_sellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_sellingPrice, "field 'tv_sellingPrice'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.view_unlogin = Utils.findRequiredView(source, R.id.view_unlogin, "field 'view_unlogin'");
    target.view_logined = Utils.findRequiredView(source, R.id.view_logined, "field 'view_logined'");
    target.view_msg_unread = Utils.findRequiredView(source, R.id.view_msg_unread, "field 'view_msg_unread'");
    // Seven views share onItem and pass the clicked view, so onItem tells them apart by id; the
    // order of binding does not change which handler runs.
    view = Utils.findRequiredView(source, R.id.rl_deposit_history, "method 'onItem'");
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_buyback, "method 'onItem'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_deposit, "method 'onItem'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_order, "method 'onItem'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_transaction_recod, "method 'onItem'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onItem'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_item_message, "method 'onItem'");
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    // The four banner images forward to onInfo in the same way.
    view = Utils.findRequiredView(source, R.id.iv_SafetyGuarantee, "method 'onInfo'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liaojiejinhuigou, "method 'onInfo'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_NoviceGuidance, "method 'onInfo'");
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Cooperative, "method 'onInfo'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer refers to the activity.
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.cgv_item = null;
    target.iv_view = null;
    target.tv_weight = null;
    target.tv_sellingPrice = null;
    target.tv_money = null;
    target.view_unlogin = null;
    target.view_logined = null;
    target.view_msg_unread = null;

    // Each listener is removed before its view is dropped; the anonymous listeners hold the
    // target, so this stops the views from keeping the activity reachable.
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
