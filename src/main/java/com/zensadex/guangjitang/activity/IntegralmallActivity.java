/*
 * Two-tab points mall. A ViewPager holds an exchange fragment and a query fragment, and a radio
 * group is kept in step with it in both directions. Swiping checks the matching radio button in
 * onPageSelected, and tapping a radio button calls doClick, which moves the pager. The pager
 * adapter is VaccineManageActivity.PagerAdapter02, fed the fragment list.
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensadex.guangjitang.Fragment.IntegralexchangeFragment;
import com.zensadex.guangjitang.Fragment.IntegralinqueryFragment;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class IntegralmallActivity extends FragmentActivity
{
    private TextView title_text;
    private RadioGroup rg;
    private RadioButton r0;
    private RadioButton r1;
    public View mMainView;
    private FragmentTransaction transaction;
    private MyViewPager viewPager;
    private MyViewPager title_viewPager1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("积分商城");
        title_viewPager1 = (MyViewPager) findViewById(R.id.title_viewPager1);
        mMainView = new View(IntegralmallActivity.this);
        // Must run before setAdapter, because init assigns viewPager, which is null until then.
        init();
        //创建FragmentManager管理对象
        FragmentManager fm = getSupportFragmentManager();
        // The order of this list sets the page indexes: 0 is the exchange fragment and 1 is the
        // query fragment. These match r0 and r1 in onPageSelected and in doClick.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new IntegralexchangeFragment());
        list.add(new IntegralinqueryFragment());
        //将添加好的Fragment List放入Adapter中
        VaccineManageActivity.PagerAdapter02 pagerAdapter = new VaccineManageActivity.PagerAdapter02(fm, list);
        //将Adapter放入ViewPager中
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //表示某个Fragment 变成了焦点Fragment
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        r0.setChecked(true);
                        break;
                    case 1:
                        r1.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            //正处于滑动状态
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            //滑动过程中状态改变会触发
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    private void init()
    {
        // This is the same view id as title_viewPager1, so both fields point to the same pager.
        viewPager = (MyViewPager) findViewById(R.id.title_viewPager1);
        rg = (RadioGroup) findViewById(R.id.title_radioGroup1);
        r0 = (RadioButton) findViewById(R.id.title_radio0);
        r1 = (RadioButton) findViewById(R.id.title_radio1);
    }
    /**
     * Turns a radio tap into a page change: title_radio0 selects page 0 and title_radio1 selects
     * page 1. Any other view is ignored. The page change then fires onPageSelected, which checks
     * the radio button that was already tapped.
     */
    public void doClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_radio0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_radio1:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
