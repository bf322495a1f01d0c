/*
 * Runs a first-launch pager of welcome images, or skips it and moves on. onCreate first calls
 * showWelcomePage. When AppUtils.isShowWelcome() is false, that method starts XieYiActivity if the
 * "xieyi" agreement flag is unset and LaunchActivity otherwise, then finishes. Otherwise initView
 * sizes the indicator array from imgs and initData builds one page and one dot per image.
 * initListener keeps the dots in step with the selected page through setInditor. Reaching the last
 * page calls AppUtils.setIsFirstIntoApp(false) and makes that page the tap target that leaves by
 * the same agreement check.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.adapter.WelcomePagerAdapter;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.hyphenate.easeui.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次欢迎页。
 */
public class WelcomeActivity extends BravivioBaseActivity {

    private ViewPager ViewPager;
    /**
     * Page images in display order. Its length sets the page count and the number of indicator
     * dots, so four entries give four pages and dots 0 to 3.
     */
    private int[] imgs = new int[]{
            R.mipmap.icon_launch,
            R.mipmap.xs_welcome_two,
            R.mipmap.xs_welcome_three,
            R.mipmap.xs_welcome_four,
    };// 图片数组
    private ImageView[] indicatorImgs;// 指示器数组
    private List<View> viewList;// view数组
    private LinearLayout llIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWelcomePage();
        setContentView(R.layout.activity_welcome);
        fullScreen();
        initView();
        initData();
        initListener();
    }

    /**
     * 是否显示首次欢迎页
     */
    private void showWelcomePage() {
        if (!AppUtils.isShowWelcome()) {
            // "xieyi" is the flag XieYiActivity saves as true when the user agrees, so a user who
            // has not agreed is sent to the agreement screen first.
            boolean isAgreezan = SPUtils.getBoolPreferences(context, "xieyi", false);
            if (!isAgreezan) {
                getActivity(XieYiActivity.class).startActivity();
            } else {
                getActivity(LaunchActivity.class).startActivity();
            }
            finish();
        }
    }

    private void initView() {
        llIndicator = getView(R.id.llIndicator);
        ViewPager = getView(R.id.ViewPager);
        viewList = new ArrayList<>();
        indicatorImgs = new ImageView[imgs.length];
    }

    private void initData() {
        // Each image gets an inflated page whose background is that image, plus a dot added to
        // llIndicator. Dot 0 starts selected with no margin; the others start default with a
        // 20-pixel left margin that spaces them apart.
        for (int i = 0; i < imgs.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_view, null);
            int backgroundResource = imgs[i];
            view.findViewById(R.id.img_welcome).setBackgroundResource(backgroundResource);
            viewList.add(view);
            indicatorImgs[i] = new ImageView(this);//指示器图片容器
            if (i == 0) {
                indicatorImgs[0].setImageResource(R.mipmap.icon_point_selected);
            } else {
                indicatorImgs[i].setImageResource(R.mipmap.icon_point_default);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(layoutParams);
            }
            llIndicator.addView(indicatorImgs[i]);
        }
        WelcomePagerAdapter viewPagerAdapter = new WelcomePagerAdapter(viewList);
        ViewPager.setAdapter(viewPagerAdapter);

    }

    private void initListener() {
        ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setInditor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    private void setInditor(int i) {
        // The last page is reached when i + 1 equals the dot count, e.g. i = 3 with four images;
        // all dots are then hidden.
        if (i + 1 == indicatorImgs.length) {
            AppUtils.setIsFirstIntoApp(false);
            for (int j = 0; j < indicatorImgs.length; j++) {
                indicatorImgs[j].setVisibility(View.GONE);
            }
            // Only the last page gets a click listener. Tapping it repeats the agreement check
            // from showWelcomePage and then finishes.
            viewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isAgreezan = SPUtils.getBoolPreferences(context, "xieyi", false);
                    if (!isAgreezan) {
                        getActivity(XieYiActivity.class).startActivity();
                    } else {
                        getActivity(LaunchActivity.class).startActivity();
                    }
                    finish();
                }
            });


        } else {
            // Any other page shows all dots, resets them to the default image, and then marks dot
            // i as selected.
            for (int j = 0; j < indicatorImgs.length; j++) {
                indicatorImgs[j].setVisibility(View.VISIBLE);
                indicatorImgs[j].setImageResource(R.mipmap.icon_point_default);//灰色＝正常

            }
            indicatorImgs[i].setImageResource(R.mipmap.icon_point_selected);
        }

    }

}
