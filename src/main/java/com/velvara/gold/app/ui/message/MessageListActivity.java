/*
 * Lists messages stored through DBHelper and opens a screen chosen by each message's type.
 * messageBeans is the same list instance handed to MessageAdapter, so edits to it followed by
 * notifyDataSetChanged refresh the view. Opening a message saves state 1. A confirmed long press
 * saves state 2 and removes the message from the list.
 */
package com.velvara.gold.app.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.MessageAdapter;
import com.velvara.gold.app.bean.MessageBean;
import com.velvara.gold.app.db.DBHelper;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.order.ExpressActivity;
import com.velvara.gold.app.ui.order.GoldInspectionActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;
import com.velvara.gold.app.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private List<MessageBean> messageBeans;
    private MessageAdapter messageAdapter;
    private DBHelper dbHelper;

    @Override
    public int getLayout() {
        return R.layout.layout_message_list;
    }

    @Override
    public void initViews() {
        viewTitle("消息");
        dbHelper=new DBHelper(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration=new SpacesItemDecoration(1);
        rv_list.addItemDecoration(decoration);
        messageBeans=new ArrayList<>();
        // The query fills the given list in place, so the list must exist before the adapter is
        // built around it.
        dbHelper.queryListMessage(messageBeans);
        messageAdapter=new MessageAdapter(R.layout.layout_message_list_item,messageBeans);
        rv_list.setAdapter(messageAdapter);
        // Binding the adapter to rv_list lets setEmptyView with a layout id inflate the empty view
        // against the list.
        messageAdapter.bindToRecyclerView(rv_list);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnItemLongClickListener(this);
        if(messageBeans.size()==0){
            messageAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageBean bean=messageBeans.get(position);
        Bundle bundle=new Bundle();
        int type=bean.type;
        // The read state is saved and the list refreshed before dispatching. A message is
        // therefore marked even when its type matches no case or its data fails to parse.
        bean.state=1;
        dbHelper.update(bean.id,bean.state);
        messageAdapter.notifyDataSetChanged();
        switch (type)
        {
            case 0:
                bundle.putString("content",bean.content);
                changeView(SystemMsgActivity.class,bundle);
                break;
            case 1:
                try{
                    // For types 1 and 2, invalid JSON in data throws inside the try and no screen
                    // opens. A missing key still navigates, passing the empty string from
                    // optString.
                    JSONObject object=new JSONObject(bean.data);
                    String waybillNo=object.optString("waybillNo");
                    bundle.putString("waybillNo",waybillNo);
                    changeView(ExpressActivity.class,bundle);
                }catch (Exception e){

                }


                break;
            case 2:
                try{
                    JSONObject object=new JSONObject(bean.data);
                    String orderId=object.optString("orderId");
                    bundle.putString("orderId",orderId);
                    changeView(OrderDetailActivity.class,bundle);
                }catch (Exception e){

                }
                break;
            case 3:
                try{
                    JSONObject object=new JSONObject(bean.data);
                    String orderId=object.optString("orderId");
                    bundle.putString("orderId",orderId);
                }catch (Exception e){

                }
                // Unlike types 1 and 2, type 3 opens GoldInspectionActivity even when parsing
                // fails, with orderId then absent from the bundle.
                changeView(GoldInspectionActivity.class,bundle);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showTip("确定删除此消息吗?", new OnDialogListener() {
            @Override
            public void onConfirm() {
                // Uses the position captured at the long press to remove that item from
                // messageBeans and save state 2 for it.
                MessageBean bean=messageBeans.get(position);
                bean.state=2;
                messageBeans.remove(bean);
                dbHelper.update(bean.id,bean.state);
                messageAdapter.notifyDataSetChanged();
                // The empty view is set here as well, because initViews sets it only when the
                // first load returns nothing.
                if(messageBeans.size()==0){
                    messageAdapter.setEmptyView(R.layout.layout_empty);
                }

            }
        });

        // Returning true consumes the long press so it is not also handled as a click.
        return true;
    }
}
