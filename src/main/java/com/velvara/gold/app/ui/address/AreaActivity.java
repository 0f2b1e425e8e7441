/*
 * Lets the user pick an area by drilling down through three levels and hands the final choice back
 * to the caller. initViews sets up the list and loads level 1; httpAreas fetches the rows of
 * whatever level currentType names into areaBeans, which the inner adapter renders. onItemClick
 * stores a tapped level-1 or level-2 row as the parent, moves currentType up one and reloads. A
 * level-3 tap returns that row through the result intent and closes the screen. currentType is
 * shared state read by the request, the click handler and the adapter's arrow visibility.
 */
package com.velvara.gold.app.ui.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.DataAdapter;
import com.velvara.gold.app.bean.AreaBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.mlist) ListView mlist;
    private List<AreaBean> areaBeans;
    private AreaAdapter areaAdapter;
    //查询地区的级别
    private int currentType = 1;
    /**
     * Parents remembered from earlier taps: httpAreas reads provinceArea when currentType is 2 and
     * cityArea when it is 3, so each is assigned before currentType reaches that level.
     */
    private AreaBean provinceArea, cityArea;

    @Override
    public int getLayout() {
        return R.layout.layout_area_list;
    }

    @Override
    public void initViews() {
        viewTitle("选择地区");
        areaBeans = new ArrayList<>();
        areaAdapter = new AreaAdapter(this, areaBeans);
        mlist.setAdapter(areaAdapter);
        mlist.setOnItemClickListener(this);

        httpAreas();
    }

    /**
     * Loads the rows of the current level. Level 1 sends only type; deeper levels also send the id
     * of the row chosen one level up. For example, after a province tap the request carries type 2
     * and parentId set to provinceArea.id.
     */
    private void httpAreas() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(currentType));
        if (currentType == 2) {
            map.put("parentId", provinceArea.id);
        }
        else if (currentType == 3) {
            map.put("parentId", cityArea.id);
        }
        // Empties the list before the request, so rows of the previous level disappear while the
        // next one loads and positions in onItemClick only ever refer to rows of the shown level.
        areaBeans.clear();
        areaAdapter.notifyDataSetChanged();
        Http.post(Urls.queryAreaList, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    List<AreaBean> tempArreas = JSON.parseArray(data, AreaBean.class);
                    if (tempArreas != null) {
                        // Orders the rows by their letter field using String.compareTo, so the
                        // list reads alphabetically by that key.
                        Collections.sort(tempArreas, new Comparator<AreaBean>() {
                            @Override
                            public int compare(AreaBean areaBean, AreaBean t1) {
                                return areaBean.letter.compareTo(t1.letter);
                            }
                        });
                        areaBeans.addAll(tempArreas);
                        areaAdapter.notifyDataSetChanged();
                        // Returns to the top, since the previous level's list may have been
                        // scrolled down.
                        mlist.smoothScrollToPosition(0);
                    }
                }
                else {
                    // A non-zero status shows the server message and closes the picker on confirm
                    // without calling setResult, so the caller does not get RESULT_OK.
                    showDialog(msg, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position maps straight into areaBeans because the adapter renders that same list in
        // the same order.
        AreaBean bean = areaBeans.get(position);
        if (currentType == 1) {
            currentType = 2;
            provinceArea = bean;
            httpAreas();
        }
        else if (currentType == 2) {
            currentType = 3;
            cityArea = bean;
            httpAreas();
        }
        else if (currentType == 3) {
            // The third level is the last. The whole bean goes back as JSON under areaData, its id
            // under areaId and its memo under area, which are the keys EditAddressActivity reads.
            String jsonBean = JSON.toJSONString(bean);
            Intent intent = new Intent();
            intent.putExtra("areaId", bean.id);
            intent.putExtra("areaData", jsonBean);
            intent.putExtra("area", bean.memo);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class AreaAdapter extends DataAdapter<AreaBean> {

        public AreaAdapter(Context mContext, List<AreaBean> mList) {
            super(mContext, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the list has no recycled row to reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_area_list_item, parent, false);
            }
            TextView tv_text = AreaActivity.this.findView(convertView, R.id.tv_text);

            AreaBean bean = mList.get(position);
            ImageView iv_more = AreaActivity.this.findView(convertView, R.id.iv_more);
            tv_text.setText(bean.name);

            // The arrow is hidden on level-3 rows because tapping one of them ends the picker
            // instead of opening another level.
            iv_more.setVisibility(currentType == 3 ? View.GONE : View.VISIBLE);

            return convertView;
        }
    }


}
