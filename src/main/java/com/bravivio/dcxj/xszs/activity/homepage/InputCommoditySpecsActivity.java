/*
 * An Android screen for entering a new commodity spec or editing an existing one: name, price,
 * description and up to six pictures. onCreate reads the intent extras, binds the views, fills
 * them when a SpecsEntity is passed, then wires the two submit buttons. Pictures live in pathList,
 * which holds both server URLs and local album paths; showImageData redraws the strip from it,
 * album picks arrive through onDefaultEvent, and the delete buttons remove entries. submission
 * validates the fields, splits pathList into new files and kept server images, posts them through
 * RequestServer, then either clears the form for another entry or posts an EventBus event and
 * finishes.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.SpecsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class InputCommoditySpecsActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_COMMODITY_SPECS_ID="commodity_specs_id";
    public static final String EXTRA_COMMODITY_SPECS_DATA="commodity_specs_data";


    private EditText et_product_specs;
    private EditText et_product_price;
    private FlexboxLayout flexbox_path;
    private EditText et_describe;

    /**
     * Taken from the intent, but in edit mode replaced by the entity's commoditySId; always sent
     * as commoditySId.
     */
    private int specsId;

    private List<String> pathList = new ArrayList<>();
    private SpecsEntity specsEntity;
    /**
     * The entity's original image list; submission prunes it to the URLs still present in
     * pathList.
     */
    private List<FileEntity> commoditySImgs;
    /**
     * Only sent when editing, so a new spec carries no commoditySSId.
     */
    private int commoditySSId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_commodity_specs);
        specsId = getIntent().getIntExtra(EXTRA_COMMODITY_SPECS_ID, 0);
        specsEntity = (SpecsEntity) getIntent().getSerializableExtra(EXTRA_COMMODITY_SPECS_DATA);
        isEvent=true;

        initView();

        initData();

        initClick();

    }


    private void initView() {

        et_product_specs=getView(R.id.et_product_specs);
        et_product_price=getView(R.id.et_product_price);
        flexbox_path=getView(R.id.flexbox_path);
        et_describe=getView(R.id.et_describe);
    }

    private void initData() {
        // Adds the add tile first; in edit mode showImageData then clears the strip and rebuilds
        // it with the pictures.
        setDefaultImg();

        if (specsEntity!=null){
            specsId=specsEntity.getCommoditySId();
            commoditySSId = specsEntity.getCommoditySSId();
            et_product_specs.setText(specsEntity.getCommoditySName());
            et_product_price.setText(NumberUtils.numberFormat(specsEntity.getCommoditySPrice(),"#.##"));
            et_describe.setText(specsEntity.getCommoditySDescription());
            commoditySImgs = specsEntity.getCommoditySImgs();
            if (commoditySImgs!=null&&commoditySImgs.size()>0){
                for (FileEntity fileEntity : commoditySImgs) {
                    pathList.add(fileEntity.getFilePathUrl());
                }
                showImageData();
            }
            // Editing has no "enter another" path, so that button is hidden.
            findViewById(R.id.ll_again).setVisibility(View.GONE);
        }
    }

   //设置默认图片
    private void setDefaultImg() {

        View view=LayoutInflater.from(context).inflate(R.layout.item_default_img,null);
        ImageView img_add=view.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This action string is the one onDefaultEvent matches to append the picked
                // images.
                intent.putExtra("EXTRA_DO_ACTION","addAction");
                // Caps the album at the free slots, e.g. 2 pictures already chosen lets the user
                // pick 4 more.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 6 - pathList.size());
                AIntent.startAlbum(context,intent.getExtras());

            }
        });
        flexbox_path.addView(view);
    }

    private void initClick() {
        findViewById(R.id.ll_again).setOnClickListener(this);
        findViewById(R.id.ll_input_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_again:
                //再录一个
                submission(0);
                break;
                //录入完成
            case R.id.ll_input_finish:
                submission(1);


                break;
        }
    }
