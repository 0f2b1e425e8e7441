/*
 * Shows a system message's HTML in a WebView. initViews reads the content string from the
 * launching intent's bundle and configures the WebView, then loadContent wraps the string in a
 * minimal page and loads it.
 */
package com.velvara.gold.app.ui.message;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class SystemMsgActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayout() {
        return R.layout.layout_message_system;
    }

    @Override
    public void initViews() {
        viewTitle("系统消息");
        // The launching intent must carry a bundle under BUNDLE; without one, b is null and
        // getString throws.
        Bundle b=getIntent().getBundleExtra(BUNDLE);
        String content=b.getString("content");
        WebSettings settings= webview.getSettings();
        // Wide viewport plus overview mode fit the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(webViewClient);
        loadContent(content);
    }

    /**
     * 设置 webview 内容
     */
    private void loadContent(String content) {
        // The head gets a viewport meta tag and a style that stretches every img to full width;
        // the message content goes into the body.
        String first="<html>" +
                "<head>";
        String meta="<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, user-scalable=no\"> ";
        String style="<style type=\"text/css\"> img{width: 100%;height: auto;} </style>";
        String end="</body>" +
                "</html>";
        StringBuffer buffer=new StringBuffer();
        buffer.append(first);
        buffer.append(style);
        buffer.append(meta);
        buffer.append("</head><body>");
        buffer.append(content);
        buffer.append(end);
        String append=buffer.toString();
        webview.loadDataWithBaseURL(null,append,"text/html","utf-8",null);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }
    };
}
