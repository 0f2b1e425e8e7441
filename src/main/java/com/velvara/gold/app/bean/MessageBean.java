/*
 * Holds one message for MessageAdapter; setDateCreated keeps the display time in step with
 * dateCreated, and equality compares only id.
 */
package com.velvara.gold.app.bean;

import com.velvara.gold.app.util.Util;

/**
 * <p>
 * <b>描述：</b><br>
 * 消息
 *
 */
public class MessageBean {
    public int type = 0;//0，系统消息；1：交易消息
    public int state = 0;//0:未读；1，已读
    public String content = "";//内容
    public String title = "";//标题
    public String data = "";//未使用到
    /**
     * Defaults to empty, so two beans with unset ids compare equal.
     */
    public String id = "";
    public String briefInfo = "";
    public long dateCreated = 0;
    /**
     * Set only by setDateCreated, through Util.long2Time.
     */
    public String time = "";

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
        time = Util.long2Time(dateCreated);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageBean that = (MessageBean) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

}
