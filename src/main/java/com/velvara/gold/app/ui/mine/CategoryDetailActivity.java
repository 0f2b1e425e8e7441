/*
 * Shows one category's detail HTML in a WebView. initViews reads code and title from the launching
 * bundle, sets up the WebView, then requests the detail. The response's detailInfo is wrapped in a
 * minimal HTML page with a mobile viewport and full-width images, then loaded into the view. On a
 * server error a dialog appears, and confirming it finishes the activity.
 */
package com.velvara.gold.app.ui.mine;

import android.os.Bundle;
import android.webkit.WebChromeClient;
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

import org.json.JSONObject;

public class CategoryDetailActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set from the bundle in initViews before the request is made. The request uses it both as a
     * URL segment and as a form field.
     */
    private String code = "";
    private WebChromeClient chromeClient = new WebChromeClient() {

    };
    /**
     * Returning true after loading the URL in the same WebView keeps link navigation inside this
     * screen instead of handing it off elsewhere.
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
        return R.layout.layout_category_detail;
    }

    @Override
    public void initViews() {

        // The launching intent must carry a bundle under BUNDLE. Without it, getBundleExtra
        // returns null and the getString calls fail.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        code = bundle.getString("code");
        viewTitle(bundle.getString("title"));


        // Wide viewport plus overview mode fit the page width to the screen. JavaScript is enabled
        // so scripts inside detailInfo can run.
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(chromeClient);
        webview.setWebViewClient(webViewClient);

        httpCategoryDetail();
    }

    private void httpCategoryDetail() {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The code is sent twice, as the last path segment and as a form field; for example, code
        // "abc" posts to Urls.newsCategory + "/abc".
        String url = Urls.newsCategory + "/" + code;
        Http.post(url, map, new HttpListener() {
            @Override
            public void onReturn(int retCode, String msg, String data) throws Exception {

                hideProgress();
                if (retCode == 0) {
                    JSONObject obj = new JSONObject(data);
                    // The head holds the image style and viewport meta, and the body holds
                    // detailInfo. optString returns an empty string when detailInfo is absent,
                    // which gives a blank page rather than an exception.
                    String head = "<html><head>";
                    String content_screen = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"> ";
                    String content_img = "<style type=\"text/css\"> img{width: 100%;height: auto;} </style>";
                    String end = "</body></html>";

                    StringBuffer sb = new StringBuffer();
                    sb.append(head);
                    sb.append(content_img);
                    sb.append(content_screen);
                    sb.append("</head><body>");
                    sb.append(obj.optString("detailInfo"));
                    sb.append(end);
                    String content = sb.toString();
                    // The HTML string is loaded with a null base URL and utf-8 encoding, so
                    // relative links inside detailInfo have no base to resolve against.
                    webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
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
