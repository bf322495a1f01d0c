/*
 * Builds and starts Intents for the library's own image pages and for the system browser and map
 * viewers, plus an alert that needs no Context. Each start method calls startActivity on the given
 * Context and returns at once. The album and crop pages send their results back later as EventBus
 * posts, not through onActivityResult. doAlert depends on BaseApplication tracking the resumed
 * Activity, so it does nothing before the first Activity resumes or after the last one is
 * destroyed.
 */
package com.bravivio.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.bravivio.android.base.activity.image.BravivioShowImageActivity;

/**
 * 基础库的页面跳转：相册、裁剪、看图、浏览器、地图，以及无需 Context 的提示框
 */
public class AIntent {

    /**
     * 打开相册。参数见 AConstant.BravivioAlbumActivity 的 EXTRA_*；
     * 结果以 Intent 发到 EventBus，动作为 extras 中的 EXTRA_DO_ACTION，没有时为 "BravivioAlbumActivity"
     */
    public static void startAlbum(Context context, Bundle extras) {
        Intent intent = new Intent(context, BravivioAlbumActivity.class);
        // putExtras copies every entry of the caller's Bundle, so an EXTRA_DO_ACTION put there is
        // what the album page reads back as its result action.
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 裁剪图片。结果以 Intent 发到 EventBus，动作为 "BravivioCropImageActivity"，
     * 路径在 AConstant.BravivioCropImageActivity.RESULT_IMAGE_PATH
     */
    public static void startCropImage(Context context, String imagePath) {
        Intent intent = new Intent(context, BravivioCropImageActivity.class);
        intent.putExtra(BravivioCropImageActivity.EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    /**
     * 用系统浏览器打开网址
     */
    public static void startBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 查看多张图片，从 current 这一张开始
     */
    public static void startShowImage(Context context, String current, String[] images) {
        Intent intent = new Intent(context, BravivioShowImageActivity.class);
        intent.putExtra(BravivioShowImageActivity.EXTRA_IMAGES, images);
        intent.putExtra(BravivioShowImageActivity.EXTRA_CURRENT, current);
        context.startActivity(intent);
    }

    /**
     * 查看多张图片，从第一张开始
     */
    public static void startShowImage(Context context, String[] images) {
        startShowImage(context, null, images);
    }

    /**
     * 查看一张图片
     */
    public static void startShowImage(Context context, String image) {
        startShowImage(context, image, new String[]{image});
    }

    /**
     * 用系统地图显示一个位置（geo: 地址）
     */
    public static void startLocationInMap(Context context, double latitude, double longitude, String address) {
        String point = latitude + "," + longitude;
        // Example: (31.2, 121.5, "Main St") gives "geo:31.2,121.5?q=31.2,121.5(Main%20St)".
        // Uri.encode escapes the label so that spaces or brackets in it don't break the query.
        // With a null address the query is just the coordinates.
        String query = address == null ? point : point + "(" + Uri.encode(address) + ")";
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + query)));
    }

    /**
     * 在当前前台 Activity 上弹出提示框
     */
    public static void doAlert(String message) {
        // The alert needs an Activity window. getCurrentActivity is null when no Activity is
        // resumed and still alive, and the message is then silently dropped.
        Activity activity = BaseApplication.getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.android_base_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.android_base_ok, null)
                .show();
    }
}
