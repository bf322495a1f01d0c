/*
 * A panel with photo and camera rows inflated from the head_image layout, with this view
 * registered as the click listener for both rows.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravivio.dcxj.xszs.R;

public class HeadImage extends FrameLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout llPhoto;
    private LinearLayout llCarema;

    public HeadImage(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Called once from the constructor. It keeps both rows so onClick can match them by id.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_image, null);
        llPhoto = (LinearLayout) view.findViewById(R.id.llPhoto);
        llCarema = (LinearLayout) view.findViewById(R.id.llCarema);
        initClick();
        addView(view);
    }

    private void initClick() {
        llPhoto.setOnClickListener(this);
        llCarema.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPhoto:
                getPhoto();
                break;
        }
    }

    /**
     * Builds an ACTION_PICK intent restricted to image MIME types.
     */
    private void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
    }
}
