/*
 * Lists the device's images (or videos, when EXTRA_VIDEO is set) newest first in a three-column
 * grid, and keeps an ordered list of the user's picks. Options come in through the launch Intent,
 * and the grid gets its data source only after read permission is granted. Each tap either toggles
 * a pick, refuses it with a toast, or returns at once on a single-pick page; otherwise the done
 * button posts the result. The result is one Intent on the default EventBus, after which the page
 * closes. A video result carries only the first pick.
 */
package com.bravivio.android.base.activity.image;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.R;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相册：列出媒体库中的图片（或 EXTRA_VIDEO 时的视频），最多勾选 EXTRA_MAX_SELECT 项。
 * 结果以 Intent 发到 EventBus：EXTRA_DO_ACTION 为调用方传入的动作，未传时为 "BravivioAlbumActivity"；
 * 图片在 RESULT_IMAGES_PATH(String[]) 与 RESULT_SINGLE_IMAGES_PATH(第一张)，
 * 视频在 RESULT_SINGLE_VIDEO_PATH 与 RESULT_VIDEO_FIRST_FRAME_PATH(首帧 JPEG，取不到时为空)。
 * 只能选一项时点选即返回。
 */
public class BravivioAlbumActivity extends BravivioBaseSlidingActivity {

    private static final int REQUEST_READ_MEDIA = 1;

    /**
     * 媒体库中的一项
     */
    private static class Media {
        /**
         * The absolute file path from the media store's DATA column. It is used both as the
         * thumbnail source and as the returned value.
         */
        final String path;
        /**
         * 视频时长（毫秒），图片为 0
         */
        final long duration;

        Media(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }
    }

    private boolean video;
    private int maxSelect;
    private int limitVideoDuration;
    private String limitVideoToast;
    private String action;

    /**
     * Keeps the order of taps: index 0 is the first pick and becomes RESULT_SINGLE_IMAGES_PATH,
     * and each cell shows its 1-based place in this list. contains and indexOf rely on
     * Object.equals, which Media does not override, so items match by identity.
     */
    private final List<Media> selected = new ArrayList<>();

