/*
 * Non-cancelable dialog in the app's custom style whose content is the layout resource passed to
 * the constructor.
 */
package com.velvara.gold.app.widget;

import android.app.Dialog;
import android.content.Context;

import com.velvara.gold.app.R;

public class DiyDialog extends Dialog {

    public DiyDialog(Context context, int layout) {
        super(context, R.style.CustomDialog);

        setContentView(layout);

        setCancelable(false);

    }

}
