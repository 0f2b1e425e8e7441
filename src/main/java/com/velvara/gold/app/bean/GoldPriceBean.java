/*
 * Holds one daily gold quote; setUpdateTime also fills date through Util.long2MonthDay, so
 * assigning updateTime directly leaves date stale.
 */
package com.velvara.gold.app.bean;

import com.velvara.gold.app.util.Util;

/**
 * <p>
 * <b>描述：</b><br>
 * 每日报价
 *
 */
public class GoldPriceBean {
    public long updateTime;
    public float sellingPrice;
    public String date;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        date = Util.long2MonthDay(updateTime);
    }
}
