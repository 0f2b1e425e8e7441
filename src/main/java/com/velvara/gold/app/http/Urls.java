/*
 * Builds every server endpoint as a fixed string by joining one base domain with per-service path
 * prefixes. ACTOR handles registration, login, passwords and user info; FINANCE handles gold
 * prices and bank-card binding; GOLD handles orders, addresses, trades and inspection records.
 * Endpoints outside these services, such as file upload, dictionary, message and feedback routes,
 * are joined to DOMAIN directly with their own leading slash.
 */
package com.velvara.gold.app.http;

/**
 * Holds constants only; they are string concatenations with no state and no methods.
 */
public class Urls {

    /**
     * Read from the gold.domain system property, with a built-in default when the property is
     * unset. Every other constant here is derived from this value when the class is initialized,
     * so setting the property after Urls is first used does not change any endpoint.
     */
    public static final String DOMAIN = System.getProperty("gold.domain", "https://gateway.api.example");

    /**
     * Service prefixes end with a slash, so the paths joined to them start without one; adding a
     * leading slash to such a path would produce a double slash.
     */
    public static final String ACTOR = DOMAIN + "/hsd-account-actor-web-portal/api/";
    /**
     * Base for the gold-price and bank-card endpoints; goldPrice and allGoldPrice both sit under
     * the same maijinbei path.
     */
    public static final String FINANCE = DOMAIN + "/hsd-account-finance-web-portal/api/";
    /**
     * Base for order, address, trade-record and inspection-record endpoints.
     */
    public static final String GOLD = DOMAIN + "/hsd-gold-web-portal/api/";

    //文件上传
    public static final String fileUpload = DOMAIN + "/hsd-file-server/file/fileUpload";
    //金价
    public static final String goldPrice = FINANCE + "account/finance/maijinbei/goldPrice";

    //注册（账号和密码）
    public static final String reg_pwd = ACTOR + "account/actor/register/reg/pwd";
    //注册发送短信
    public static final String reg_sms = ACTOR + "account/actor/register/reg/sms";
    //注册短信校验
    public static final String reg_verify = ACTOR + "account/actor/register/reg/verify";
    //登录
    public static final String login = ACTOR + "account/actor/sign/login";
    //登录发送短信
    public static final String login_sms = ACTOR + "account/actor/sign/login/sms";
    //短信登录校验
    public static final String login_sms_verify = ACTOR + "account/actor/sign/login/verify";

    //完善身份信息
    public static final String identity_add = ACTOR + "account/actor/identity/identity/add";
    //找回密码修改密码
    public static final String findpwd_resetpwd = ACTOR + "account/actor/findpwd/restpwd";
    //找回密码发送短信
    public static final String findpwd_sms_send = ACTOR + "account/actor/findpwd/sms/send";
    //找回密码sms校验
    public static final String findpwd_sms_verify = ACTOR + "account/actor/findpwd/sms/verify";
    //用户信息
    public static final String info = ACTOR + "account/actor/user/info";
    //修改用户信息
    public static final String info_update = ACTOR + "account/actor/user/update";
    //登录密码修改
    public static final String pwd_login_update = ACTOR + "account/actor/user/setting/pwd/login/update";
    //交易密码设置
    public static final String pwd_trade = ACTOR + "account/actor/user/setting/pwd/trade/setting";
    //交易密码修改
    public static final String pwd_trade_update = ACTOR + "account/actor/user/setting/pwd/trade/update";
    //交易密码校验
    public static final String pwd_trade_verify = ACTOR + "account/actor/user/pwd/trade/verify";
    //交易密码重置
    public static final String trade_reset = ACTOR + "account/actor/user/setting/pwd/trade/reset";
    //交易发送短信（重置，忘记密码）
    public static final String trade_sms_send = ACTOR + "account/actor/user/setting/pwd/trade/sms/send";
    //交易密码sms校验
    public static final String trade_sms_verify = ACTOR + "account/actor/user/setting/pwd/trade/sms/verify";
    //退出登录
    public static final String logout = ACTOR + "account/actor/sign/logout";
    //刷新token
    public static final String refreshToken = ACTOR + "account/actor/sign/refreshToken";


