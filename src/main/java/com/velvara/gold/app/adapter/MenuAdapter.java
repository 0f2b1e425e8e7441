/*
 * Fills menu cells from MenuBean items, each showing the bean's title text and icon drawable; a
 * cell layout is inflated only when no recycled view is passed in.
 */
package com.velvara.gold.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MenuBean;

import java.util.List;

public class MenuAdapter extends DataAdapter<MenuBean> {

    public MenuAdapter(Context mContext, List<MenuBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.layout_home_menu_item, parent, false);
        }

        MenuBean bean = mList.get(position);

        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_text = getViewById(convertView, R.id.tv_text);

        tv_text.setText(bean.title);
        // icon must be a drawable resource id, as passed to the MenuBean constructor.
        iv_icon.setImageResource(bean.icon);

        return convertView;
    }

}
