/*
 * Shows category titles in a RecyclerView and opens CategoryDetailActivity when a row is tapped.
 * initViews reads code and title from the launching bundle and attaches a CategoryAdapter backed
 * by categoryBeans. It then posts a request for that code; the callback hides the progress
 * indicator and logs the returned data.
 */
package com.velvara.gold.app.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.CategoryBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The adapter renders this list and onItemChildClick indexes into it by position, so both must
     * use this same instance.
     */
    private List<CategoryBean> categoryBeans;
    private CategoryAdapter adapter;
    private String code = "";

    @Override
    public int getLayout() {
        return R.layout.layout_category_list;
    }

    @Override
    public void initViews() {

        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        code = bundle.getString("code");
        viewTitle(bundle.getString("title"));

        categoryBeans = new ArrayList<>();
        adapter = new CategoryAdapter(R.layout.layout_category_list_item, categoryBeans);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_list);
        adapter.setOnItemChildClickListener(this);

        httpCategoryList();
    }

    private void httpCategoryList() {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The code goes both into the path, as Urls.newsCategory + "/" + code, and into the form
        // fields.
        String url = Urls.newsCategory + "/" + code;
        Http.post(url, map, new HttpListener() {
            @Override
            public void onReturn(int retCode, String msg, String data) throws Exception {

                hideProgress();
                LogUtil.e("===data==" + data);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter, which renders categoryBeans, so it indexes the same
        // list. The chosen bean is passed as a Serializable under "bean".
        CategoryBean bean = categoryBeans.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        changeView(CategoryDetailActivity.class, bundle);
    }

    private class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

        public CategoryAdapter(int layoutResId, @Nullable List<CategoryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryBean item) {
            helper.setText(R.id.tv_text, item.title);
            helper.addOnClickListener(R.id.rl_item);
        }
    }
}
