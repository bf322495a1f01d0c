/*
 * Shows a full-screen gallery of the image addresses passed in the starting intent, opens at the
 * requested one, and keeps an "n/total" label in step as the user swipes. The pager adapter builds
 * one ImageView per page when needed, loads it through Glide and removes it when the pager drops
 * it. Tapping any image closes the screen. The images array and the label view are used by
 * onCreate, the adapter and showIndex, so both are set before the pager gets its adapter and first
 * page.
 */
package com.bravivio.android.base.activity.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.R;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bumptech.glide.Glide;

import java.util.Arrays;

/**
 * 看图：左右滑动翻页，显示"第几张/共几张"，点击图片关闭
 */
public class BravivioShowImageActivity extends BravivioBaseActivity {

    /**
     * 全部图片地址(String[])
     */
    public static final String EXTRA_IMAGES = "images";

    /**
     * 最先显示的图片地址(String)，没有时从第一张开始
     */
    public static final String EXTRA_CURRENT = "current";

    /**
     * Holds all image addresses from EXTRA_IMAGES. Its length is both the adapter's page count and
     * the label's total.
     */
    private String[] images;

    private TextView tvImageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_base_activity_show_image);
        fullScreen();
        images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        String current = getIntent().getStringExtra(EXTRA_CURRENT);
        // indexOf gives -1 when current is absent or not in the list, and max turns that into 0 so
        // viewing starts at the first image. If current matches the third address this gives 2.
        // With duplicate addresses the first match wins.
        int index = Math.max(0, Arrays.asList(images).indexOf(current));

        tvImageIndex = getView(R.id.android_base_tvImageIndex);
        ViewPager viewPager = getView(R.id.android_base_vpImages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Binding Glide to this activity ties the load to the activity's lifecycle.
                Glide.with(BravivioShowImageActivity.this).load(images[position]).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager no longer keeps near the current one.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(index);
        // Sets the first label directly, because it does not rely on the listener for the starting
        // page.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of 5 shows "1/5".
        tvImageIndex.setText((position + 1) + "/" + images.length);
    }
}
