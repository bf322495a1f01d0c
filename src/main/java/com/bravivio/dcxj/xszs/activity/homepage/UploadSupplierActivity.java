/*
 * Builds the supermarket product form and posts it with the manufacturer's licence pictures. The
 * manufacturer fields and pictures are first filled from the supplier's default and are replaced
 * whenever a manufacturer is picked. The category, manufacturer and album results all arrive
 * through onDefaultEvent, and licencePathList drives what showLicenceImgData draws. confirm
 * validates the text fields and splits the pictures into local files and earlier uploaded
 * FileEntity entries. It then posts the request and, on success, passes the new commodity's S id
 * on to InputCommoditySpecsActivity.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 超市类商品上传（第一步）：商品类型、名称和产地厂家（默认带出供应商的默认厂家）。
 * 提交成功后进入规格录入（第二步），规格录完发 "finishUp"，本页随之关闭。
 * 其他类别的商品由 UploadSuppliersActivity 上传。
 */
public class UploadSupplierActivity extends BravivioBaseSlidingActivity {

    //招商类别（超市为 0）
    public static final String EXTRA_TARGET_TYPE = "target_type";
    /**
     * Passed unchanged to the default-manufacturer request, the manufacturer picker and the upload
     * request.
     */
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    //厂家执照图片最多 5 张
    private static final int MAX_LICENCE_COUNT = 5;

    /**
     * Sent as investment_type to the category picker; it is read with a default of 0.
     */
    private int targetType;
    private int investmentSupplierId;

    private TextView tv_type, tv_type_name;
    private EditText et_commodity_name, et_producer_name, et_producer_address, et_producer_phone;
    private FlexboxLayout flexbox_path;

