package com.velvara.gold.app.bean;

/**
 * EventBus event; what is one of the Constant.MESSAGE_EVT_* codes.
 */
public class MessageEvent {
    public int what;
    public String message;

    public MessageEvent(int what) {
        this.what = what;
    }

    public MessageEvent(int what, String message) {
        this.what = what;
        this.message = message;
    }
}
