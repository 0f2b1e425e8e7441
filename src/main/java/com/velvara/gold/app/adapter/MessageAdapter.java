/*
 * Binds MessageBean items to message rows using a caller-chosen layout: title, a summary, a type
 * icon, the formatted time and an unread marker.
 */
package com.velvara.gold.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_title, item.title);
        // System messages (type 0) show briefInfo; every other type shows the full content
        // instead.
        if (item.type == 0) {
            helper.setText(R.id.tv_briefInfo, item.briefInfo);
        } else {
            helper.setText(R.id.tv_briefInfo, item.content);
        }
        ImageView iv_type = helper.getView(R.id.iv_type);
        iv_type.setImageResource(item.type == 0 ? R.drawable.icon_msg_system : R.drawable.icon_msg_other);
        helper.setText(R.id.tv_time, item.time);
        // The marker shows only for state 0, meaning unread; setVisible makes it invisible rather
        // than gone, so the row keeps its space.
        helper.setVisible(R.id.view_read, item.state == 0);

    }
}
