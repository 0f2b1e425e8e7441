package com.velvara.gold.app.bean;

/**
 * <p>
 * <b>描述：</b><br>
 * 物流查询
 *
 */
public class ExpressBean {
    /**
     * time is kept as a string; this class does no conversion.
     */
    public String time;
    public String status;
}
