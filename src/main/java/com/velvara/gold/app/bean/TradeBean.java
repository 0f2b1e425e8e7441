/*
 * Holds one trade record; setTradeTime splits tradeTime into display strings in times through
 * Util.long2MutiTime, so times stays null unless that setter runs.
 */
package com.velvara.gold.app.bean;

import com.velvara.gold.app.util.Util;

import java.io.Serializable;

/**
 * <p>
 * <b>描述：</b><br>
 * 交易记录列表
 *
 */
public class TradeBean implements Serializable {
    public int orderType;
    public String title;
    public String id;
    public String orderId;
    public String[] times;
    public long tradeTime;//交易时间
    public String goldWeight;
    public double amount;

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
        times = Util.long2MutiTime(tradeTime);
    }
}
