/*
 * Loads an image into an ImageView through the app's generated Glide API, with the request bound
 * to the view's Context. The two-argument displayImage passes the library's default drawable to
 * the three-argument one, and glideImage adds a fixed decode size and a center crop for
 * thumbnails.
 */
package com.bravivio.android.base.utils;

import android.widget.ImageView;

import com.bravivio.android.base.R;
import com.bravivio.android.base.extend.glide.GlideApp;

/**
 * 用 Glide 显示网络地址、本地图片或视频（取帧）到 ImageView
 */
public class ImageUtils {

    /**
     * 以基础库默认图为占位和失败图
     */
    public static void displayImage(ImageView imageView, String urlOrPath) {
        displayImage(imageView, urlOrPath, R.drawable.android_base_default_img);
    }

    /**
     * @param placeholderRes 加载中、失败及地址为空时显示的图片
     */
    public static void displayImage(ImageView imageView, String urlOrPath, int placeholderRes) {
        // placeholder shows while loading, error shows after a failed load, and fallback shows
        // when urlOrPath is null, so one drawable covers all three cases.
        GlideApp.with(imageView.getContext())
                .load(urlOrPath)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fallback(placeholderRes)
                .into(imageView);
    }

    /**
     * 按 width x height 像素解码并居中裁剪，用于本地缩略图
     */
    public static void glideImage(ImageView imageView, String path, int width, int height) {
        // override makes Glide decode at width x height pixels before centerCrop fills the view,
        // so a large source holds only that many pixels in memory.
        GlideApp.with(imageView.getContext())
                .load(path)
                .override(width, height)
                .centerCrop()
                .placeholder(R.drawable.android_base_default_img)
                .error(R.drawable.android_base_default_img)
                .into(imageView);
    }
}
