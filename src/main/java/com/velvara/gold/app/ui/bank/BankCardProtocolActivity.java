/*
 * Shows the bank-card binding agreement. initViews configures the WebView and then calls
 * httpProtocol, which fetches the agreement HTML by the code "bindBankCard" and loads it into the
 * page. The HTTP callback wraps the returned fragment in a full HTML document. On a nonzero result
 * it shows the server message and closes the screen once the dialog is confirmed. Links tapped
 * inside the agreement stay in the same WebView through the shared client.
 */
package com.velvara.gold.app.ui.bank;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class BankCardProtocolActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Loads every tapped link in this WebView and returns true, so the system does not pass the
     * URL to a browser or another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_bank_card_protocol;
    }

    @Override
    public void initViews() {
        viewTitle("用户协议");

        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(webViewClient);
        httpProtocol();
    }

    private void httpProtocol() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("code", "bindBankCard");
        Http.get(Urls.queryAgreementByCode,
                params, new HttpListener() {
            @Override
            public void onReturn(int res, String msg, String data) throws Exception {
                hideProgress();
                if (res == 0) {
                    String style = "<style type=\"text/css\"> </style>";
                    // The viewport meta fixes the page width to the device and turns off zooming.
                    // The server data is inserted unchanged as the body.
                    String body = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                            + style + "</header><body>" + data + "</body></html>";
                    webview.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
                } else {
                    showDialog(msg, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }

}