    //金贝
    public static final String allGoldPrice = FINANCE + "account/finance/maijinbei/allGoldPrice";
    //绑卡 预绑卡
    public static final String bind_card_pwd = FINANCE + "account/finance/accountBindThirdparty/bind/card";
    //绑卡 发送短信
    public static final String bind_card_sms = FINANCE + "account/finance/accountBindThirdparty/bind/sms";
    //绑卡 确认绑卡
    public static final String bind_card_confirm = FINANCE + "account/finance/accountBindThirdparty/bind/confirm";
    //绑卡 临时
    public static final String bind_card_temp = FINANCE + "account/finance/accountBindThirdparty/temp";
    //解绑
    public static final String unbindCard = FINANCE + "account/finance/accountBindThirdparty/unbindCard";
    //银行卡列表
    public static final String accountBindThirdparty = FINANCE + "account/finance/accountBindThirdparty/list";


    /**
     * Unlike the other endpoints, this path ends with a slash, so text concatenated to it becomes
     * a further path segment instead of a query parameter.
     */
    public static final String dicBankCard = DOMAIN + "/hsd-dic-web-portal/api/dic/bank/dicBankCard/bank/";
    //保存收货地址
    public static final String goldReceiveAddress_save = GOLD + "gold/order/goldReceiveAddress/save";
    //收货地址列表
    public static final String queryMyAddressList = GOLD + "gold/order/goldReceiveAddress/queryMyAddressList";
    //取回申请单
    public static final String createGoldBackOrder = GOLD + "gold/order/goldOrder/createGoldBackOrder";


    //收货地址信息
    public static final String goldReceiveAddress = GOLD + "gold/order/goldReceiveAddress/info";
    //删除地址
    public static final String goldReceiveAddress_del = GOLD + "gold/order/goldReceiveAddress/del";
    //门店默认地址
    public static final String getStoreDefaultAddress = GOLD + "gold/order/goldReceiveAddress/getStoreDefaultAddress";
    //我的订单列表
    public static final String queryMyOrderList = GOLD + "gold/order/goldOrder/queryMyOrderList";
    //我的交易列表
    public static final String queryMyTradeList = GOLD + "gold/asset/goldTradeRecord/queryMyTradeList";
    //查看交易详情
    public static final String queryTradeDetail = GOLD + "gold/asset/goldTradeRecord/queryTradeDetail";
    //发送短信
    public static final String pushVerifyCode = GOLD + "gold/order/goldOrder/pushVerifyCode";
    //校验短信
    public static final String checkVerifyCode = GOLD + "gold/order/goldOrder/checkVerifyCode";
    //直接申购
    public static final String createSaveGoldOrder = GOLD + "gold/order/goldOrder/createSaveGoldOrder";
    //取消订单
    public static final String cancelOrder = GOLD + "gold/order/goldOrder/cancelOrder";
    //查看订单详情
    public static final String getOrderDetail = GOLD + "gold/order/goldOrder/getOrderDetail";
    //查看主检单
    public static final String goldTestRecord = GOLD + "gold/order/goldTestRecord/info";
    //主检单处理
    public static final String goldTestRecord_deal = GOLD + "gold/order/goldTestRecord/deal";
    //文章分类列表
    public static final String newsCategory = DOMAIN + "/hsd-dic-web-portal/api/dic/news/newsCategory/list/by";
    //系统通知列表
    public static final String notification_list = DOMAIN + "/hsd-msg-web-portal/api/msg/notification/list";
    //拒收主检单
    public static final String goldTestRecord_refuse = GOLD + "gold/order/goldTestRecord/refuse";
    //反馈
    public static final String appFeedback = DOMAIN + "/hsd-dic-web-portal/api/dic/msg/appFeedback/submit";
    //查看物流
    public static final String queryRoutes = GOLD + "gold/order/goldOrder/queryRoutes";
    //获取保证金金额
    public static final String getBondAmount = GOLD + "gold/order/goldOrder/getBondAmount";
    //填写物流单号
    public static final String fillWaybillNo = GOLD + "gold/order/goldOrder/fillWaybillNo";
    //按编码查询协议
    public static final String queryAgreementByCode = DOMAIN + "/hsd-dic-web-portal/api/dic/agreement/agreement/queryAgreementByCode";
    //获取省市区列表
    public static final String queryAreaList = DOMAIN + "/hsd-dic-web-portal/api/dic/area/area/queryAreaList";
    //校验交易密码是否正常
    public static final String pwdTradeValidate = GOLD + "gold/order/goldOrder/pwdTradeValidate";
    //点击收货（出库）
    public static final String recieveGold = GOLD + "gold/order/goldOrder/recieveGold";
}
