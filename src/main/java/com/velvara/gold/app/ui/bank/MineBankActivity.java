/*
 * Lists the user's bound bank cards and leads to adding or unbinding one. initViews sets up the
 * RecyclerView with CardAdapter over the shared bankBeans list and adds a footer with an add
 * button. onResume reloads the list from the server each time the screen returns to view, so
 * changes made on the add or unbind screens show up on return. Tapping add checks identity and
 * trade-password status before opening the add-card flow. Long-pressing a card asks for
 * confirmation, then opens UnBindBankVerifyActivity with that card's id.
 */
package com.velvara.gold.app.ui.bank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.BankBean;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;
import com.velvara.gold.app.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MineBankActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Backing list owned by this activity and shared with cardAdapter. httpCardList changes it in
     * place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<BankBean> bankBeans;
    private CardAdapter cardAdapter;

    @Override
    public int getLayout() {
        return R.layout.layout_card_list;
    }

    @Override
    public void initViews() {
        viewTitle("我的银行卡");

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        bankBeans = new ArrayList<>();
        cardAdapter = new CardAdapter(R.layout.layout_card_list_item, bankBeans);
        rv_list.setAdapter(cardAdapter);

        // The footer sits after all cards, so the add button stays visible even when no card is
        // bound.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_card_list_footer, null);
        footer.findViewById(R.id.tv_add).setOnClickListener(this);
        cardAdapter.addFooterView(footer);

        // Long presses reach onItemChildLongClick only for child views that convert registers with
        // addOnLongClickListener.
        cardAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        httpCardList();
    }

    private void httpCardList() {
        showProgress();
        Http.get(Urls.accountBindThirdparty,
                null, new HttpListener() {
            @Override
            public void onReturn(int res, String msg, String data) throws Exception {
                hideProgress();
                if (res == 0) {
                    // The list is cleared only on success, so a failed request keeps the old rows.
                    // A null parse result, for example from empty data, leaves the list empty.
                    bankBeans.clear();
                    List<BankBean> temps = JSON.parseArray(data, BankBean.class);
                    if (temps != null) {
                        bankBeans.addAll(temps);
                    }
                }
                // Runs on both outcomes, so a failed reload redraws the unchanged rows.
                cardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                UserBean userBean = App.userBean;
                // The checks run in order: missing identity verification is reported first, then a
                // missing trade password. The add-card flow opens only when both flags equal 1.
                if (userBean.isIdentityYN != 1) {
                    showDialog("温馨提示", "您还没有身份认证", "立即认证", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            changeView(AddRealNameActivity.class);
                        }
                    });
                } else if (userBean.isTradePwdYN != 1) {
                    showDialog("温馨提示", "您还没有设置交易密码", "立即设置", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            changeView(TradePwdSettingActivity.class);
                        }
                    });
                } else {
                    changeView(AddBankCardStepOneActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Confirming the prompt passes the card's id in a bundle under "id", the key
     * UnBindBankVerifyActivity reads. This method returns false in every case.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_item:
                showTip("确定解绑该银行卡吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        BankBean bean = bankBeans.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.id);
                        changeView(UnBindBankVerifyActivity.class, bundle);
                    }
                });
                break;
        }
        return false;
    }

    private class CardAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

        public CardAdapter(int layoutResId, @Nullable List<BankBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankBean item) {
            helper.setText(R.id.tv_bank_name, item.name);
            helper.setText(R.id.tv_cardNo, item.cardNo);
            helper.addOnLongClickListener(R.id.ll_item);
            ImageView iv_logo = helper.getView(R.id.iv_logo);
            String code = item.code;
            // The logo is looked up by resource name, so a code "xyz" becomes "icon_bank_xyz". Any
            // id not above 0 falls back to icon_bank_de.
            int id = Util.getDrawableResources(mContext, "icon_bank_" + code);
            if (id > 0) {
                iv_logo.setImageResource(id);
            } else {
                iv_logo.setImageResource(R.drawable.icon_bank_de);
            }
        }
    }

}
