/*
 * Holds one order as shown by OrderAdapter: type, status, amounts, weight, and contact and
 * shipping details. setOrderTime fills timeString from orderTime through Util.long2Time, so the
 * adapter's time text stays unset unless that setter runs.
 */
package com.velvara.gold.app.bean;

import com.velvara.gold.app.util.Util;

import java.io.Serializable;

/**
 * <p>
 * <b>描述：</b><br>
 * 订单
 *
 */
public class OrderBean implements Serializable {
    public String id;
    public String orderNo;
    public String contact;
    public double orderUnitPrice;
    public String appUserId;
    public String phone;
    public String userName;//用户名
    public String waybillNo = "";//运单号
    public String address;
    public String sendAddress;
    public String sendContact;
    public String sendPhone;
    public long orderTime;
    public String timeString;
    public int orderStatus;//订单状态，下标对应 Constant.orderStatuItems
    public int orderType;//类型 2:旧金回购，其他:存金
    public double bondAmount;//保证金
    public double valuation;//存金/购买总额/回购总金额
    public float weight;
    /**
     * OrderAdapter shows bondAmount as the locked amount only when this is 1.
     */
    public int lockPrice;//是否锁价 1:是 / 0:否

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
        timeString = Util.long2Time(orderTime);
    }
}
