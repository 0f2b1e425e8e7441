/*
 * Lists bank cards for a single-choice picker. Each row shows the bank name, the last four card
 * characters in brackets, a logo looked up by code, and a check mark. The chosen position lives in
 * choiceIndex, and setChoiceIndex redraws the list so only that row is checked.
 */
package com.velvara.gold.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.BankBean;
import com.velvara.gold.app.util.Util;

import java.util.List;

public class BankChoiceAdapter extends DataAdapter<BankBean> {

    /**
     * -1 means no row is chosen, so every row starts unchecked.
     */
    private int choiceIndex = -1;

    public BankChoiceAdapter(Context mContext, List<BankBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.layout_bank_choice_list_item, parent, false);
        }

        TextView tv_name = getViewById(convertView, R.id.tv_name);
        BankBean bean = mList.get(position);
        tv_name.setText(bean.name);
        ImageView iv_choice = getViewById(convertView, R.id.iv_choice);
        iv_choice.setImageResource(choiceIndex == position?R.drawable.icon_check_on:R.drawable.icon_check_off);
        TextView tv_cardNo = getViewById(convertView, R.id.tv_cardNo);
        String canrdNo = bean.cardNo;
        // Keeps only the last four characters, so a card number ending in 6789 shows (6789);
        // cardNo needs at least four characters.
        tv_cardNo.setText("("+canrdNo.substring(canrdNo.length()-4)+")");

        ImageView iv_logo = getViewById(convertView, R.id.iv_icon);
        String code = bean.code;
        // code comes lowercased from BankBean.setBankName, so ICBC gives icon_bank_icbc; a
        // non-positive id means no match, and the default logo is used.
        int id = Util.getDrawableResources(mContext, "icon_bank_"+code);
        if (id > 0) {
            iv_logo.setImageResource(id);
        }else{
            iv_logo.setImageResource(R.drawable.icon_bank_de);
        }

        return convertView;
    }



    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        // Redraws every row so the previously checked row clears.
        notifyDataSetChanged();
    }
}
