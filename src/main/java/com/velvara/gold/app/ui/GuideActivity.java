/*
 * Two-page first-run guide: a ViewPager shows the pages, and onPageSelected keeps a RadioGroup
 * indicator in step with them. The start button on the second page saves TAG_IS_GUIDE as true,
 * opens MainActivity with a fade and closes the guide.
 */
package com.velvara.gold.app.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.AdapterViewpager;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.Preference;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vpager)
    ViewPager vpager;
    @BindView(R.id.rg_guide)
    RadioGroup rg_guide;

    /**
     * Indicator id for each page index; it needs one entry per page added in initViews, here two.
     */
    private final int[] id_guides = {
            R.id.rb_one,
            R.id.rb_two
    };

    @Override
    public int getLayout() {
        return R.layout.layout_guide;
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> views = new ArrayList<>();
        View view_one = inflater.inflate(R.layout.layout_view_guide_one, null);
        views.add(view_one);
        View view_two = inflater.inflate(R.layout.layout_view_guide_two, null);
        // The button lives in the second page's inflated view, so it is looked up through view_two
        // rather than through the activity.
        findView(view_two, R.id.iv_begin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preference.save(GuideActivity.this, Constant.TAG_IS_GUIDE, true);
                changeView(MainActivity.class, null, true);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        views.add(view_two);
        AdapterViewpager adapterViewpager = new AdapterViewpager(views);
        vpager.addOnPageChangeListener(this);
        vpager.setAdapter(adapterViewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: swiping to page 1 checks rb_two.
        rg_guide.check(id_guides[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
