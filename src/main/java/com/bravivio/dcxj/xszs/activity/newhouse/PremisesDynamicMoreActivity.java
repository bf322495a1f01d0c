/*
 * Lists the dynamics of a premises given by a code from the intent. A single request returns every
 * entry, loaded as page 1. Each row lays out its images as inflated views, and tapping one opens
 * the image viewer over all of that row's images, starting at the tapped one.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.PremisesDynamicEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 楼盘动態更多界面
 */
public class PremisesDynamicMoreActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesDynamicEntity> {
    private BravivioRecyclerView<PremisesDynamicEntity> recyclerView;
    private String premisesCode;
    private static final String TAG = PremisesDynamicMoreActivity.class.getSimpleName();
    /**
     * Intent extra key for the premises code; it is public static but not final.
     */
    public static String EXTRA_PREMISES_CODE = "premises_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_dynamic_more);
        // Assumes the intent has extras; the code is sent as is to the dynamics request.
        premisesCode = getIntent().getExtras().getString(EXTRA_PREMISES_CODE);
        // Logs the received code at error level.
        Log.e(TAG, "onCreate: " + premisesCode);
        initView();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<PremisesDynamicEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);

    }

    @Override
    public void getData(int page, final PageDataCallBack<PremisesDynamicEntity> callBack) {
        // The page argument is not used; every call requests the full list for premisesCode.
        RequestServer.showPremisesDynamicList(premisesCode, new SimpleHttpCallBack<List<PremisesDynamicEntity>>() {
            @Override
            public void onCallBackEntity(boolean isHttpSuccess, String callbackJson, List<PremisesDynamicEntity> entities) {
                super.onCallBackEntity(isHttpSuccess, callbackJson, entities);
                // The entities are passed on whatever isHttpSuccess is, so a failed request hands
                // over what it received, possibly null.
                callBack.loadData(1, entities);
            }
        });
    }


    @Override
    public void onRenderView(PremisesDynamicEntity entity, int position, int viewType, BravivioViewHolder holder) {
        if (entity != null) {
            LinearLayout llImg = (LinearLayout) holder.getView(R.id.llImg);
            List<FileEntity> premisesDynamicImages = entity.getPreDynamicImages();
            // Sized to the image count, 0 when the image list is null, and filled in the loop
            // below; every click listener in this row shares the array.
            final String[] imgPics = new String[premisesDynamicImages == null ? 0 : premisesDynamicImages.size()];
            // Views are cleared on every binding, so a recycled row never keeps images
            // from its previous binding.
            llImg.removeAllViews();
            if (premisesDynamicImages != null && premisesDynamicImages.size() > 0) {
                for (int i = 0; i < premisesDynamicImages.size(); i++) {
                    // The array is filled while the loop runs, but the listeners read it only when
                    // tapped, by which time it is complete.
                    imgPics[i] = premisesDynamicImages.get(i).getFilePathUrl();
                    // A final copy of i, for the click listener to capture.
                    final int index = i;
                    // Inflated with no parent; llImg.addView below attaches it.
                    View imgChild = LayoutInflater.from(context).inflate(R.layout.item_show_img, null);
                    ImageView imgPic = (ImageView) imgChild.findViewById(R.id.imgPic);
                    ImageUtils.displayImage(imgPic, premisesDynamicImages.get(i).getFilePathUrl());
                    //图片的点击事件
                    imgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every image opens the viewer starting at the one tapped.
                            AIntent.startShowImage(context, imgPics[index], imgPics);
                        }
                    });
                    llImg.addView(imgChild);
                }
            }
        }
    }

    @Override
    public int getItemViewLayout(PremisesDynamicEntity entity, int position, int viewType) {
        return R.layout.item_premises_dynamic_more_view;
    }

}
