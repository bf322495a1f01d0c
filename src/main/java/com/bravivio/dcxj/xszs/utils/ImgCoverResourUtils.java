package com.bravivio.dcxj.xszs.utils;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads images for Html.ImageGetter; blocking, so it runs on a worker thread.
 */
public class ImgCoverResourUtils {

    /**
     * Returns the image at url as a Drawable without bounds (the caller sets them), or null when
     * it cannot be downloaded or decoded.
     */
    public static Drawable getImageFromNetwork(String url) {
        try {
            // This is a blocking network read. On the main thread Android refuses it, and the
            // catch turns that into null.
            InputStream in = new URL(url).openStream();
            try {
                return Drawable.createFromStream(in, url);
            } finally {
                // Closed even when decoding throws. A failing close also lands in the catch and
                // yields null.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