//提交数据
    private void submission(int type) {
        String product_specs = et_product_specs.getText().toString();
        String product_price = et_product_price.getText().toString();
        String describe = et_describe.getText().toString();

        // Fields are checked in order and only the first empty one is reported; whitespace-only
        // text passes, since isEmpty is used rather than isBlank.
        if (StringUtils.isEmpty(product_specs)){
            ToastUtils.showToastLong(context, "请输入商品规格");
            return;
        }
        if (StringUtils.isEmpty(product_price)){
            ToastUtils.showToastLong(context,"请输入商品报价");
            return;
        }

        if (StringUtils.isEmpty(describe)){
            ToastUtils.showToastLong(context,"请输入商品描述");
            return;
        }

        Map<String,Object> parms = new HashMap<>();
        parms.put("commoditySName", product_specs);
        // The price is sent as the raw text typed, not the formatted value.
        parms.put("commoditySPrice", product_price);
        parms.put("commoditySDescription", describe);
        parms.put("commoditySId", specsId);
        if (specsEntity!=null){
            parms.put("commoditySSId", commoditySSId);
        }

        List<String> arrayList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        if (pathList != null && pathList.size() > 0) {

            for (int j = 0; j < pathList.size(); j++) {
                if (pathList.get(j).startsWith("http://") || pathList.get(j).startsWith("https://")) {
                    urlList.add(pathList.get(j));
                } else {
                    arrayList.add(pathList.get(j));
                }
            }

            if (arrayList.size()>0){
                File[] fs = new File[arrayList.size()];
                for (int j = 0; j < arrayList.size(); j++) {
                    fs[j] = new File(arrayList.get(j));
                }
                parms.put("commoditySImgsFiles ", fs);
            }

            //判断删除了的图片
            if (urlList.size()>0){
                // A server image missing from urlList was deleted in the strip, so it is dropped
                // here. This loop only runs when at least one URL remains, so commoditySImgs is
                // non-null here; URLs only come from it in initData.
                for (Iterator<FileEntity> iterator = commoditySImgs.iterator(); iterator.hasNext(); ) {
                    FileEntity next = iterator.next();
                    if (!urlList.contains(next.getFilePathUrl())){
                        iterator.remove();
                    }
                }
                if (commoditySImgs!=null&&commoditySImgs.size()>0){
                    // The kept server images go back as JSON so the server can tell which ones
                    // remain.
                    parms.put("commoditySImgsJson",new Gson().toJson(commoditySImgs));
                }
            }
        }


        showProgress("录入商品规格……");
        RequestServer.supplierSpecs(parms, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                // The progress dialog is closed and the server message shown whether or not the
                // request succeeded.
                hideProgress();
                ToastUtils.showToastLong(context,msg);
                if (success){
                    if (type==0){
                        //清空数据
                        et_product_specs.setText(null);
                        // specsId and commoditySSId are left as they are, so the next entry reuses
                        // them.
                        et_product_price.setText(null);
                        et_describe.setText(null);
                        pathList.clear();
                        // With pathList empty this leaves only the add tile.
                        showImageData();
                    }else {
                        //完成
                        if (specsEntity!=null) {
                            //修改后刷新数据
                            EventBus.getDefault().post("refresh_data");
                        }else {
                            // Editing posts "refresh_data" and a new entry posts "finishUp", so
                            // listeners can tell the two cases apart.
                            EventBus.getDefault().post("finishUp");
                        }
                        finish();
                    }

                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);

        if ("addAction".equals(action)){
            // New picks are appended after the existing pictures, so earlier order is kept.
            List<String> pathImgList = Arrays.asList(intent.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            pathList.addAll(pathImgList);

            showImageData();
        }

    }

    private void showImageData() {
        // The whole strip is rebuilt on each change, so views never go stale after a delete or
        // add.
        flexbox_path.removeAllViews();
        if (pathList!=null&&pathList.size()>0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view.findViewById(R.id.img_add);
                ImageView img_delete = view.findViewById(R.id.img_delete);
                img_delete.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(img_add, path, R.mipmap.logo);

                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除图片
                        pathList.remove(path);
                        showImageData();
                    }
                });

                flexbox_path.addView(view);
            }
        }
        // The add tile goes last and only appears while fewer than six pictures are shown.
        if (pathList.size()!=6){
            setDefaultImg();
        }

    }
}
