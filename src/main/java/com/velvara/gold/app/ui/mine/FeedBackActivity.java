/*
 * Sends free-text feedback. The title bar's right menu item calls onCommit, which rejects empty
 * text and posts the rest to the feedback endpoint. On success a dialog appears and confirming it
 * closes the screen. On failure the server message is shown and the typed text stays for another
 * try.
 */
package com.velvara.gold.app.ui.mine;

import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    public int getLayout() {
        return R.layout.layout_feedback;
    }

    @Override
    public void initViews() {
        viewTitle("我要反馈");
        rightTextColor(ContextCompat.getColor(this, R.color.main_color));
        viewRightMenu("提交", new OnRightClickListener() {
            @Override
            public void onClick() {
                onCommit();
            }
        });
    }

    /**
     * Empty content stops here with a toast, so no request is sent and no progress indicator is
     * shown.
     */
    private void onCommit() {

        String content = et_content.getText().toString();
        if (isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The callback hides the progress indicator first in both branches, so it never stays
        // visible behind the success dialog or the error toast.
        showProgress("提交中...");
        Http.post(Urls.appFeedback, map,
                new HttpListener() {
            @Override
            public void onReturn(int retCode, String msg, String data) throws Exception {
                hideProgress();
                if (retCode == 0) {
                    showDialog("提交成功，感谢您的反馈!", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    showToast(msg);
                }
            }
        });
    }
}