    /**
     * productTypeId and productTypePath are set only by a product_type_action event, and stay 0
     * and null until then.
     */
    private int productTypeId;
    private String productTypePath;
    //执照图片：本地路径和网络地址都放在这里，网络图片对应 licenceImages
    private List<String> licencePathList = new ArrayList<>();
    /**
     * Holds a FileEntity for each network picture loaded through setProducer. Deleting a picture
     * removes only its path, and confirm later drops any entry whose URL is no longer in
     * licencePathList.
     */
    private List<FileEntity> licenceImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_supplier);
        // 类型、厂家和相册的结果，以及 "finishUp" 都通过事件返回
        isEvent = true;
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        // initView must run first, because initData and initClick use the views it looks up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_type = getView(R.id.tv_type);
        tv_type_name = getView(R.id.tv_type_name);
        et_commodity_name = getView(R.id.et_commodity_name);
        et_producer_name = getView(R.id.et_producer_name);
        et_producer_address = getView(R.id.et_producer_address);
        et_producer_phone = getView(R.id.et_producer_phone);
        flexbox_path = getView(R.id.flexbox_path);
    }

    private void initData() {
        tv_type.setText("超市");
        // Drawn once before the request, so the add button shows even if no default manufacturer
        // comes back.
        showLicenceImgData();
        //带出供应商的默认产地厂家
        RequestServer.manufacturerDefault(investmentSupplierId, new SimpleHttpCallBack<ProducerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, ProducerEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    // A failed request or a null result leaves the manufacturer fields blank for
                    // the user to fill in.
                    setProducer(entity);
                }
            }
        });
    }

    private void setProducer(ProducerEntity entity) {
        et_producer_name.setText(entity.getManufacturerName());
        et_producer_address.setText(entity.getManufacturerAddr());
        et_producer_phone.setText(entity.getManufacturerPhone());
        // Both lists are cleared, so choosing a manufacturer also drops any local pictures the
        // user had added. Afterwards the path list holds that manufacturer's URLs, one per
        // FileEntity and in the same order.
        licencePathList.clear();
        licenceImages.clear();
        if (entity.getManufacturerLicenseImg() != null) {
            licenceImages.addAll(entity.getManufacturerLicenseImg());
            for (FileEntity fileEntity : licenceImages) {
                licencePathList.add(fileEntity.getFilePathUrl());
            }
        }
        showLicenceImgData();
    }

    private void initClick() {
        // All three rows go to this activity's onClick, which calls super.onClick first.
        findViewById(R.id.ll_type_name).setOnClickListener(this);
        findViewById(R.id.ll_producer).setOnClickListener(this);
        findViewById(R.id.ll_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type_name://选择商品类型
                // The chosen category comes back as a product_type_action event, not as an
                // activity result.
                getActivity(ProductTypeActivity.class).putExtra("investment_type", targetType).startActivity();
                break;
            case R.id.ll_producer://选择其他产地厂家
                // The picked manufacturer returns as producer_data_action, and setProducer then
                // replaces the whole manufacturer block.
                getActivity(MyProducerActivity.class).putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId).putExtra("target_type", 1).startActivity();
                break;
            case R.id.ll_confirm://下一步
                confirm();
                break;
        }
    }

    /**
     * 提交商品基本信息，成功后进入规格录入
     */
    private void confirm() {
        String commodityTypeName = tv_type_name.getText().toString();
        String commodityName = et_commodity_name.getText().toString();
        String producerName = et_producer_name.getText().toString();
        String producerAddress = et_producer_address.getText().toString();
        String producerPhone = et_producer_phone.getText().toString();
        // Fields are checked in screen order, and the first empty one stops the submission with a
        // toast. Licence pictures are optional.
        if (StringUtils.isEmpty(commodityTypeName)) {
            ToastUtils.showToastLong(context, "请选择商品类型");
            return;
        }
        if (StringUtils.isEmpty(commodityName)) {
            ToastUtils.showToastLong(context, "请输入商品名称");
            return;
        }
        if (StringUtils.isEmpty(producerName)) {
            ToastUtils.showToastLong(context, "请输入生产商名称");
            return;
        }
        if (StringUtils.isEmpty(producerAddress)) {
            ToastUtils.showToastLong(context, "请输入生产商地址");
            return;
        }
        if (StringUtils.isEmpty(producerPhone)) {
            ToastUtils.showToastLong(context, "请输入生产商电话");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("attrInveSupplierId", investmentSupplierId);
        map.put("commodityClassifyId", productTypeId);//分类id
        map.put("commodityClassifyName", commodityTypeName);//分类名称
        map.put("commodityClassifyImg", productTypePath);//分类图片
        map.put("commodityName", commodityName);//商品名称
        map.put("manufacturerName", producerName);//制造商名称
        map.put("manufacturerAddr", producerAddress);//制造商地址
        map.put("manufacturerPhone", producerPhone);//制造商电话
        //本地图片作为文件上传，网络图片以json提交
        List<File> localFiles = new ArrayList<>();
        List<String> httpUrls = new ArrayList<>();
        // Example: one picture from setProducer plus one album path gives one URL and one File,
        // and only the File is sent under manufacturerLicenseImgFiles.
        for (String path : licencePathList) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                httpUrls.add(path);
            } else {
                localFiles.add(new File(path));
            }
        }
        // The files key is left out entirely when there is no local picture.
        if (localFiles.size() > 0) {
            map.put("manufacturerLicenseImgFiles", localFiles.toArray(new File[localFiles.size()]));
        }
        // This pruning is what carries deletions from showLicenceImgData to the server: an entry
        // whose URL was removed from licencePathList is not sent. It changes the field itself, so
        // a retry works from the pruned list.
        Iterator<FileEntity> it = licenceImages.iterator();
        while (it.hasNext()) {
            if (!httpUrls.contains(it.next().getFilePathUrl())) {
                it.remove();
            }
        }
        if (licenceImages.size() > 0) {
            // Gson serialises the remaining FileEntity objects whole, so the JSON carries the same
            // fields the default or picked manufacturer delivered.
            map.put("manufacturerLicenseImgJson", new Gson().toJson(licenceImages));
        }
        showProgress("上传商品……");
        RequestServer.enterCommodityS(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                // The server's message is shown after both success and failure.
                ToastUtils.showToastLong(context, message);
                if (success) {
                    // 返回的是新建的商品，用它的 id 录入规格
                    ProducerEntity commodity = JSON.parseObject(data.toString(), ProducerEntity.class);
                    // Spec entry receives only the new S id; the category and manufacturer are
                    // already stored by this request.
                    getActivity(InputCommoditySpecsActivity.class)
                            .putExtra(InputCommoditySpecsActivity.EXTRA_COMMODITY_SPECS_ID, commodity.getCommoditySId())
                            .startActivity();
                }
            }
        });
    }

    private void addLicenceImg() {
        // Uses the same item layout as the pictures, with img_add acting as the add button and the
        // delete icon left as the layout sets it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView img_add = view.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "addLicenceAction");
                // The album limit is whatever is left of the five, counted at tap time; for
                // example, three pictures shown allow two more.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), MAX_LICENCE_COUNT - licencePathList.size());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        // Appended after the pictures, since showLicenceImgData calls this last.
        flexbox_path.addView(view);
    }

    /**
     * 重新画执照图片，每张带删除按钮，不满 5 张时最后是添加按钮
     */
    private void showLicenceImgData() {
        // Every change redraws the whole row from licencePathList instead of adding or removing
        // single views.
        flexbox_path.removeAllViews();
        for (final String imgPath : licencePathList) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
            ImageView img_add = view.findViewById(R.id.img_add);
            ImageView img_delete = view.findViewById(R.id.img_delete);
            img_delete.setVisibility(View.VISIBLE);
            // Paths here may be local files or network URLs; both go to ImageUtils.displayImage
            // with the logo as its other image.
            ImageUtils.displayImage(img_add, imgPath, R.mipmap.logo);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes only the first equal path. licenceImages is left alone here and is
                    // brought in line in confirm.
                    licencePathList.remove(imgPath);
                    showLicenceImgData();
                }
            });
            flexbox_path.addView(view);
        }
        // At five pictures the add button is not drawn, so the album cannot be opened with zero
        // slots left.
        if (licencePathList.size() < MAX_LICENCE_COUNT) {
            addLicenceImg();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The action matches the EXTRA_DO_ACTION value that addLicenceImg sends to the album.
        if ("addLicenceAction".equals(action)) {
            String[] photos = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended after the existing ones and then drawn along with them.
            licencePathList.addAll(Arrays.asList(photos));
            showLicenceImgData();
        } else if ("product_type_action".equals(action)) {
            tv_type_name.setText(data.getStringExtra("product_type_name"));
            productTypeId = data.getIntExtra("product_type_id", 0);
            productTypePath = data.getStringExtra("product_type_image_path");
        } else if ("producer_data_action".equals(action)) {//选择的产地厂家
            // The event carries a ProducerEntity under producer_data, and setProducer replaces
            // every manufacturer field and picture with it.
            setProducer((ProducerEntity) data.getSerializableExtra("producer_data"));
        }
    }

    /**
     * 规格录入完成后关闭本页
     */
    @Subscribe
    public void onEvent(String event) {
        // Any other string event received here is ignored.
        if ("finishUp".equals(event)) {
            finish();
        }
    }
}
