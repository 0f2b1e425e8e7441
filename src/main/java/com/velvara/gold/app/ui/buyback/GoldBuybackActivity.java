/*
 * Collects the weight and kind of gold for a buyback before moving on to GoldJudgeActivity. The
 * weight is typed or filled in from a grid of preset gram amounts, and a text watcher keeps it to
 * at most two decimal places with no leading dot. Two tappable rows switch isBullion and repaint
 * their check icons and label colors. onJudge sends goldType, 1 for bullion and 2 for jewelry,
 * together with the weight as a float.
 */
package com.velvara.gold.app.ui.buyback;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.GramItemAdapter;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.transaction.TransactionActivity;
import com.velvara.gold.app.widget.CustomGridView;

import java.util.Arrays;

/**
 * 旧金回购
 */
public class GoldBuybackActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.cgv_item)
    CustomGridView cgv_item;
    @BindView(R.id.et_weight)
    EditText et_weight;

    @BindView(R.id.iv_bullion)
    ImageView iv_bullion;
    @BindView(R.id.tv_bullion)
    TextView tv_bullion;

    @BindView(R.id.iv_jewelry)
    ImageView iv_jewelry;
    @BindView(R.id.tv_jewelry)
    TextView tv_jewelry;

    /**
     * Preset weights shown in the grid; onItemClick copies the tapped entry into the weight field
     * by its position.
     */
    private String[] grams = {"30", "50", "100", "300", "500", "1000"};
    /**
     * Bullion is the starting choice, which onJudge sends as goldType 1.
     */
    private boolean isBullion = true;

    @Override
    public int getLayout() {
        return R.layout.layout_gold_buyback;
    }

    @Override
    public void initViews() {
        viewTitle("旧金回购");
        rightTextColor(ContextCompat.getColor(this, R.color.main_color));
        viewRightMenu("回购记录", new OnRightClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // orderType 2 is passed to TransactionActivity for the buyback record list.
                bundle.putInt("orderType", 2);
                changeView(TransactionActivity.class, bundle);
            }
        });

        GramItemAdapter gramItemAdapter = new GramItemAdapter(this, Arrays.asList(grams));
        cgv_item.setAdapter(gramItemAdapter);
        cgv_item.setOnItemClickListener(this);
        et_weight.addTextChangedListener(this);
    }

    public void onJudge(View v) {
        String weightStr = et_weight.getText().toString();
        if (isEmpty(weightStr)) {
            showToast("请输入克重");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("goldType", isBullion ? 1 : 2);
            // The weight travels as a float, so "50" arrives as 50.0.
            bundle.putFloat("weight", Float.parseFloat(weightStr));
            changeView(GoldJudgeActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        et_weight.setText(grams[position]);
        //设置光标位置
        et_weight.setSelection(et_weight.getText().toString().length());
    }

    public void onGoldType(View v) {
        switch (v.getId()) {
            case R.id.ll_type_bullion:
                // Tapping the row that is already selected returns without repainting.
                if (isBullion) {
                    return;
                }
                isBullion = true;
                break;
            case R.id.ll_type_jewelry:
                if (!isBullion) {
                    return;
                }
                isBullion = false;
                break;
        }
        // Both rows are repainted together, so exactly one shows the checked icon and the main
        // color.
        int mainColor = ContextCompat.getColor(this, R.color.main_color);
        int grayColor = ContextCompat.getColor(this, R.color.gray_text_color);
        iv_bullion.setImageResource(isBullion ? R.drawable.icon_check_on : R.drawable.icon_check_off);
        tv_bullion.setTextColor(isBullion ? mainColor : grayColor);

        iv_jewelry.setImageResource(isBullion ? R.drawable.icon_check_off : R.drawable.icon_check_on);
        tv_jewelry.setTextColor(isBullion ? grayColor : mainColor);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A leading dot is removed, so ".5" becomes "5".
        if (temp.startsWith(".")) {
            s.delete(0, 1);
        } else {
            int posDot = temp.indexOf(".");
            // No dot (-1) means a whole number with nothing to trim; 0 cannot reach here because a
            // leading dot was handled above.
            if (posDot <= 0) {
                return;
            }
            int count = temp.length() - posDot - 1;
            // Deletes the third digit after the dot: "12.345" has posDot 2 and count 3, so index 5
            // goes and "12.34" remains. Changing s calls this watcher again, so a pasted "1.2345"
            // loses one digit per pass until two are left.
            if (count > 2) {
                s.delete(posDot + 3, posDot + 3 + 1);
            }
        }
    }

    public void onIntroduce(View v) {
        changeView(IntroduceActivity.class);
    }
}
