/*
 * Wraps an image carousel: the layout is inflated straight into this view, and the banner found in
 * it is sized, given the image list and a loader, set to auto-play with an accordion transition
 * and then started. The two constructors differ only in the banner height.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播
 */
public class MyAdvertView extends FrameLayout {

    private Banner banner;

    public MyAdvertView(Context context, List<String> images, int height) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = (Banner) findViewById(R.id.banner);
        // The cast requires the banner's parent in the layout to be a LinearLayout; the caller's
        // height is passed through DensityUtils.dip2px before use.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(height);
        banner.setLayoutParams(layoutParams);
        //设置banner样式  
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果  
        banner.setBannerAnimation(Transformer.Accordion);

        banner.isAutoPlay(true);
        // Slides advance every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);

        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用  
        banner.start();
    }

    public MyAdvertView(Context context, List<String> images) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = (Banner) findViewById(R.id.banner);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Fills the parent's height instead of taking a fixed one.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        banner.setLayoutParams(layoutParams);
        //设置banner样式  
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果  
        banner.setBannerAnimation(Transformer.Accordion);

        banner.isAutoPlay(true);
        banner.setDelayTime(3000);

        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用  
        banner.start();
    }

    /**
     * Returns the banner found in the constructor; the fallback is a new Banner not attached to
     * this view, so calls on it change nothing shown.
     */
    public Banner getBanner() {
        if (this.banner != null) {
            return this.banner;
        }
        return new Banner(getContext());
    }


    /**
     * Each path must be a String, since it is cast before loading; images are center-cropped and
     * R.mipmap.logo is passed to ImageUtils.displayImage alongside the path.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayImage(imageView, (String) path, R.mipmap.logo);
        }
    }

}
