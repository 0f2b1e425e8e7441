/*
 * Shows an agreement text fetched by code and reports the user's acceptance to the caller.
 * initViews reads the code and the title from the launching bundle, configures the WebView and
 * requests the agreement. The returned HTML fragment is wrapped in a page with a fixed mobile
 * viewport and loaded. onArgee finishes with RESULT_OK, which DepositGoldActivity takes under
 * request 300 as acceptance of the protocol.
 */
package com.velvara.gold.app.ui.deposit;

import android.os.Bundle;
import android.view.View;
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

public class GoldProtocolActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Loading the URL here and returning true keeps link taps inside this WebView instead of
     * passing them on.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }
    };
    private String code = "";

    @Override
    public int getLayout() {
        return R.layout.layout_deposit_protocol;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        code = bundle.getString("code");
        viewTitle(bundle.getString("title"));
        WebSettings settings = webview.getSettings();
        // The wide viewport plus overview mode fit the page to the screen width, and the
        // single-column layout reflows the text.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(webViewClient);
        httpProtocol();
    }

    private void httpProtocol() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        Http.get(Urls.queryAgreementByCode, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    String css = "<style type=\"text/css\"> </style>";
                    // The server data is used as body HTML. The viewport meta fixes the scale at
                    // 1.0 and disables zooming.
                    String html = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" + css + "</header><body>" + data + "</body></html>";
                    webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    // Confirming the dialog closes the screen without setting a result, so the
                    // caller's agreement flag stays unset.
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

    // 同意
    public void onArgee(View v) {
        // This is the only path that returns RESULT_OK, and leaving any other way reports a
        // cancellation to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
