/*
 * Edits a nickname and hands it back to the caller as an activity result instead of saving it. The
 * current name arrives in the bundle under "text", and onSave returns the new value under the same
 * key with RESULT_OK.
 */
package com.velvara.gold.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.et_text)
    EditText et_text;

    @Override
    public int getLayout() {
        return R.layout.layout_modify_nickname;
    }

    @Override
    public void initViews() {
        viewTitle("修改昵称");

        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        et_text.setText(bundle.getString("text"));
        // Places the cursor at the end of the prefilled name, ready for the user to edit from
        // there.
        et_text.setSelection(et_text.getText().toString().length());
    }

    public void onSave(View view) {

        String text = et_text.getText().toString();
        // An empty name is rejected and no result is set. If the user leaves without a successful
        // save, the caller never receives RESULT_OK.
        if (isEmpty(text)) {
            showToast("请输入昵称");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("text", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
