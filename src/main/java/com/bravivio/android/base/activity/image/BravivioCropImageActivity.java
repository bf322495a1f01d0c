/*
 * Shows one image full screen with a movable square over it. On confirm, it saves the part of the
 * decoded bitmap under the square as a JPEG in the cache directory, posts the file path as an
 * Intent on the default EventBus, and closes. The image is decoded once, downsampled so neither
 * side exceeds 2048 pixels, and handed to CropView. CropView fits the image to the screen with a
 * matrix and tracks the square in view coordinates. crop maps the square back to bitmap pixels
 * through the same scale, so the output size depends on the decoded resolution, not the original
 * one.
 */
package com.bravivio.android.base.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.R;
import com.bravivio.android.base.activity.BravivioBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：在图片上拖动正方形裁剪框，确定后把框内部分存为 JPEG，
 * 以 Intent 发到 EventBus（动作 "BravivioCropImageActivity"，路径在 RESULT_IMAGE_PATH）
 */
public class BravivioCropImageActivity extends BravivioBaseActivity {

    /**
     * 要裁剪的图片路径(String)
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    /**
     * 读入图片的最大边长，超过时按2的倍数缩小
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_base_activity_crop_image);
        fullScreen();
        // A null or unreadable path gives a null bitmap. The page then shows a toast and closes
        // without posting anything.
        Bitmap bitmap = decode(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (bitmap == null) {
            toast(getString(R.string.android_base_crop_read_fail));
            finish();
            return;
        }
        // Created in code because it needs the bitmap in its constructor. It fills the container,
        // so onSizeChanged receives the full area.
        cropView = new CropView(context, bitmap);
        FrameLayout container = getView(R.id.android_base_cropContainer);
        container.addView(cropView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getView(R.id.android_base_tvCropCancel).setOnClickListener(this);
        getView(R.id.android_base_tvCropSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.android_base_tvCropCancel) {
            finish();
        } else if (v.getId() == R.id.android_base_tvCropSure) {
            save();
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both decoded sides fit. Example: a 5000×3000 image needs
        // 4, because 5000/2=2500 is still above 2048 while 5000/4=1250 is not.
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        Bitmap cropped = cropView.crop();
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream before the path is posted, so the receiver gets
            // a fully written file.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toast(getString(R.string.android_base_crop_save_fail));
            return;
        }
        Intent intent = new Intent();
        // The action is the nested enum's simple name, "BravivioCropImageActivity", as
        // AIntent.startCropImage documents.
        intent.putExtra("EXTRA_DO_ACTION", AConstant.BravivioCropImageActivity.class.getSimpleName());
        intent.putExtra(AConstant.BravivioCropImageActivity.RESULT_IMAGE_PATH.name(), file.getAbsolutePath());
        EventBus.getDefault().post(intent);
        finish();
    }

    /**
     * 居中显示整张图片，其上是可拖动的正方形裁剪框（边长为图片短边的 80%），框外变暗
     */
    private static class CropView extends View {

        private final Bitmap bitmap;

        private final Matrix matrix = new Matrix();

        /**
         * 图片在控件中的显示区域
         */
        private final RectF imageRect = new RectF();

        /**
         * 裁剪框（控件坐标）
         */
        private final RectF frame = new RectF();

        private final Paint maskPaint = new Paint();

        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private float lastX;

        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            // Alpha 0x99 on black darkens the area outside the frame by about 60%.
            maskPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            // 2dp converted to pixels, so the border looks the same width on every screen density.
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fit-center: the smaller ratio keeps the whole image visible. Example: a 2000×1000
            // bitmap in a 1080×1920 view scales by 0.54, so it is drawn at 1080×540 with dy=690 to
            // centre it vertically.
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float dx = (w - bitmap.getWidth() * scale) / 2;
            float dy = (h - bitmap.getHeight() * scale) / 2;
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            imageRect.set(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
            // In that example the frame side is 540×0.8=432 px, centred on the image.
            float side = Math.min(imageRect.width(), imageRect.height()) * 0.8f;
            frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            // Four rectangles cover the areas above, below, left and right of the frame. The frame
            // stays undimmed and no area is darkened twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning true on the down event is what makes the view receive the moves
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 裁剪框只在图片范围内移动
                    float dx = Math.max(imageRect.left - frame.left, Math.min(event.getX() - lastX, imageRect.right - frame.right));
                    // Example: if the frame's left edge is 10 px inside the image and the finger
                    // moves 30 px left, dx is clamped to -10 and the edge stops on the image
                    // border.
                    float dy = Math.max(imageRect.top - frame.top, Math.min(event.getY() - lastY, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                    // The last position updates even when a move was clamped, so dragging back
                    // moves the frame at once instead of first making up the lost distance.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * 裁剪框对应的原图部分
         */
        Bitmap crop() {
            // onSizeChanged scaled both axes by the same factor, so dividing view offsets by it
            // gives bitmap pixels. Example: at scale 0.54, a frame 100 px right of the image edge
            // starts at bitmap x≈185.
            float scale = imageRect.width() / bitmap.getWidth();
            int left = Math.round((frame.left - imageRect.left) / scale);
            int top = Math.round((frame.top - imageRect.top) / scale);
            int side = Math.round(frame.width() / scale);
            // Rounding can push left+side one pixel past the bitmap edge. Clamping the side keeps
            // createBitmap inside the bitmap's bounds.
            side = Math.min(side, Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
            return Bitmap.createBitmap(bitmap, left, top, side, side);
        }
    }
}
