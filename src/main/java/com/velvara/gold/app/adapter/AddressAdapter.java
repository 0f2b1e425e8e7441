/*
 * Binds each AddressBean to one address row, showing contact, phone and address plus a check icon
 * for the default address; three row buttons are registered so their taps reach the adapter's
 * child-click callback.
 */
package com.velvara.gold.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.layout_mine_address_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Registering these ids sends taps on set-default, edit and delete to the item-child click
        // callback rather than the whole-row click.
        helper.addOnClickListener(R.id.ll_set_default);
        helper.addOnClickListener(R.id.btn_edit);
        helper.addOnClickListener(R.id.btn_delete);

        helper.setText(R.id.tv_contact, item.contact);
        helper.setText(R.id.tv_phone, item.phone);
        helper.setText(R.id.tv_address, item.address);

        // Only isDefault == 1 gets the checked icon; any other value, including the default 0,
        // shows unchecked.
        helper.setImageResource(R.id.iv_select, item.isDefault == 1?R.drawable.icon_check_on:R.drawable.icon_check_off);
    }
}
