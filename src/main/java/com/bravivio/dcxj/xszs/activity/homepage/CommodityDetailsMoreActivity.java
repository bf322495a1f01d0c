/*
 * Shows one supplier commodity's details, fetched from the server by commodity type and id. The
 * screen opens read-only and, after the modify button, becomes an editable form whose values are
 * validated and posted back. Three image rows (manufacturer licences, commodity pictures,
 * commodity qualifications) are each drawn from a list of path strings that mixes http(s) URLs
 * from the server with local files picked from the album, and the modify flag decides whether
 * those rows show delete buttons and an add tile. Album picks come back through onDefaultEvent
 * under the action string the add tile set, are appended to the matching list, and that row is
 * redrawn. Confirm splits each list by URL prefix, sends surviving server records as JSON and new
 * picks as File arrays, and on success leaves edit mode and refetches.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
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

/**
 * Extends the sliding base activity, whose getView, showProgress/hideProgress, context field and
 * getActivity launcher are used throughout.
 */
public class CommodityDetailsMoreActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent keys read once in onCreate, where callers must supply ints; the investment type and
     * supplier id keys are reused as extra names when starting ProductTypeActivity and
     * InvestmentEnrollActivity.
     */
    public static final String EXTRA_COMMODITY_ID = "commodity_id";
    public static final String EXTRA_DISTING_TYPE = "diting_type";
    public static final String EXTRA_COMMODITY_TYPE = "commodity_type";
    public static final String EXTRA_ATTR_INVESTMENT_ID = "attr_investment_id";
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    public static final String EXTRA_TARGET_TYPE = "target_type";
    public static final String EXTRA_INVESTMENT_TYPE = "investment_type";
    public static final String EXTRA_INVESTMENT_RULES_ID = "investmen_rules_id";

    private LinearLayout ll_investment_enroll, ll_modify_info, ll_confirm;
    /**
     * 商品类型
     */
    private LinearLayout ll_commodity_type;
    private EditText et_producer_name, et_producer_address,
            et_producer_phone, et_commodity_brand, et_suitable_crowd, et_min_acreage,
            et_max_acreage, et_other_intention, et_describe;
    private TextView tv_commodity_type;

    /**
     * Going by the code: flexbox_path shows supplierImgPath (manufacturer licences, cap 5),
     * flexbox_path1 shows commodityImgPathList (cap 6), and flexbox_path2 shows
     * commodityLicenceImgPathList (cap 5).
     */
    private FlexboxLayout flexbox_path, flexbox_path1, flexbox_path2;//资质图片、商品图片、执照图片
    private ImageView img_next;
    /**
     * 1 while in edit mode, 0 otherwise; the three show methods read it to decide on delete
     * buttons and the add tile, so it must be set before they are called.
     */
    private int modify;
    //类型
    private int type;
    //位置id
    private int attInveLayoutId = -1;
    //商品类型
    private int commodityType;
    private int distingType;
    //商品id
    private int commodityId;
    private List<String> supplierImgPath = new ArrayList<>();
    private List<String> commodityImgPathList = new ArrayList<>();
    private List<String> commodityLicenceImgPathList = new ArrayList<>();
    /**
     * Server-side image records kept alongside the path lists; confirm removes, in place, each
     * record whose URL is no longer in the matching path list before serialising the rest.
     */
    private List<FileEntity> commodityImgs, licenceImgs, manufacturerLicenseImg;//图片数据
    //商品类型
    private int commoditypeId;
    //招商类型
    private int targetType;
    private TextView tv_type;
    //商品招商供应商id
    private int investmentSupplierId;
    private int attrInvestmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details_more);
        isEvent = true;
        // With no type extra, -1 matches none of the three labels in initData, so tv_type keeps
        // its layout text; commodityId defaults to 0 and is still used in the fetch.
        commodityType = getIntent().getIntExtra(EXTRA_COMMODITY_TYPE, -1);
        commodityId = getIntent().getIntExtra(EXTRA_COMMODITY_ID, 0);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        type = getIntent().getIntExtra(EXTRA_INVESTMENT_TYPE, 0);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        attrInvestmentId = getIntent().getIntExtra(EXTRA_ATTR_INVESTMENT_ID, 0);
        attInveLayoutId = getIntent().getIntExtra(EXTRA_INVESTMENT_RULES_ID, -1);
        distingType = getIntent().getIntExtra(EXTRA_DISTING_TYPE, 0);
        // Views must be bound first, because initData writes labels and toggles fields, and
        // initClick attaches listeners to them.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_commodity_type = (TextView) getView(R.id.tv_commodity_type);
        tv_type = (TextView) getView(R.id.tv_type);
        et_commodity_brand = (EditText) getView(R.id.et_commodity_brand);
        et_producer_name = (EditText) getView(R.id.et_producer_name);
        et_producer_address = (EditText) getView(R.id.et_producer_address);
        et_producer_phone = (EditText) getView(R.id.et_producer_phone);
        et_suitable_crowd = (EditText) getView(R.id.et_suitable_crowd);
        et_min_acreage = (EditText) getView(R.id.et_min_acreage);
        et_max_acreage = (EditText) getView(R.id.et_max_acreage);
        et_describe = (EditText) getView(R.id.et_describe);
        et_other_intention = (EditText) getView(R.id.et_other_intention);
        flexbox_path = (FlexboxLayout) getView(R.id.flexbox_path);
        flexbox_path1 = (FlexboxLayout) getView(R.id.flexbox_path1);
        flexbox_path2 = (FlexboxLayout) getView(R.id.flexbox_path2);
        img_next = (ImageView) getView(R.id.img_next);
        ll_investment_enroll = (LinearLayout) getView(R.id.ll_investment_enroll);
        ll_modify_info = (LinearLayout) getView(R.id.ll_modify_info);
        ll_confirm = (LinearLayout) getView(R.id.ll_confirm);
        ll_commodity_type = (LinearLayout) getView(R.id.ll_commodity_type);
    }

    private void initData() {
        if (commodityType == 0) {
            tv_type.setText("商场购物中心商品");
        } else if (commodityType == 1) {
            tv_type.setText("专业市场商品");
        } else if (commodityType == 2) {
            tv_type.setText("餐饮娱乐商品");
        }
        // Operators (targetType 1) never see the modify button, so they cannot reach edit mode
        // from this screen.
        if (targetType == 1) {
            //运营方
            ll_modify_info.setVisibility(View.GONE);
        }
        // Start read-only, then load the data that fills the fields and image rows.
        setEditInput(false);
        showCommodityDetail();

    }

    /**
     * Enables or disables all nine text fields and the type picker row together; true means edit
     * mode and false the read-only view.
     */
    private void setEditInput(boolean b) {
        et_commodity_brand.setEnabled(b);
        et_producer_name.setEnabled(b);
        et_producer_address.setEnabled(b);
        et_producer_phone.setEnabled(b);
        et_suitable_crowd.setEnabled(b);
        et_min_acreage.setEnabled(b);
        et_max_acreage.setEnabled(b);
        et_other_intention.setEnabled(b);
        et_describe.setEnabled(b);
        ll_commodity_type.setEnabled(b);
        if (b) {
            img_next.setVisibility(View.VISIBLE);
            tv_commodity_type.setTextColor(Color.BLACK);
            // Focus the brand field and place the cursor after its existing text, so typing
            // continues the current value.
            et_commodity_brand.requestFocus();
            et_commodity_brand.setSelection(et_commodity_brand.getText().toString().length());
        } else {
            // Reuses the brand field's hint colour so the locked type label looks dimmed like the
            // disabled fields.
            tv_commodity_type.setTextColor(et_commodity_brand.getCurrentHintTextColor());
            img_next.setVisibility(View.GONE);
        }

    }

    private void showCommodityDetail() {
        showProgress("获取数据……");
        // The progress dialog is closed on success and failure alike; only a successful reply
        // reaches setCommodityInfo, and a failure leaves the current contents in place.
        RequestServer.supplierCommodityInfo(commodityType, commodityId, new SimpleHttpCallBack<ProducerEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String msgStr, ProducerEntity o) {
                super.onCallBackEntity(b, msgStr, o);
                hideProgress();
                if (b) {
                    setCommodityInfo(o);
                }
            }
        });
    }

    /**
     * Registers this activity as the listener for the four buttons, which onClick tells apart by
     * view id.
     */
    private void initClick() {
        ll_investment_enroll.setOnClickListener(this);
        ll_modify_info.setOnClickListener(this);
        ll_commodity_type.setOnClickListener(this);
        ll_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the type picker; its choice returns through onDefaultEvent as
            // product_type_action.
            case R.id.ll_commodity_type:
                getActivity(ProductTypeActivity.class).
                        putExtra(EXTRA_INVESTMENT_TYPE, type).
                        startActivity();
                break;
            case R.id.ll_investment_enroll:
                // Merchants (targetType 0) go to a separate enrollment screen; any other target
                // type enrolls this single commodity at once through showEnroll.
                if (targetType == 0) {
                    //商户
                    getActivity(InvestmentEnrollActivity.class).
                            putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId).
                            putExtra("disting_type", distingType).
                            startActivity();
                } else {
                    //运营方
                    showEnroll();
                }
                break;
            case R.id.ll_modify_info:
                // Switch to edit mode: only the confirm button stays visible, and modify is set to
                // 1 before the three rows are redrawn so they gain delete buttons and add tiles.
                ll_confirm.setVisibility(View.VISIBLE);
                ll_investment_enroll.setVisibility(View.GONE);
                ll_modify_info.setVisibility(View.GONE);
                modify = 1;
                setEditInput(true);
                showCommodityImg();
                showCommodityLicenceImg();
                showImg();
                break;
            case R.id.ll_confirm:
                confirm();
                break;
        }
    }

    private void showEnroll() {
        // Sends this one commodity id as commodityIds, together with the supplier and attribute
        // ids from the intent; commodityEnrollType is the investment type extra.
        Map<String, Object> params = new HashMap<>();
        params.put("commodityEnrollType", type);
        params.put("attrInveSupplierId", investmentSupplierId);
        params.put("attrInveId", attrInvestmentId);
        params.put("commodityIds", commodityId);
        if (attInveLayoutId != -1) {
            params.put("attrInveLayoutId", attInveLayoutId);
        }
        showProgress("报名……");
        RequestServer.commodityEnroll(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String msgStr, Object o) {
                super.onCallBack(b, msgStr, o);
                hideProgress();
                // Success shows a centred popup built from item_enroll_success; failure toasts the
                // server's message.
                if (b) {
                    BravivioPopupMenu.newInstance(context).
                            addItem(R.layout.item_enroll_success).
                            showFromCenter();
                } else {
                    ToastUtils.showToastLong(context, msgStr);
                }
            }
        });
    }

    //确认修改信息
    private void confirm() {
        // The local tv_type holds the selected type label and shadows the TextView field of the
        // same name for the rest of this method.
        String tv_type = tv_commodity_type.getText().toString();
        String brandName = et_commodity_brand.getText().toString();//商品品牌
        String suitableCrowd = et_suitable_crowd.getText().toString();//适用人群
        String mallPreferredArea1 = et_min_acreage.getText().toString();//意向面积最小
        String mallPreferredArea2 = et_max_acreage.getText().toString();//意向面积最大
        String mallOtherPreferred = et_other_intention.getText().toString();//其他意向
        String describe = et_describe.getText().toString();//商品描述
        String supplierName = et_producer_name.getText().toString();
        String supplierAddress = et_producer_address.getText().toString();
        String supplierPhone = et_producer_phone.getText().toString();
        // Checks run in this order and stop at the first failure with a toast: type, brand, crowd,
        // maximum area, other intention, then each image list must hold at least one entry. The
        // minimum area, description and manufacturer name, address and phone are sent without
        // checks.
        if (StringUtils.isEmpty(tv_type)) {
            ToastUtils.showToastLong(context, "请选择商品类型");
            return;
        }
        if (StringUtils.isEmpty(brandName)) {
            ToastUtils.showToastLong(context, "请输入商品品牌");
            return;
        }
        if (StringUtils.isEmpty(suitableCrowd)) {
            ToastUtils.showToastLong(context, "请输入适用人群");
            return;
        }

        if (StringUtils.isEmpty(mallPreferredArea2)) {
            ToastUtils.showToastLong(context, "请填写最大意向面积");
            return;
        }

        if (StringUtils.isEmpty(mallOtherPreferred)) {
            ToastUtils.showToastLong(context, "请输入其他意向");
            return;
        }
        if (commodityImgPathList.size() == 0) {
            ToastUtils.showToastLong(context, "请上传商品图片");
            return;
        }
        if (commodityLicenceImgPathList.size() == 0) {
            ToastUtils.showToastLong(context, "请上传产品相关资质图片");
            return;
        }

        if (supplierImgPath.size() == 0) {
            ToastUtils.showToastLong(context, "请生产商相关证件");
            return;
        }
        // Area values go out as the raw strings typed, not as parsed numbers.
        Map<String, Object> params = new HashMap<>();
        params.put("commodityMId", commodityId);
        params.put("commodityMallType", commodityType);
        params.put("attrInveSupplierId", investmentSupplierId);
        params.put("commodityClassifyId", commoditypeId);//商品类型id
        params.put("commodityClassifyName", tv_type);//商品类型
        params.put("commodityBrand", brandName);//商品品牌
        params.put("suitableCrowd", suitableCrowd);//适用人群
        params.put("intendedAreaMin", mallPreferredArea1);//期望面积最小值
        params.put("intendedAreaMax", mallPreferredArea2);//期望面积最大值
        params.put("intendedMall", mallOtherPreferred);//其他意向
        params.put("commodityDescription", describe);//商品描述
        params.put("manufacturerName", supplierName);//生产商名称
        params.put("manufacturerAddr", supplierAddress);//生厂商地址
        params.put("manufacturerPhone", supplierPhone);//厂商电话
        // Each image list is split the same way. Example: paths [remote A, local B] give urls [A]
        // and uns [B]; the FileEntity list is cut down to the record whose getFilePathUrl equals A
        // and sent as JSON, while B becomes a one-element File array.
        if (supplierImgPath != null && supplierImgPath.size() > 0) {
            List<String> urls = new ArrayList<>();
            List<String> uns = new ArrayList<>();
            for (String s : supplierImgPath) {
                if (s.startsWith("http://") || s.startsWith("https://")) {
                    urls.add(s);
                } else {
                    uns.add(s);
                }
            }
            //执照资质图
            if (urls.size() > 0) {
                // If no remote path survives, or the server record list is null or empty, this
                // block adds no JSON key for the list.
                if (manufacturerLicenseImg != null && manufacturerLicenseImg.size() > 0) {
                    Iterator<FileEntity> iterator = manufacturerLicenseImg.iterator();
                    while (iterator.hasNext()) {
                        FileEntity next = iterator.next();
                        if (!urls.contains(next.getFilePathUrl())) {
                            iterator.remove();
                        }
                    }
                    // Gson serialises the pruned list as it now stands; the field itself has lost
                    // the removed records as well.
                    params.put("manufacturerLicenseImgJson", new Gson().toJson(manufacturerLicenseImg));
                }
            }
            // New local picks are sent under a separate Files key as File objects built from their
            // paths.
            if (uns.size() > 0) {
                File[] files = new File[uns.size()];
                for (int i = 0; i < uns.size(); i++) {
                    files[i] = new File(uns.get(i));
                }
                params.put("manufacturerLicenseImgFiles", files);
            }
        }
        //商品图片
        if (commodityImgPathList != null && commodityImgPathList.size() > 0) {
            List<String> urls = new ArrayList<>();
            List<String> uns = new ArrayList<>();
            for (String s : commodityImgPathList) {
                if (s.startsWith("http://") || s.startsWith("https://")) {
                    urls.add(s);
                } else {
                    uns.add(s);
                }
            }
            if (urls.size() > 0) {
                if (commodityImgs != null && commodityImgs.size() > 0) {
                    Iterator<FileEntity> iterator = commodityImgs.iterator();
                    while (iterator.hasNext()) {
                        FileEntity next = iterator.next();
                        if (!urls.contains(next.getFilePathUrl())) {
                            iterator.remove();
                        }
                    }
                    params.put("commodityImgsJson", new Gson().toJson(commodityImgs));
                }
            }
            if (uns.size() > 0) {
                File[] files = new File[uns.size()];
                for (int i = 0; i < uns.size(); i++) {
                    files[i] = new File(uns.get(i));
                }
                params.put("commodityImgsFiles", files);
            }
        }
        //产品相关资质
        if (commodityLicenceImgPathList != null && commodityLicenceImgPathList.size() > 0) {
            List<String> urls = new ArrayList<>();
            List<String> uns = new ArrayList<>();
            for (String s : commodityLicenceImgPathList) {
                if (s.startsWith("http://") || s.startsWith("https://")) {
                    urls.add(s);
                } else {
                    uns.add(s);
                }
            }
            if (urls.size() > 0) {
                if (licenceImgs != null && licenceImgs.size() > 0) {
                    Iterator<FileEntity> iterator = licenceImgs.iterator();
                    while (iterator.hasNext()) {
                        FileEntity next = iterator.next();
                        if (!urls.contains(next.getFilePathUrl())) {
                            iterator.remove();
                        }
                    }
                    params.put("licenceImgsJson", new Gson().toJson(licenceImgs));
                }
            }
            if (uns.size() > 0) {
                File[] files = new File[uns.size()];
                for (int i = 0; i < uns.size(); i++) {

                    files[i] = new File(uns.get(i));
                }
                params.put("licenceImgsFiles", files);
            }
        }

        showProgress("提交数据……");
        // The server message is toasted on both outcomes. On success the screen returns to
        // read-only with modify 0 and refetches; each row is redrawn only when its server list
        // comes back non-empty.
        RequestServer.enterCommodityMall(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String msgStr, Object o) {
                super.onCallBack(b, msgStr, o);
                hideProgress();
                ToastUtils.showToastLong(context, msgStr);
                if (b) {
                    ll_investment_enroll.setVisibility(View.VISIBLE);
                    ll_modify_info.setVisibility(View.VISIBLE);
                    ll_confirm.setVisibility(View.GONE);
                    modify = 0;
                    setEditInput(false);
                    showCommodityDetail();
                }
            }
        });

    }

    /**
     * Copies a fetched entity into the form, and a null entity changes nothing. Each path list is
     * cleared and refilled only when its server list is non-empty, so an empty or null list leaves
     * the previous paths and row as they were. The FileEntity fields are replaced in every case,
     * and confirm prunes them later.
     */
    private void setCommodityInfo(ProducerEntity entity) {
        if (entity != null) {
            commoditypeId = entity.getCommodityClassifyId();
            tv_commodity_type.setText(entity.getCommodityClassifyName());
            et_commodity_brand.setText(entity.getCommodityBrand());
            et_suitable_crowd.setText(entity.getSuitableCrowd());
            // The area values are shown as text through String.valueOf.
            et_min_acreage.setText(String.valueOf(entity.getIntendedAreaMin()));
            et_max_acreage.setText(String.valueOf(entity.getIntendedAreaMax()));
            et_other_intention.setText(entity.getIntendedMall());
            et_describe.setText(entity.getCommodityDescription());
            et_producer_name.setText(entity.getManufacturerName());
            et_producer_address.setText(entity.getManufacturerAddr());
            et_producer_phone.setText(entity.getManufacturerPhone());
            commodityImgs = entity.getCommodityImgs();
            if (commodityImgs != null && commodityImgs.size() > 0) {
                commodityImgPathList.clear();
                for (FileEntity commodityImg : commodityImgs) {
                    commodityImgPathList.add(commodityImg.getFilePathUrl());
                }
                showCommodityImg();
            }
            licenceImgs = entity.getLicenceImgs();
            if (licenceImgs != null && licenceImgs.size() > 0) {
                commodityLicenceImgPathList.clear();
                for (FileEntity licenceImg : licenceImgs) {
                    commodityLicenceImgPathList.add(licenceImg.getFilePathUrl());
                }
                showCommodityLicenceImg();
            }
            manufacturerLicenseImg = entity.getManufacturerLicenseImg();
            if (manufacturerLicenseImg != null && manufacturerLicenseImg.size() > 0) {
                supplierImgPath.clear();
                for (FileEntity fileEntity : manufacturerLicenseImg) {
                    supplierImgPath.add(fileEntity.getFilePathUrl());
                }
                showImg();
            }
        }
    }

    /**
     * Rebuilds the qualification row from scratch: one thumbnail per path, with a delete button
     * only in edit mode. Deleting removes the first equal path string from the list and calls this
     * method again, so the row is redrawn from the updated list.
     */
    private void showCommodityLicenceImg() {
        flexbox_path2.removeAllViews();
        if (commodityLicenceImgPathList != null && commodityLicenceImgPathList.size() > 0) {
            for (String imgPath : commodityLicenceImgPathList) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imgAdd = (ImageView) inflate.findViewById(R.id.img_add);
                // Accepts either a URL or a local path, with R.mipmap.logo passed as the default
                // image.
                ImageUtils.displayImage(imgAdd, imgPath, R.mipmap.logo);
                if (modify == 1) {
                    ImageView imgDelete = (ImageView) inflate.findViewById(R.id.img_delete);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commodityLicenceImgPathList.remove(imgPath);
                            showCommodityLicenceImg();
                        }
                    });
                }
                flexbox_path2.addView(inflate);
            }
        }
        // In edit mode an add tile follows the thumbnails unless the list holds exactly 5; with 3
        // images, for example, the tile lets the album pick 2 more.
        if (modify == 1) {
            if (commodityLicenceImgPathList.size() != 5) {
                setDefaultCommodityImg(flexbox_path2, commodityLicenceImgPathList.size());
            }
        }
    }

    /**
     * Same rebuild as the qualification row, applied to commodity pictures in flexbox_path1.
     */
    private void showCommodityImg() {
        flexbox_path1.removeAllViews();
        if (commodityImgPathList != null && commodityImgPathList.size() > 0) {
            for (String imgPath : commodityImgPathList) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imgAdd = (ImageView) inflate.findViewById(R.id.img_add);
                ImageUtils.displayImage(imgAdd, imgPath, R.mipmap.logo);
                if (modify == 1) {
                    ImageView imgDelete = (ImageView) inflate.findViewById(R.id.img_delete);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commodityImgPathList.remove(imgPath);
                            showCommodityImg();
                        }
                    });
                }
                flexbox_path1.addView(inflate);
            }
        }
        // The cap here is 6, so with 4 pictures the add tile allows 2 more picks.
        if (modify == 1) {
            if (commodityImgPathList.size() != 6) {
                setDefaultCommodityImg(flexbox_path1, commodityImgPathList.size());
            }
        }
    }

    /**
     * Appends an add tile to the given row, and the row object sets both values passed to the
     * album. flexbox_path1 gives action modifyImgActionpack and 6 minus the count; any other row
     * gives modifyImgActionlicence and 5 minus the count. The count is fixed when the tile is made
     * and stays current because the row is rebuilt after every change.
     */
    public void setDefaultCommodityImg(FlexboxLayout flexbox_path, int commodityImgPathListSize) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView imgAdd = (ImageView) inflate.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent extras = new Intent();
                // 商品图片最多6张，资质图片最多5张
                extras.putExtra("EXTRA_DO_ACTION", "modifyImgAction" + (flexbox_path == flexbox_path1 ? "pack" : "licence"));
                extras.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), flexbox_path == flexbox_path1 ? 6 - commodityImgPathListSize : 5 - commodityImgPathListSize);
                AIntent.startAlbum(context, extras.getExtras());
            }
        });
        flexbox_path.addView(inflate);
    }

    //添加的图片
    private void showImg() {
        flexbox_path.removeAllViews();
        if (supplierImgPath != null && supplierImgPath.size() > 0) {
            for (String imgPath : supplierImgPath) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imgAdd = (ImageView) inflate.findViewById(R.id.img_add);
                ImageUtils.displayImage(imgAdd, imgPath, R.mipmap.logo);
                if (modify == 1) {
                    ImageView imgDelete = (ImageView) inflate.findViewById(R.id.img_delete);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            supplierImgPath.remove(imgPath);
                            showImg();
                        }
                    });
                }
                flexbox_path.addView(inflate);
            }
        }
        if (modify == 1) {
            if (supplierImgPath.size() != 5) {
                setDefaultImg();
            }
        }
    }

    /**
     * Add tile for the licence row. Unlike setDefaultCommodityImg, it reads supplierImgPath.size()
     * when clicked, and its action modifyImgAction sends the picks back to supplierImgPath.
     */
    private void setDefaultImg() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView imgAdd = (ImageView) inflate.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent extras = new Intent();
                extras.putExtra("EXTRA_DO_ACTION", "modifyImgAction");
                extras.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - supplierImgPath.size());
                AIntent.startAlbum(context, extras.getExtras());
            }
        });
        flexbox_path.addView(inflate);
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("product_type_action".equals(action)) {
            // Type picker result: the label is shown in the form and the id kept for submission,
            // defaulting to 0 when missing.
            String payIntent = intent.getStringExtra("product_type_name");
            tv_commodity_type.setText(payIntent);
            commoditypeId = intent.getIntExtra("product_type_id", 0);
        } else if (("modifyImgAction").equals(action)) {
            List<String> resultImages = Arrays.asList(intent.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            supplierImgPath.addAll(resultImages);
            showImg();

        } else if (("modifyImgActionpack").equals(action)) {
            List<String> resultImages = Arrays.asList(intent.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            commodityImgPathList.addAll(resultImages);
            showCommodityImg();

        } else if (("modifyImgActionlicence").equals(action)) {
            List<String> resultImages = Arrays.asList(intent.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            commodityLicenceImgPathList.addAll(resultImages);
            showCommodityLicenceImg();

        }
    }
}
