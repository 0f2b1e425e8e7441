/*
 * Points GuideActivity's ViewPager and RadioGroup fields at views found under a root view, and
 * nulls both again on unbind. The fields hold live views only between construction and the single
 * allowed unbind.
 */
package com.velvara.gold.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or the view is not a ViewPager.
    target.vpager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'vpager'", ViewPager.class);
    target.rg_guide = Utils.findRequiredViewAsType(source, R.id.rg_guide, "field 'rg_guide'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpager = null;
    target.rg_guide = null;
  }
}
