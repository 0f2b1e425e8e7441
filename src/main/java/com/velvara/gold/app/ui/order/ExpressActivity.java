/*
 * Shows the tracking history for one waybill as a vertical timeline. initViews reads the waybill
 * number from the launch bundle, attaches an adapter backed by expressBeanList, and issues one
 * route request. The response is appended to that same list and the adapter is refreshed.
 * ExpressAdapter draws each entry as a dot with connector lines above and below, and highlights
 * position 0.
 */
package com.velvara.gold.app.ui.order;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.ExpressBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private ExpressAdapter adapter;
    /**
     * Shared by the activity and the adapter, which renders this list directly, so rows appear
     * only after items are added here and notifyDataSetChanged runs.
     */
    private List<ExpressBean> expressBeanList;
    private String waybillNo = "";

    @Override
    public int getLayout() {
        return R.layout.layout_express;
    }

    @Override
    public void initViews() {
        viewTitle("物流");

        // Requires the launching intent to carry a bundle under BUNDLE; the waybillNo read here is
        // used both in the request path and as a request parameter.
        waybillNo = getIntent().getBundleExtra(BUNDLE).getString("waybillNo");
        expressBeanList = new ArrayList<>();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpressAdapter(R.layout.layout_express_list_item, expressBeanList);
        rv_list.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_list);

        httpRoutes();
    }

    /**
     * 获取物流轨迹
     */
    private void httpRoutes() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        Http.get(Urls.queryRoutes + "/" + waybillNo, params, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    List<ExpressBean> list = JSON.parseArray(data, ExpressBean.class);
                    if (list != null) {
                        expressBeanList.addAll(list);
                    }
                } else {
                    showToast(msg);
                }
                // Reached on success and on error, so an empty or failed lookup shows the empty
                // layout instead of a blank list.
                if (expressBeanList.size() == 0) {
                    adapter.setEmptyView(R.layout.layout_empty);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class ExpressAdapter extends BaseQuickAdapter<ExpressBean, BaseViewHolder> {

        public ExpressAdapter(int layoutResId, @Nullable List<ExpressBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpressBean item) {
            helper.setText(R.id.tv_status, item.status);
            helper.setText(R.id.tv_time, item.time);

            int pos = helper.getAdapterPosition();
            View view_up = helper.getView(R.id.view_up);
            View view_dot = helper.getView(R.id.view_dot);
            View view_down = helper.getView(R.id.view_down);
            // Positions are checked against the current list size. With three items, position 0
            // hides the upper line, position 1 shows both, and position 2 hides the lower one.
            // With one item, position 0 also hides the lower line because size is not above 1.
            if (pos == 0) {
                view_up.setVisibility(View.INVISIBLE);
                view_down.setVisibility(expressBeanList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            } else if (pos == expressBeanList.size() - 1) {
                view_up.setVisibility(View.VISIBLE);
                view_down.setVisibility(View.INVISIBLE);
            } else {
                view_up.setVisibility(View.VISIBLE);
                view_down.setVisibility(View.VISIBLE);
            }
            // Only position 0 gets the highlighted dot and the main colour on both texts; every
            // other entry uses the normal dot and grey text.
            view_dot.setBackgroundResource(pos == 0 ? R.drawable.shape_express_dot_high : R.drawable.shape_express_dot_normal);
            helper.setTextColor(R.id.tv_status, pos == 0 ? ContextCompat.getColor(mContext, R.color.main_color) : ContextCompat.getColor(mContext, R.color.gray_text_color));
            helper.setTextColor(R.id.tv_time, pos == 0 ? ContextCompat.getColor(mContext, R.color.main_color) : ContextCompat.getColor(mContext, R.color.gray_text_color));
        }
    }
}
