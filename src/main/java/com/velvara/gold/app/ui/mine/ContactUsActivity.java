/*
 * Shows the contact screen along with the app's version name, read from the package manager.
 */
package com.velvara.gold.app.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayout() {
        return R.layout.layout_about_us;
    }

    @Override
    public void initViews() {
        viewTitle("联系我们");
        // If NameNotFoundException is thrown, the stack trace is printed and tv_version keeps
        // whatever text the layout gave it.
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_version.setText("版本号V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
