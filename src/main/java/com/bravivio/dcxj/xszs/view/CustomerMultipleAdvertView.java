/*
 * Builds a looping advert carousel: a ViewPager of image pages, a SegmentTabLayout of category
 * titles, and an "n/total" page indicator. Callers set the adverts with setImages, the titles with
 * setTitles, and optionally a click listener, then call start(), which builds the pages and binds
 * the adapter. With looping, viewList holds count + 2 pages: page 0 repeats the last advert and
 * page count + 1 repeats the first. onPageScrollStateChanged then jumps silently from those copies
 * to the matching real page. With two or more titles, each page's tag holds its advert's type,
 * used as a tab index, to keep tab and page in step both ways.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.listener.OnAdvertListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 类描述：轮播广告图布局
 * ================================================
 */
public class CustomerMultipleAdvertView extends FrameLayout implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    private Context context;
    /**
     * `count` is the number of adverts and `titleCount` the number of tabs. Together they choose
     * how viewList is built.
     */
    private int count = 0;
    private int titleCount = 0;
    private List<AdvertEntity> list;
    private List<String> titlesList;

    private ViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private TextView tv_indicator;
    private MyPagerAdapter adapter;
    private OnAdvertListener listener;
    /**
     * Pages handed out by MyPagerAdapter. The same View objects are reused each time a page is
     * instantiated.
     */
    private List<View> viewList;

    public CustomerMultipleAdvertView(Context context) {
        super(context);
        this.context = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.item_customer_multiple_advert_view, this);

        viewPager = (ViewPager) mView.findViewById(R.id.viewPager);
        tabLayout = (SegmentTabLayout) mView.findViewById(R.id.tl_2);
        tv_indicator = (TextView) mView.findViewById(R.id.tv_indicator);

        list = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    /**
     * Only stores the list and its size; no pages are rebuilt until start(). A null list throws on
     * size().
     */
    public CustomerMultipleAdvertView setImages(List<AdvertEntity> list) {
        this.list = list;
        count = list.size();
        return this;
    }


    /**
     * titlesList must be set before start(), since setData calls toArray on it.
     */
    public CustomerMultipleAdvertView setTitles(List<String> titlesList) {
        this.titlesList = titlesList;
        titleCount = titlesList.size();
        return this;
    }

    public CustomerMultipleAdvertView start() {
        setImageList(list);
        setData();
        return this;
    }

    /**
     * A null or empty list only logs an error, leaving the previous pages in place. setData still
     * runs afterwards.
     */
    private void setImageList(List<AdvertEntity> imagesLst) {

        if (imagesLst == null || imagesLst.size() <= 0) {
            Log.e("TAG", "Please set the images data.");
            return;
        }

        viewList.clear();

        // With a single title the tabs are hidden. The first advert's type string decides the
        // video badge for every page, and no tags are set.
        if (titleCount == 1) {

            tabLayout.setVisibility(GONE);
            String videoFlag = imagesLst.get(0).getTypeStr();

            // Builds count + 2 pages. For count = 3 the pages show adverts 2, 0, 1, 2, 0.
            if (count > 1) {
                for (int i = 0; i <= count + 1; i++) {
                    View mView = LayoutInflater.from(context).inflate(R.layout.item_advert_view, null);
                    ImageView img_advert = mView.findViewById(R.id.img_advert);
                    ImageView img_video_button = mView.findViewById(R.id.img_video_button);

                    if (i == 0) {
                        ImageUtils.displayImage(img_advert, imagesLst.get(count - 1).getAdvertImageUrl(), R.mipmap.logo);
                    } else if (i == count + 1) {
                        ImageUtils.displayImage(img_advert, imagesLst.get(0).getAdvertImageUrl(), R.mipmap.logo);
                    } else {
                        ImageUtils.displayImage(img_advert, imagesLst.get(i - 1).getAdvertImageUrl(), R.mipmap.logo);
                    }
                    if ("视频".equals(videoFlag)) {
                        // 视频标志
                        img_video_button.setVisibility(VISIBLE);
                    } else {
                        img_video_button.setVisibility(GONE);
                    }
                    viewList.add(mView);
                }
            } else {
                // A single advert gets a single page with no wrap copies.
                View mView = LayoutInflater.from(context).inflate(R.layout.item_advert_view, null);
                ImageView img_advert = mView.findViewById(R.id.img_advert);
                ImageView img_video_button = mView.findViewById(R.id.img_video_button);

                ImageUtils.displayImage(img_advert, imagesLst.get(0).getAdvertImageUrl(), R.mipmap.logo);
                if ("视频".equals(videoFlag)) {
                    // 视频标志
                    img_video_button.setVisibility(VISIBLE);
                } else {
                    img_video_button.setVisibility(GONE);
                }
                viewList.add(mView);
            }
        } else if (titleCount >= 2) {
            for (int i = 0; i <= count + 1; i++) {
                View mView = LayoutInflater.from(context).inflate(R.layout.item_advert_view, null);
                ImageView img_advert = mView.findViewById(R.id.img_advert);
                ImageView img_video_button = mView.findViewById(R.id.img_video_button);

                String videoFlag;
                if (i == 0) {
                    ImageUtils.displayImage(img_advert, imagesLst.get(count - 1).getAdvertImageUrl(), R.mipmap.logo);
                    // getType() must box to an Integer matching a tab position, because
                    // onPageSelected and onTabSelect cast this tag to int.
                    mView.setTag(imagesLst.get(count - 1).getType());
                    videoFlag = imagesLst.get(count - 1).getTypeStr();
                } else if (i == count + 1) {
                    ImageUtils.displayImage(img_advert, imagesLst.get(0).getAdvertImageUrl(), R.mipmap.logo);
                    mView.setTag(imagesLst.get(0).getType());
                    videoFlag = imagesLst.get(0).getTypeStr();
                } else {
                    ImageUtils.displayImage(img_advert, imagesLst.get(i - 1).getAdvertImageUrl(), R.mipmap.logo);
                    mView.setTag(imagesLst.get(i - 1).getType());
                    videoFlag = imagesLst.get(i - 1).getTypeStr();
                }

                if ("视频".equals(videoFlag)) {
                    // 视频标志
                    img_video_button.setVisibility(VISIBLE);
                } else {
                    img_video_button.setVisibility(GONE);
                }
                viewList.add(mView);
            }
        }
    }

    /**
     * The adapter and both listeners are set up only once, so calling start() again does not
     * register the page listener twice.
     */
    private void setData() {
        if (adapter == null) {
            adapter = new MyPagerAdapter();
            viewPager.addOnPageChangeListener(this);
            tabLayout.setOnTabSelectListener(this);
        }

        tabLayout.setTabData(titlesList.toArray(new String[titlesList.size()]));

        viewPager.setAdapter(adapter);
        // Page 1 is the first real advert in the padded layout, so the indicator starts at
        // "1/size".
        viewPager.setCurrentItem(1);

        tv_indicator.setText(1 + "/" + list.size());
    }

    @Override
    public void onPageSelected(int position) {

        // Guarded because pages built for a single title carry no tag to cast.
        if (titleCount > 1) {
            int index = (int) viewList.get(position).getTag();
            tabLayout.setCurrentTab(index);
        }

        // Maps copy pages to real numbers. For count = 3: 0 becomes 3, 4 becomes 1, and 2 stays 2.
        position = position == 0 ? count : position;
        position = position > count ? 1 : position;

        tv_indicator.setText(position + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    /**
     * Without animation, moves off a copy page onto its real twin when a drag starts or the pager
     * settles idle, so the user can keep swiping in the same direction. list.size() equals count
     * after setImages.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        int position = viewPager.getCurrentItem();
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:

                if (position == list.size() + 1) // 最后一项
                {
                    viewPager.setCurrentItem(1, false);
                } else if (position == 0) // 第一项
                {
                    viewPager.setCurrentItem(list.size(), false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:

                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (position == 0) // 第一项
                {
                    viewPager.setCurrentItem(list.size(), false);
                } else if (position == list.size() + 1) // 最后一项
                {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            default:
                break;
        }
    }


    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(viewList.get(position));

            View view = viewList.get(position);
            // The click listener is attached only if one was set when the page is instantiated. It
            // reports the advert index through toRealPosition.
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        listener.onAdvertClick(toRealPosition(position));
                    }
                });
            }
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public CustomerMultipleAdvertView setOnAdvertListener(OnAdvertListener advertListener) {
        this.listener = advertListener;
        return this;
    }

    /**
     * Scans only the real pages 1 to size - 2 for the first page whose tag equals the tab index,
     * then scrolls there with animation. If no page matches, nothing moves.
     */
    @Override
    public void onTabSelect(int position) {
        for (int i = 1; i < viewList.size() - 1; i++) {
            int index = (int) viewList.get(i).getTag();
            if (position == index) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Converts a pager position to an advert index as (position - 1) mod count, lifted out of
     * negative values. For count = 3: 0 gives -1, then 2; 4 gives 0; 2 gives 1. Requires count >
     * 0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }
}
