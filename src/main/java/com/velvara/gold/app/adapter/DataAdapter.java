/*
 * Base for ListView or GridView adapters over a list the caller owns. Count, item and id are read
 * straight from that held list, and every getView call goes to the subclass's makeView. The
 * adapter keeps the caller's list reference, so edits to that list change what it reports.
 */
package com.velvara.gold.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list the caller keeps and refills; subclasses build rows in
 * makeView.
 */
public abstract class DataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    public DataAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    protected abstract View makeView(int position, View convertView, ViewGroup parent);

    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewById(View convertView, int id) {
        return (V) convertView.findViewById(id);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position and not the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return makeView(position, convertView, parent);
    }
}
