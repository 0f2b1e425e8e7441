/*
 * Runs the home screen: it builds a six-entry menu grid and shows either the logged-in or the
 * logged-out header. Any menu or shortcut tap goes to the login screen first when no user is
 * logged in. On each resume it fetches the gold selling price and, for a logged-in user, the
 * notification list, whose entries are written to the local database and light the unread marker.
 * Holdings value is totalGold from App.userBean times sellingPrice, so it reads 0.00 until the
 * price request returns; the price callback and the user-info callback each recompute it. An eye
 * toggle masks these figures and saves its choice, two back presses within two seconds end the
 * process, and event-bus user-change or user-update events refresh the header and user info.
 */
package com.velvara.gold.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.adapter.MenuAdapter;
import com.velvara.gold.app.bean.MenuBean;
import com.velvara.gold.app.bean.MessageBean;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.db.DBHelper;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.address.AddressActivity;
import com.velvara.gold.app.ui.bank.MineBankActivity;
import com.velvara.gold.app.ui.buyback.GoldBuybackActivity;
import com.velvara.gold.app.ui.deposit.DepositGoldActivity;
import com.velvara.gold.app.ui.main.AccountSafetyActivity;
import com.velvara.gold.app.ui.main.HelpAndFeedBackActivity;
import com.velvara.gold.app.ui.main.LoginActivity;
import com.velvara.gold.app.ui.main.SettingActivity;
import com.velvara.gold.app.ui.message.MessageListActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.mine.CategoryDetailActivity;
import com.velvara.gold.app.ui.mine.PersonInfoActivity;
import com.velvara.gold.app.ui.mine.RealNameActivity;
import com.velvara.gold.app.ui.order.OrderActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;
import com.velvara.gold.app.ui.transaction.TransactionActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.util.Preference;
import com.velvara.gold.app.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.cgv_item)
    CustomGridView cgv_item;
    @BindView(R.id.iv_view)
    ImageView iv_view;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_sellingPrice)
    TextView tv_sellingPrice;
    @BindView(R.id.view_unlogin)
    View view_unlogin;
    @BindView(R.id.view_logined)
    View view_logined;

    @BindView(R.id.view_msg_unread)
    View view_msg_unread;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Seeded from preferences in initViews and flipped by onPriceView; updateMoney and the price
     * callback read it to choose between digits and asterisks.
     */
    private boolean isPriceView = true;// 是否显示金额与克重
    /**
     * Stays 0 until httpGoldPrice succeeds, so a user-info response that arrives first shows money
     * as 0.00 until the price lands.
     */
    private double sellingPrice = 0d;// 卖出价格


    /**
     * Created at the end of initViews; the message callback uses it to insert each notification it
     * receives.
     */
    private DBHelper dbHelper;


    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The order of entries must match the position cases in onItemClick: position 0 is 我的资料
        // and position 5 is 设置.
        List<MenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new MenuBean(R.drawable.icon_mineinfo, "我的资料"));
        menuBeans.add(new MenuBean(R.drawable.icon_card, "身份认证"));
        menuBeans.add(new MenuBean(R.drawable.icon_address, "我的地址"));
        menuBeans.add(new MenuBean(R.drawable.icon_help_and_feedback, "帮助与反馈"));
        menuBeans.add(new MenuBean(R.drawable.icon_account_safety, "账户安全"));
        menuBeans.add(new MenuBean(R.drawable.icon_setting, "设置"));
        MenuAdapter menuAdapter = new MenuAdapter(this, menuBeans);
        cgv_item.setFocusable(false);
        cgv_item.setAdapter(menuAdapter);
        cgv_item.setOnItemClickListener(this);

        // Figures are shown when no choice has been saved yet.
        isPriceView = Preference.get(this, Constant.TAG_PRICE_VIEW, true);

        // Reuses the event handler with the user-change event to pick the logged-in or logged-out
        // header and, when logged in, fetch user info.
        onMessageEvent(new MessageEvent(Constant.MESSAGE_EVT_USER_CHANGE));// 刷新UI

        dbHelper = new DBHelper(this);


    }

    /**
     * Every grid tap goes to login when no user is logged in. Otherwise the position picks the
     * screen, and identity verification opens the verified view when isIdentityYN is 1 and the
     * add-identity form for any other value.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (!App.isLogin()) {
            goToLogin();
        } else {
            switch (pos) {
                case 0:
                    changeView(PersonInfoActivity.class);
                    break;
                case 1:
                    if (App.userBean.isIdentityYN == 1) {
                        changeView(RealNameActivity.class);
                    } else {
                        changeView(AddRealNameActivity.class);
                    }
                    break;
                case 2:
                    changeView(AddressActivity.class);
                    break;
                case 3:
                    changeView(HelpAndFeedBackActivity.class);
                    break;
                case 4:
                    changeView(AccountSafetyActivity.class);
                    break;
                case 5:
                    changeView(SettingActivity.class);
                    break;
            }
        }
    }

    /**
     * 点击上面按钮
     */
    @OnClick({R.id.fl_item_message, R.id.ll_item_deposit, R.id.ll_item_buyback, R.id.ll_item_order, R.id.ll_item_transaction_recod, R.id.rl_card, R.id.rl_deposit_history})
    public void onItem(View v) {

        // Gates all seven shortcut buttons on login; the return keeps the switch from running for
        // a logged-out user.
        if (!App.isLogin()) {
            goToLogin();
            return;
        }

        switch (v.getId()) {

            case R.id.fl_item_message:// 消息中心
                changeView(MessageListActivity.class);
                break;


            case R.id.ll_item_deposit://存金
                changeView(DepositGoldActivity.class);
                break;
            case R.id.rl_deposit_history://存金记录
                // Opens the transaction list with orderType 1 for the deposit-history entry; the
                // transaction-record button below opens the same screen with no bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", 1);
                changeView(TransactionActivity.class, bundle);
                break;
            case R.id.ll_item_buyback://金回购
                changeView(GoldBuybackActivity.class);
                break;
            case R.id.ll_item_order://订单管理
                changeView(OrderActivity.class);
                break;
            case R.id.ll_item_transaction_recod://交易记录
                changeView(TransactionActivity.class);
                break;
            case R.id.rl_card://我的银行卡
                changeView(MineBankActivity.class);
                break;
        }
    }

    @OnClick(R.id.iv_view)
    void onPriceView() {
        // Flips the flag, redraws weight, money and the eye icon, then saves the new choice so the
        // next initViews restores it.
        isPriceView = !isPriceView;
        updateMoney();
        Preference.save(this, Constant.TAG_PRICE_VIEW, isPriceView);

    }

    /**
     * Not gated on login. Each banner sets a content code and a title for the category detail
     * screen, and the code strings are passed exactly as written; for example, the cooperative
     * banner sends heyueshangjia.
     */
    @OnClick({R.id.iv_NoviceGuidance, R.id.iv_SafetyGuarantee, R.id.iv_liaojiejinhuigou, R.id.iv_Cooperative})
    void onInfo(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_NoviceGuidance://新手引导
                bundle.putString("code", "NoviceGuidance");
                bundle.putString("title", "新手引导");
                break;

            case R.id.iv_SafetyGuarantee://安全保障
                bundle.putString("code", "SafetyGuarantee");
                bundle.putString("title", "安全保障");
                break;

            case R.id.iv_liaojiejinhuigou://了解金回购
                bundle.putString("code", "liaojiejinhuigou");
                bundle.putString("title", "一分钟了解金回购");
                break;

            case R.id.iv_Cooperative://合作商家
                bundle.putString("code", "heyueshangjia");
                bundle.putString("title", "合约商家");
                break;


        }
        changeView(CategoryDetailActivity.class, bundle);
    }


    private void goToLogin() {
        changeView(LoginActivity.class);
        // Called right after changeView so that the slide-from-bottom animation applies to the
        // login screen's entry.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_origin);
    }

    /**
     * Back key-down events are consumed here and return false without reaching super. The first
     * press, or one more than 2000 ms after the last hint, shows the hint and records the time; a
     * press within 2000 ms finishes and ends the process. For example, a hint at 10000 followed by
     * a press at 11500 exits, while a press at 12500 would show the hint again. Every other event,
     * including back key-up, goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isExit = false;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast("再按一次返回退出");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            isExit = super.dispatchKeyEvent(event);
        }

        return isExit;
    }

    /**
     * 点击登录按钮
     */
    public void onLogin(View v) {
        goToLogin();
    }

    /**
     * Routes by the TAG_NEW_INTENT extra of an intent delivered to this existing instance, and
     * without the extra the value is NEW_INTENT_TO_NONE. For an order, the orderId extra is passed
     * on as read, even when it is null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int topage = intent.getIntExtra(Constant.TAG_NEW_INTENT, Constant.NEW_INTENT_TO_NONE);
        switch (topage) {
            case Constant.NEW_INTENT_TO_ORDER:// 跳转订单页面
                LogUtil.e("跳转订单页面");
                String orderId = intent.getStringExtra("orderId");
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                changeView(OrderDetailActivity.class, bundle);
                break;
            case Constant.NEW_INTENT_TO_MESSAGE:// 跳转消息页面
                LogUtil.e("跳转消息页面");
                changeView(MessageListActivity.class);
                break;
            case Constant.NEW_INTENT_TO_LOGIN:// 跳转登录页面
                LogUtil.e("跳转登录页面");
                changeView(LoginActivity.class);
                break;
            default:
                LogUtil.e("回到首页");
                break;
        }

    }

    /**
     * Runs on the main thread, which the visibility changes below need.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // The super call runs first for every code. Only the user change and update are handled here.
        super.onMessageEvent(messageEvent);

        switch (messageEvent.what) {
            // A user change redraws the header by login state and fetches user info only when logged in.
            case Constant.MESSAGE_EVT_USER_CHANGE:
                if (App.isLogin()) {
                    view_logined.setVisibility(View.VISIBLE);
                    view_unlogin.setVisibility(View.GONE);
                    httpUserInfo();// 获取用户信息
                } else {
                    view_logined.setVisibility(View.GONE);
                    view_unlogin.setVisibility(View.VISIBLE);
                }
                break;
            // A user update refetches user info without touching header visibility.
            case Constant.MESSAGE_EVT_USER_UPDATE:
                httpUserInfo();// 获取用户信息
                break;
        }
    }

    /**
     * 更新金额与克重
     */
    private void updateMoney() {
        // Reads App.userBean at call time, so a user bean must be present. Money uses the current
        // sellingPrice; for example, 12.5 g at 400.00 gives 5000.00. Masked weight shows six
        // asterisks and masked money shows four.
        UserBean userBean = App.userBean;
        tv_weight.setText(isPriceView ? String.format("%.2f", userBean.totalGold) : "******");
        iv_view.setImageResource(isPriceView ? R.drawable.icon_view_on : R.drawable.icon_view_off);
        double money = userBean.totalGold * sellingPrice;
        tv_money.setText(isPriceView ? String.format("%.2f", money) : "****");
    }

    /**
     * 获取用户信息
     */
    private void httpUserInfo() {
        // On code 0 the data string is parsed into a UserBean, installed as App's user, and then
        // the figures are redrawn; any other code leaves the old user and figures in place.
        String url = Urls.info;
        Http.get(url, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                if (code == 0) {
                    LogUtil.e("==userInfo==" + data);
                    UserBean userBean = JSON.parseObject(data, UserBean.class);
                    App.setUserBean(userBean);
                    updateMoney();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Price is fetched on every resume, logged in or not, so the shown price is renewed after
        // returning from other screens; messages are fetched only for a logged-in user.
        httpGoldPrice();

        if (App.isLogin()) {
            httpMessageList();
        }

    }

    /**
     * 获取金价格
     */
    private void httpGoldPrice() {
        // On success it stores sellingPrice for later updateMoney calls and prints it to two
        // decimals. Only the money line is redrawn here, because weight and the eye icon do not
        // depend on price.
        String url = Urls.goldPrice;
        Http.get(url, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                if (code == 0) {
                    JSONObject json = new JSONObject(data);
                    sellingPrice = json.optDouble("sellingPrice");
                    tv_sellingPrice.setText(String.format("%.2f", sellingPrice));

                    if (App.isLogin()) {
                        UserBean userBean = App.userBean;
                        double money = userBean.totalGold * sellingPrice;
                        tv_money.setText(isPriceView ? String.format("%.2f", money) : "****");
                    }

                }
            }
        });
    }


    /**
     * 获取消息列表
     */
    private void httpMessageList() {
        String url = Urls.notification_list;
        Http.get(url, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                // Hides the progress indicator whatever the response code.
                hideProgress();
                if (code == 0) {
                    List<MessageBean> messageBeanList = JSON.parseArray(data, MessageBean.class);

                    // A non-empty list shows the unread marker and an empty or null one hides it;
                    // no per-message read flag is checked.
                    if (messageBeanList != null && messageBeanList.size() > 0) {
                        view_msg_unread.setVisibility(View.VISIBLE);

                        // Inserts from the last element to the first; for three messages the order
                        // is index 2, 1, 0. This runs on every resume, so how DBHelper.insert
                        // treats a message already stored decides whether duplicates build up.
                        for (int i = messageBeanList.size()-1; i >= 0; i--) {
                            dbHelper.insert(messageBeanList.get(i));
                        }

                    } else {
                        view_msg_unread.setVisibility(View.GONE);
                    }




                }
            }
        });
    }
}
