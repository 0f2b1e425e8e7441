/*
 * Callback for an HTTP request's outcome: status code, message and response body.
 */
package com.velvara.gold.app.listener;

public interface HttpListener {

    void onReturn(int code, String msg, String result) throws Exception;
}
