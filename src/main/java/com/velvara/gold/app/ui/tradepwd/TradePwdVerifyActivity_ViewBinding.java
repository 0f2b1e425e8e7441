/*
 * Binds the seven views TradePwdVerifyActivity uses: the phone block with its code entry and
 * resend button, the old-password block, and the shared keyboard. Every lookup is by id and fails
 * if the view is missing or of another type. As a result, the layout must contain both blocks even
 * though only one is shown at a time.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

public class TradePwdVerifyActivity_ViewBinding implements Unbinder {
  private TradePwdVerifyActivity target;

  @UiThread
  public TradePwdVerifyActivity_ViewBinding(TradePwdVerifyActivity target) {
    // Lookups start from the activity window's decor view when no other root is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdVerifyActivity_ViewBinding(TradePwdVerifyActivity target, View source) {
    this.target = target;

    target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", KeyboardView.class);
    target.layout_phone_verify = Utils.findRequiredViewAsType(source, R.id.layout_phone_verify, "field 'layout_phone_verify'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.code_view = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'code_view'", CodeView.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
    target.layout_pwd_verify = Utils.findRequiredViewAsType(source, R.id.layout_pwd_verify, "field 'layout_pwd_verify'", LinearLayout.class);
    target.pwd_view = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwd_view'", CodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePwdVerifyActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so the guard trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are set back to null so the activity no longer holds its views after
    // unbinding.
    target.keyboard_view = null;
    target.layout_phone_verify = null;
    target.tv_phone = null;
    target.code_view = null;
    target.btn_code = null;
    target.layout_pwd_verify = null;
    target.pwd_view = null;
  }
}