    private BravivioRecyclerView<Media> albumList;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_base_activity_album);
        setTitle(getString(R.string.android_base_album_title));
        Intent intent = getIntent();
        video = intent.getBooleanExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), false);
        // Defaults to 9 picks. A value of 1 makes the page return on the first tap.
        maxSelect = intent.getIntExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 9);
        // 0 表示不限时长
        limitVideoDuration = intent.getIntExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 0);
        limitVideoToast = intent.getStringExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name());
        // Uses the same extra name as the result, so a caller can tell several album launches
        // apart by giving each its own action.
        action = intent.getStringExtra("EXTRA_DO_ACTION");
        if (TextUtils.isEmpty(action)) {
            // Falls back to the nested enum's simple name, "BravivioAlbumActivity", as
            // AIntent.startAlbum documents.
            action = AConstant.BravivioAlbumActivity.class.getSimpleName();
        }

        albumList = getView(R.id.android_base_albumList);
        albumList.setLayoutManager(new GridLayoutManager(context, 3));
        tvDone = getView(R.id.android_base_tvAlbumDone);
        tvDone.setOnClickListener(this);
        // Called once before any pick, so the button shows a count of 0 out of maxSelect from the
        // start.
        showSelectedCount();

        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            albumList.setOnBravivioRecyclerDataListener(dataListener);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_MEDIA);
        }
    }

    /**
     * Android 13 起读图片、视频各有权限
     */
    private String readPermission() {
        // API 33 and later split media permissions by kind, so a video page asks only for video
        // access and an image page only for image access.
        if (Build.VERSION.SDK_INT >= 33) {
            return video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_MEDIA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                albumList.setOnBravivioRecyclerDataListener(dataListener);
            } else {
                toast(getString(R.string.android_base_permission_denied));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Calling super first lets the title back button close the page. With no picks, the done
        // button does nothing.
        if (v.getId() == R.id.android_base_tvAlbumDone && !selected.isEmpty()) {
            postResult();
        }
    }

    private final OnBravivioRecyclerDataListener<Media> dataListener = new OnBravivioRecyclerDataListener<Media>() {
        @Override
        public void getData(int page, PageDataCallBack<Media> callBack) {
            // All media is returned in one page with the end flag set, whatever page number is
            // asked for.
            callBack.loadData(queryMedia(), true);
        }

        @Override
        public int getItemViewLayout(Media item, int position, int viewType) {
            return R.layout.android_base_item_album;
        }

        @Override
        public void onRenderView(final Media item, int position, int viewType, BravivioViewHolder holder) {
            holder.displayImage(R.id.android_base_imgAlbum, item.path);
            // Only videos show a length label. Image cells get an empty string, so a reused video
            // cell doesn't keep its old text.
            holder.setTextView(R.id.android_base_tvAlbumDuration, video ? formatDuration(item.duration) : "");
            TextView tvCheck = holder.getView(R.id.android_base_tvAlbumCheck);
            // Example: picks [B, A] show B as "1" and A as "2". Cells that aren't picked get empty
            // text and the unchecked color.
            int index = selected.indexOf(item);
            // 选中的显示其勾选顺序
            tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
            tvCheck.setBackgroundColor(getResourceColor(index >= 0 ? R.color.android_base_album_check : R.color.android_base_album_uncheck));
            holder.onClick(R.id.android_base_flAlbumItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }
    };

    private List<Media> queryMedia() {
        List<Media> list = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        // Sorting by DATE_ADDED descending puts the most recently added files first. Columns are
        // read by index 0 and 1, matching the order of the projection.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Media(cursor.getString(0), video ? cursor.getLong(1) : 0));
            }
            cursor.close();
        }
        return list;
    }

    private void onItemClick(Media item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            // These checks run only when adding, never when removing. Example: with a limit of
            // 15000 ms, a 20000 ms clip shows the caller's toast and is not added. A limit of 0
            // skips the check.
            if (video && limitVideoDuration > 0 && item.duration > limitVideoDuration) {
                toast(limitVideoToast);
                return;
            }
            // Example: with maxSelect 3 and three picks already made, a fourth is refused and the
            // max message is shown with 3 filled in.
            if (selected.size() >= maxSelect) {
                toast(String.format(Locale.CHINA, getString(R.string.android_base_album_max), maxSelect));
                return;
            }
            selected.add(item);
            // A single-pick page returns straight away, so the grid refresh below is skipped.
            if (maxSelect == 1) {
                postResult();
                return;
            }
        }
        // The whole list is redrawn because removing a pick shifts the numbers of every later
        // pick.
        albumList.notifyDataChanged();
        showSelectedCount();
    }

    private void showSelectedCount() {
        tvDone.setText(getString(R.string.android_base_album_done) + "(" + selected.size() + "/" + maxSelect + ")");
    }

    /**
     * This is reached only with at least one pick: the done button checks for an empty list, and
     * the single-pick path has just added one. So get(0) and paths[0] exist.
     */
    private void postResult() {
        Intent result = new Intent();
        result.putExtra("EXTRA_DO_ACTION", action);
        if (video) {
            // Video mode returns only the first pick, even if maxSelect allowed more.
            String path = selected.get(0).path;
            result.putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name(), path);
            // This can be null when the frame can't be read or written, and the result then
            // carries a null first-frame path.
            result.putExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name(), saveFirstFrame(path));
        } else {
            String[] paths = new String[selected.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = selected.get(i).path;
            }
            result.putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), paths);
            result.putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name(), paths[0]);
        }
        EventBus.getDefault().post(result);
        finish();
    }

    /**
     * 取视频首帧存为 JPEG，返回其路径；取不到时返回 null
     */
    private String saveFirstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The timestamped name in the cache directory means a later pick doesn't overwrite a
            // frame a caller still holds.
            File file = new File(getCacheDir(), "video_frame_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 on JPEG's 0–100 scale.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as an unreadable source or a write error, turns into a null path
            // instead of an exception.
            return null;
        } finally {
            try {
                // release sits in finally so the retriever is freed on the null-frame and error
                // paths too. An exception from release itself is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Example: 125000 ms is 125 s, printed as "02:05". Minutes are not capped, so 3725000 ms
        // gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
