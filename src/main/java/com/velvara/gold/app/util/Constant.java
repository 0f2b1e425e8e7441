/*
 * Public static constants shared across the app: storage keys, navigation codes, event codes and
 * fixed display label arrays, with no behaviour of their own.
 */
package com.velvara.gold.app.util;

public class Constant {

    public static final String TAG_LAST_VERSION = "tag_last_version";
    public static final String TAG_PRICE_VIEW = "tag_price_view";
    public static final String TAG_NEW_INTENT = "tag_new_intent";
    public static final String TAG_IS_GUIDE = "tag_is_guide";
    public static final String TAG_USER_BEAN = "tag_user_bean";
    public static final String TAG_TOKEN = "tag_user_token";

    /**
     * Navigation codes step by 100, while the event codes below run consecutively from 400, so the
     * last navigation code and the first event code share a value.
     */
    public static final int NEW_INTENT_TO_NONE = 100;
    public static final int NEW_INTENT_TO_ORDER = 200;
    public static final int NEW_INTENT_TO_MESSAGE = 300;
    public static final int NEW_INTENT_TO_LOGIN = 400;

    public static final int MESSAGE_EVT_USER_CHANGE = 400;
    public static final int MESSAGE_EVT_USER_UPDATE = 401;
    public static final int MESSAGE_EVT_ORDER_UPDATE = 402;
    public static final int MESSAGE_EVT_RE_LOGIN = 403;

    /**
     * Thirteen order status labels looked up by position, so reordering or inserting entries
     * changes which label every index maps to.
     */
    public static final String[] orderStatuItems = {"待付款", "未发货", "运输中", "待验金", "待确认", "待审核", "已完成",
            "待退货", "退货中", "已退货", "已取消", "支付中", "支付失败"};

    /**
     * Three gender labels, also positional.
     */
    public static final String[] genders = {"男", "女", "保密"};

    public static final String APP_ID = "gold";

}
