/*
 * Shows each string in the list as a gram amount in its own cell, reusing a recycled row view when
 * one is passed in.
 */
package com.velvara.gold.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.gold.app.R;

import java.util.List;

public class GramItemAdapter extends DataAdapter<String> {

    public GramItemAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; attachToRoot false applies the parent's
        // layout params without adding the view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_gram_item, parent, false);
        }
        TextView tv_gram = getViewById(convertView, R.id.tv_gram);
        // Appends the gram unit character, so "10" shows as "10克".
        tv_gram.setText(mList.get(position) + "克");
        return convertView;
    }
}
