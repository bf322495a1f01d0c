/*
 * Collects a product submission form and posts it to the server. The form holds a type label taken
 * from the launch intent, a product type and a producer chosen on other screens, several text
 * fields, and two sets of photos. Album and picker screens report back through onDefaultEvent,
 * routed by action string. That method fills the path lists and ids, then the show methods rebuild
 * each FlexboxLayout from its list and add an "add" tile until the cap is reached (6 packaging
 * photos, 5 certificates). confirm validates the required fields, builds a parameter map that
 * includes File arrays, and on success shows a popup.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UploadSuppliersActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_DATA_TYPE = "data_type";
    /**
     * Values 1 and 2 each pick their own type label; any other value picks the third label and
     * also changes the crowd tip. confirm sends this value minus one as commodityMallType.
     */
    private int targetType;

    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    /**
     * Defaults to 0 when the extra is absent. It is forwarded to the producer picker and sent as
     * attrInveSupplierId.
     */
    private int investmentSupplierId;

    private EditText et_brand;
    private EditText et_buy_crowd;
    private EditText et_max_acreage;
    private EditText et_min_acreage;
    private EditText et_other_intention;
    private EditText et_describe;

    private FlexboxLayout flexbox_path1;
    private FlexboxLayout flexbox_path2;
    private TextView tv_type;
    private TextView tv_producer;
    private TextView tv_buyCrowd_tip;
    private TextView tv_type_name;
    private CheckBox cb_agreement;

    /**
     * Local paths of packaging and product photos. The add tile limits them to 6, and confirm
     * needs at least one.
     */
    private List<String> packPathList = new ArrayList<>();
    /**
     * Local paths of certificate photos. The add tile limits them to 5, and confirm needs at least
     * one.
     */
    private List<String> cretificatePathList = new ArrayList<>();
    /**
     * Filled from onDefaultEvent results; the value stays 0 until the producer picker returns.
     */
    private int supplierManufacturerId;
    /**
     * Set when the product type picker returns; 0 until then or when the result has no id.
     */
    private int productId;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_upload_suppliers);
        isEvent = true;
        targetType = getIntent().getIntExtra(EXTRA_DATA_TYPE, 1);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        // initView must run first, because initData writes to tv_type and to the two flexbox
        // containers that initView looks up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_brand = (EditText) getView(R.id.et_brand);
        et_buy_crowd = (EditText) getView(R.id.et_buy_crowd);
        et_min_acreage = (EditText) getView(R.id.et_min_acreage);
        et_max_acreage = (EditText) getView(R.id.et_max_acreage);
        et_other_intention = (EditText) getView(R.id.et_other_intention);
        et_describe = (EditText) getView(R.id.et_describe);

        flexbox_path1 = (FlexboxLayout) getView(R.id.flexbox_path1);
        flexbox_path2 = (FlexboxLayout) getView(R.id.flexbox_path2);
        tv_type = (TextView) getView(R.id.tv_type);
        tv_type_name = (TextView) getView(R.id.tv_type_name);
        tv_producer = (TextView) getView(R.id.tv_producer);

        tv_buyCrowd_tip = (TextView) getView(R.id.tv_buyCrowd_tip);

        cb_agreement = (CheckBox) getView(R.id.cb_agreement);
    }

    private void initData() {
        if (targetType == 1) {
            tv_type.setText("商场购物中心");
        } else if (targetType == 2) {
            tv_type.setText("专业市场");
        } else {
            tv_type.setText("餐饮娱乐");
            tv_buyCrowd_tip.setText("消费人群：");
        }
        setCommodityPackImg();
        setCommodityCertificateImg();
    }

    private void setCommodityCertificateImg() {
        // Inflates the tile with no parent; the tile only becomes part of the screen through the
        // addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView img_add = view.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bravivioAlbumActivityByPath = new Intent();
                bravivioAlbumActivityByPath.putExtra("EXTRA_DO_ACTION", "addCertificateAction");
                // Lets the album select only the remaining slots, so with 2 certificates held the
                // user may pick 3 more. The action string makes onDefaultEvent add the result to
                // the certificate list.
                bravivioAlbumActivityByPath.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - cretificatePathList.size());
                AIntent.startAlbum(context, bravivioAlbumActivityByPath.getExtras());
            }
        });
        flexbox_path2.addView(view);
    }

    private void setCommodityPackImg() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView img_add = view.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bravivioAlbumActivityByPath = new Intent();
                bravivioAlbumActivityByPath.putExtra("EXTRA_DO_ACTION", "addPackAction");
                // Remaining packaging slots, e.g. 6 minus 4 already chosen allows 2 more. The
                // result returns tagged with the packaging action.
                bravivioAlbumActivityByPath.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 6 - packPathList.size());
                AIntent.startAlbum(context, bravivioAlbumActivityByPath.getExtras());
            }
        });
        flexbox_path1.addView(view);
    }

    private void initClick() {
        // All four rows send their taps to onClick below through this activity.
        findViewById(R.id.ll_type_name).setOnClickListener(this);
        findViewById(R.id.ll_producer).setOnClickListener(this);
        findViewById(R.id.ll_agreement).setOnClickListener(this);
        findViewById(R.id.ll_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type_name://选择类型
                // Opens the type picker for the current target type; the choice comes back as
                // product_type_action.
                getActivity(ProductTypeActivity.class).putExtra("investment_type", targetType).startActivity();
                break;
            case R.id.ll_producer://选择供应商
                // Opens the producer picker; the selected producer comes back as
                // producer_data_action.
                getActivity(MyProducerActivity.class).putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId).putExtra("target_type", 1).startActivity();
                break;
            case R.id.ll_agreement://跳转协议
                // The agreement page opens only while the checkbox is ticked. Tapping this row
                // does not change the checkbox.
                if (cb_agreement.isChecked())
                    AIntent.startBrowser(context, ServerUrl.jumpXieYi + "8");
                break;
            case R.id.ll_confirm://确认
                confirm();
                break;
        }
    }

    /**
     * 提交上传商品信息
     */
    private void confirm() {
        String commodityName = tv_type_name.getText().toString();
        String commodityBrand = et_brand.getText().toString();
        String suitableCrowd = et_buy_crowd.getText().toString();
        String intendedAreaMin = et_min_acreage.getText().toString();
        String intendedAreaMax = et_max_acreage.getText().toString();
        String intendedMall = et_other_intention.getText().toString();
        String commodityDescription = et_describe.getText().toString();

        // Checks run in this order and stop at the first failure with a toast. The area fields,
        // other intention and description are optional and are sent exactly as typed, even when
        // empty.
        if (StringUtils.isEmpty(commodityName)) {
            ToastUtils.showToastLong(context, "请选择产品类型");
            return;
        }
        if (StringUtils.isEmpty(commodityBrand)) {
            ToastUtils.showToastLong(context, "请输入品牌");
            return;
        }
        if (StringUtils.isEmpty(suitableCrowd)) {
            ToastUtils.showToastLong(context, "请输入购买人群");
            return;
        }
        if (packPathList.size() <= 0) {
            ToastUtils.showToastLong(context, "请上传商品内外包装及实物图片");
            return;
        }
        if (cretificatePathList.size() <= 0) {
            ToastUtils.showToastLong(context, "请上传商品相关生产及荣誉证书");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Shifts the 1-based target type down by one, so 2 is sent as 1.
        params.put("commodityMallType", targetType - 1);
        params.put("attrInveSupplierId", investmentSupplierId);
        params.put("commodityClassifyId", productId);
        params.put("commodityClassifyName", commodityName);
        params.put("commodityBrand", commodityBrand);
        params.put("suitableCrowd", suitableCrowd);
        params.put("intendedAreaMin", intendedAreaMin);
        params.put("intendedAreaMax", intendedAreaMax);
        params.put("intendedMall", intendedMall);
        params.put("commodityDescription", commodityDescription);
        params.put("supplierManufacturerId", supplierManufacturerId);

        // Turns each stored path into a File, keeping the order in which the photos were picked.
        if (packPathList != null && packPathList.size() > 0) {
            File[] packs = new File[packPathList.size()];
            for (int i = 0; i < packPathList.size(); i++) {
                packs[i] = new File(packPathList.get(i));
            }
            params.put("commodityImgsFiles", packs);
        }
        if (cretificatePathList != null && cretificatePathList.size() > 0) {
            File[] files = new File[cretificatePathList.size()];
            for (int i = 0; i < cretificatePathList.size(); i++) {
                files[i] = new File(cretificatePathList.get(i));
            }
            params.put("licenceImgsFiles", files);
        }
        // The progress dialog stays up until the callback runs, and the callback hides it and
        // shows the server message on both success and failure.
        showProgress("上传商品……");
        RequestServer.enterCommodityMall(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object response) {
                super.onCallBack(isSuccess, message, response);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    // The screen closes when the success popup is closed.
                    BravivioPopupMenu.newInstance(context).setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                        @Override
                        public void onBeforeShow(BravivioPopupMenu dialog) {
                        }

                        @Override
                        public void onAfterShow(BravivioPopupMenu dialog) {
                        }

                        @Override
                        public void onItemClick(BravivioMenuItem item) {
                        }

                        @Override
                        public void onBeforeClose(BravivioPopupMenu dialog) {
                        }

                        @Override
                        public void close(BravivioPopupMenu dialog) {
                            finish();
                        }
                    }).addItem(R.layout.item_upload_suppliers_success)
                            .showFromCenterMask();
                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("addPackAction".equals(action)) {
            String[] photos = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            // The array wrapper has a fixed size, but addAll copies its items into the ArrayList,
            // so delete taps can later remove them.
            List<String> list = Arrays.asList(photos);
            packPathList.addAll(list);
            showPackImgData();
        } else if ("addCertificateAction".equals(action)) {
            String[] photos = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> list = Arrays.asList(photos);
            cretificatePathList.addAll(list);
            showCertificateImgData();
        } else if ("product_type_action".equals(action)) {
            String productTypeName = data.getStringExtra("product_type_name");
            // Falls back to 0 if the picker sends no id. The shown name is what confirm checks as
            // the required type.
            productId = data.getIntExtra("product_type_id", 0);
            tv_type_name.setText(productTypeName);
        } else if ("producer_data_action".equals(action)) {//供应商信息
            // The cast expects the extra to hold a ProducerEntity; the producer name fills the
            // label and its id is sent on confirm.
            ProducerEntity producerEntity = (ProducerEntity) data.getSerializableExtra("producer_data");
            tv_producer.setText(producerEntity.getManufacturerName());
            supplierManufacturerId = producerEntity.getSupplierManufacturerId();
        }
    }

    private void showCertificateImgData() {
        // Clears and redraws every tile so the container always matches the list after an add or a
        // delete.
        flexbox_path2.removeAllViews();
        if (cretificatePathList != null && cretificatePathList.size() > 0) {
            for (final String imgPath : cretificatePathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view.findViewById(R.id.img_add);
                ImageView img_delete = view.findViewById(R.id.img_delete);
                img_delete.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(img_add, imgPath, R.mipmap.logo);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the first entry equal to this path, so if the same photo was
                        // picked twice each tap removes one copy. The rebuild then shows the add
                        // tile again.
                        cretificatePathList.remove(imgPath);
                        showCertificateImgData();
                    }
                });
                flexbox_path2.addView(view);
            }
        }
        // The add tile is left off only at exactly 5; the album limit keeps the list from going
        // past that.
        if (cretificatePathList.size() != 5) {
            setCommodityCertificateImg();
        }
    }

    private void showPackImgData() {
        flexbox_path1.removeAllViews();
        if (packPathList != null && packPathList.size() > 0) {
            for (final String imgPath : packPathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view.findViewById(R.id.img_add);
                ImageView img_delete = view.findViewById(R.id.img_delete);
                img_delete.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(img_add, imgPath, R.mipmap.logo);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        packPathList.remove(imgPath);
                        showPackImgData();
                    }
                });
                flexbox_path1.addView(view);
            }
        }
        // Same rule for packaging photos: no add tile once 6 are held.
        if (packPathList.size() != 6) {
            setCommodityPackImg();
        }
    }
}
