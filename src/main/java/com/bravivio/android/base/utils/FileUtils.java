/*
 * Chooses where new video recordings are written in app storage, and copies finished image or
 * video files into shared media so they show in the gallery. The copy classes a file as video or
 * image from the MIME type of its extension. On API 29 and above it inserts a MediaStore entry;
 * below that it writes to a public directory and requests a media scan. Both paths stream bytes
 * through copy. An IOException is printed and not rethrown.
 */
package com.bravivio.android.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.bravivio.android.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件位置与存入系统相册
 */
public class FileUtils {

    /**
     * 在应用的视频目录下新建一个视频文件的位置（目录不存在时创建），如 .../Movies/VID_1700000000000.mp4
     */
    public static File createVideoDir() {
        // Uses the application context, so callers need no Context of their own.
        Context context = BaseApplication.getBaseApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // 外部存储不可用时放在内部存储
            dir = new File(context.getFilesDir(), "video");
        }
        // Creates any missing parent directories and leaves an existing directory as it is.
        dir.mkdirs();
        // Only builds the path; no file is created here. Names differ per millisecond of the
        // clock.
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * 把图片或视频文件复制一份进系统相册（媒体库），相册里即可看到
     */
    public static void saveImageToGallery(Context context, File file) {
        String name = file.getName();
        // Takes the text after the last dot, lowercased, so "Clip.MP4" gives "mp4". A name with no
        // dot gives an empty extension.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Any type not starting with "video/", including no type at all, is filed as an image.
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // Places the entry under the Movies or Pictures folder of shared storage.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert may return null, and then nothing is copied.
                if (uri != null) {
                    copy(new FileInputStream(file), resolver.openOutputStream(uri));
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File target = new File(dir, name);
                // A file with the same name already in that directory is overwritten.
                copy(new FileInputStream(file), new FileOutputStream(target));
                // The scan makes the media store index the new file so the gallery lists it.
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, even when
     * reading or writing fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            // The output may be null because openOutputStream can return null.
            if (out != null) {
                out.close();
            }
        }
    }
}
