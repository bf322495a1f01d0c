/*
 * Shows one supplier commodity fetched from the server: its category, name, manufacturer details,
 * license images and specs. The user can either enroll the commodity or switch to an edit mode and
 * submit changes. onCreate copies intent extras into fields, then initData locks the inputs and
 * requests the detail, and the response is rendered by setCommodityInfo and setSpecsInfo. The
 * modify field (1 while editing) is the shared state these renderers read to decide whether inputs
 * are enabled and whether delete, edit and add-image controls appear. Results from the album and
 * type pickers come back through onDefaultEvent, and spec changes come back through onEvent, which
 * reloads the data.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.ProducerEntity;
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
import org.greenrobot.eventbus.Subscribe;

public class CommodityDetailsActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        isEvent = true;
        // Missing extras fall back to defaults: commodityType to -1, and the ids and types to 0.
        // attInveLayoutId defaults to -1, the sentinel that showEnroll checks before sending
        // attrInveLayoutId.
        commodityType = getIntent().getIntExtra(EXTRA_COMMODITY_TYPE, -1);
        commodityId = getIntent().getIntExtra(EXTRA_COMMODITY_ID, 0);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        type = getIntent().getIntExtra(EXTRA_INVESTMENT_TYPE, 0);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        attrInvestmentId = getIntent().getIntExtra(EXTRA_ATTR_INVESTMENT_ID, 0);
        attInveLayoutId = getIntent().getIntExtra(EXTRA_INVESTMENT_RULES_ID,-1);
        distingType = getIntent().getIntExtra(EXTRA_DISTING_TYPE, 0);
        // initView must run first, because initData and initClick dereference the view fields it
        // assigns.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_commodity_type = getView(R.id.tv_commodity_type);
        et_commodity_name = getView(R.id.et_commodity_name);
        et_producer_name = getView(R.id.et_producer_name);
        et_producer_address = getView(R.id.et_producer_address);
        et_producer_phone = getView(R.id.et_producer_phone);
        flexbox_path = getView(R.id.flexbox_path);
        img_next = getView(R.id.img_next);
        ll_investment_enroll = getView(R.id.ll_investment_enroll);
        ll_modify_info = getView(R.id.ll_modify_info);
        ll_confirm = getView(R.id.ll_confirm);
        ll_specs_container = getView(R.id.ll_specs_container);
        ll_commodity_type = getView(R.id.ll_commodity_type);
        ll_add_specs = getView(R.id.ll_add_specs);
    }

    private void initData() {
        // initData also runs after every save and reload. A confirm can make ll_modify_info
        // visible again, but this check hides it once more whenever the screen was opened with
        // targetType 1.
        if (targetType == 1) {
            ll_modify_info.setVisibility(View.GONE);
        }
        // The inputs are always locked before the request. In edit mode they are only unlocked
        // again by setCommodityInfo once the response arrives.
        setEditInput(false);
        showCommodityDetail();
    }

    /**
     * When disabled, the category text takes the commodity-name field's hint colour and the arrow
     * is hidden, so the category row looks read-only like the other fields.
     */
    private void setEditInput(boolean isEnabled) {
        et_commodity_name.setEnabled(isEnabled);
        et_producer_name.setEnabled(isEnabled);
        et_producer_address.setEnabled(isEnabled);
        et_producer_phone.setEnabled(isEnabled);
        ll_commodity_type.setEnabled(isEnabled);
        if (isEnabled) {
            img_next.setVisibility(View.VISIBLE);
            tv_commodity_type.setTextColor(Color.BLACK);
        } else {
            img_next.setVisibility(View.GONE);
            int color = et_commodity_name.getCurrentHintTextColor();
            tv_commodity_type.setTextColor(color);
        }
    }

    /**
     * 获取详情
     */
    private void showCommodityDetail() {
        showProgress("获取数据……");
        // On failure the progress is hidden without any message and the current content stays on
        // screen. On success the entity and its spec list are rendered separately.
        RequestServer.supplierCommodityInfo(commodityType, commodityId, new SimpleHttpCallBack<ProducerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ProducerEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                hideProgress();
                if (isSuccess) {
                    setCommodityInfo(entity);
                    setSpecsInfo(entity.getSpec());
                }
            }
        });
    }

    private void initClick() {
        ll_investment_enroll.setOnClickListener(this);
        ll_modify_info.setOnClickListener(this);
        ll_confirm.setOnClickListener(this);
        ll_commodity_type.setOnClickListener(this);
        ll_add_specs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_investment_enroll://报名
                // A screen opened from the exhibition list (targetType 0) hands off to
                // InvestmentEnrollActivity with the supplier id and disting type. Any other source
                // enrolls directly through showEnroll.
                if (targetType == 0) {
                    getActivity(InvestmentEnrollActivity.class).putExtra("investment_supplier_id", investmentSupplierId).
                            putExtra("disting_type", distingType).
                            startActivity();
                } else {
                    showEnroll();
                }
                break;
            case R.id.ll_modify_info://修改
                ll_confirm.setVisibility(View.VISIBLE);
                ll_add_specs.setVisibility(View.VISIBLE);
                ll_investment_enroll.setVisibility(View.GONE);
                ll_modify_info.setVisibility(View.GONE);
                // modify is set before initData so that the re-fetched detail is rendered
                // editable, with delete and edit controls on specs and images.
                modify = 1;
                initData();
                break;
            case R.id.ll_confirm: //确认商品信息
                confirmCommodityInfo();
                break;
            case R.id.ll_commodity_type://商品类型
                // The chosen type does not come back here directly. It arrives in onDefaultEvent
                // under the action "product_type_action".
                getActivity(ProductTypeActivity.class).putExtra("investment_type", type)
                        .startActivity();
                break;
            case R.id.ll_add_specs://添加规格
                getActivity(InputCommoditySpecsActivity.class).putExtra("commodity_specs_id", commodityId)
                        .startActivity();
                break;
        }
    }

    /**
     * Enrolls this single commodity. commodityEnrollType carries the investment type (0
     * exhibition, 1 investment project), and attrInveLayoutId is included only when the rules-id
     * extra was supplied. Success shows a centred confirmation popup; failure toasts the server
     * message.
     */
    private void showEnroll() {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityEnrollType", type);//0展会1投资项目
        map.put("attrInveSupplierId", investmentSupplierId);
        map.put("attrInveId", attrInvestmentId);
        map.put("commodityIds", commodityId);
        if (attInveLayoutId!=-1){
            map.put("attrInveLayoutId", attInveLayoutId);
        }
        showProgress("报名……");
        RequestServer.commodityEnroll(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                hideProgress();
                if (isSuccess) {
                    BravivioPopupMenu.newInstance(context).addItem(R.layout.item_enroll_success)
                            .showFromCenter();
                } else {
                    ToastUtils.showToastLong(context, msg);
                }
            }
        });
    }

    /**
     * 确认商品信息
     */
    private void confirmCommodityInfo() {
        String commodityTypeName = tv_commodity_type.getText().toString();
        String commodityName = et_commodity_name.getText().toString();
        String producerName = et_producer_name.getText().toString();
        String producerAddress = et_producer_address.getText().toString();
        String producerPhone = et_producer_phone.getText().toString();

        // The category needs both a displayed name and an image path. The image path is set only
        // by setCommodityInfo or the type picker, so a name alone is not enough. The commodity
        // name itself is not validated and may be sent empty.
        if (StringUtils.isEmpty(commodityTypeName) || StringUtils.isEmpty(commoditytypePath)) {
            ToastUtils.showToastLong(context, "请选择商品类型");
            return;
        }
        // The checks run in order and each failure toasts and returns, so no request is made until
        // all of them pass.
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
        map.put("commoditySId", commodityId);//商品服务id
        map.put("commodityClassifyId", commoditypeId);//分类服务id
        map.put("commodityClassifyName", commodityTypeName);//分类服务名称
        map.put("commodityClassifyImg", commoditytypePath);//分类服务图片
        map.put("commodityName", commodityName);//商品名称
        map.put("manufacturerName", producerName);//制造商名称
        map.put("manufacturerAddr", producerAddress);//制造商地址
        map.put("manufacturerPhone", producerPhone);//制造商电话
        //本地图片作为文件上传，网络图片以json提交
        List<String> localImgsUrl = new ArrayList<>();
        List<String> httpImgsUrl = new ArrayList<>();
        if (supplierImgPath != null && supplierImgPath.size() > 0) {
            for (int i = 0; i< supplierImgPath.size(); i++) {
                if (supplierImgPath.get(i).startsWith("http://") || supplierImgPath.get(i).startsWith("https://")) {
                    httpImgsUrl.add(supplierImgPath.get(i));
                } else {
                    localImgsUrl.add(supplierImgPath.get(i));
                }
            }
            if (localImgsUrl.size() >0) {//存在本地图片
                // Each local path becomes a File, and the array is sent under
                // manufacturerLicenseImgFiles for upload.
                File[] fileUrls = new File[localImgsUrl.size()];
                for (int i = 0;i<localImgsUrl.size(); i++) {
                    fileUrls[i] = new File(localImgsUrl.get(i));
                }
                map.put("manufacturerLicenseImgFiles", fileUrls);
            }
            if (httpImgsUrl.size()>0) {//存在网络图片
                // Prunes the server-supplied FileEntity list in place, keeping only entries whose
                // URL is still among the displayed http paths. Images the user deleted are
                // therefore left out of the JSON. Because the field itself is mutated, the pruned
                // list is what later submits see until the next reload.
                Iterator<FileEntity> it = manufacturerLicenseImg.iterator();
                while(it.hasNext()) {
                    FileEntity x = it.next();
                    if(! httpImgsUrl.contains(x.getFilePathUrl())) {
                        it.remove();
                    }
                }
                if (manufacturerLicenseImg != null && manufacturerLicenseImg.size() > 0) {
                    Gson gson = new Gson();
                    // The remaining entities are serialized as a JSON array string rather than
                    // re-uploaded.
                    String s = gson.toJson(manufacturerLicenseImg);
                    map.put("manufacturerLicenseImgJson", s);//图片地址
                }
            }
        }
        showProgress("修改……");
        RequestServer.enterCommodityS(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                hideProgress();
                // The server message is toasted on both success and failure.
                ToastUtils.showToastLong(context, msg);
                if (isSuccess) {
                    // On success the screen returns to view mode: the buttons swap back, modify
                    // goes to 0, the inputs are locked and the detail is fetched again.
                    ll_confirm.setVisibility(View.GONE);
                    ll_add_specs.setVisibility(View.GONE);
                    ll_modify_info.setVisibility(View.VISIBLE);
                    ll_investment_enroll.setVisibility(View.VISIBLE);
                    modify = 0;
                    setEditInput(false);
                    initData();
                }
            }
        });
    }

    private void setCommodityInfo(ProducerEntity entity) {
        if (entity != null) {
            // The category id and image path are kept in fields because confirmCommodityInfo sends
            // them and validates the path.
            commoditypeId = entity.getCommodityClassifyId();
            commoditytypePath = entity.getCommodityClassifyImg();
            tv_commodity_type.setText(entity.getCommodityClassifyName());
            et_commodity_name.setText(entity.getCommodityName());
            et_producer_name.setText(entity.getManufacturerName());
            et_producer_address.setText(entity.getManufacturerAddr());
            et_producer_phone.setText(entity.getManufacturerPhone());
            // In edit mode the cursor is placed at the end of the commodity name before the inputs
            // are enabled.
            if (modify == 1) {
                et_commodity_name.requestFocus();
                et_commodity_name.setSelection(entity.getCommodityName().length());
                setEditInput(true);
            }
            manufacturerLicenseImg = entity.getManufacturerLicenseImg();//图片
            // A non-empty server list replaces supplierImgPath entirely, so any reload drops local
            // picks that were not yet submitted. A null or empty list leaves supplierImgPath as it
            // was.
            if (manufacturerLicenseImg != null && manufacturerLicenseImg.size() > 0) {
                supplierImgPath.clear();
                for (FileEntity f : manufacturerLicenseImg) {
                    supplierImgPath.add(f.getFilePathUrl());
                }
            }
            setSupplierImg();
        }
    }

    /**
     * Rebuilds the spec rows from scratch on every call, so repeated reloads do not duplicate
     * rows.
     */
    private void setSpecsInfo(List<SpecsEntity> list) {
        ll_specs_container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (SpecsEntity specsEntity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_specs, null);
                TextView tv_commodity_specs = view.findViewById(R.id.tv_commodity_specs);
                TextView tv_commodity_price = view.findViewById(R.id.tv_commodity_price);
                TextView tv_describe = view.findViewById(R.id.tv_describe);
                LinearLayout ll_modify = view.findViewById(R.id.ll_modify);
                tv_commodity_specs.setText(specsEntity.getCommoditySName());
                // The price is formatted with the "#.##" pattern and the 元 suffix is appended.
                tv_commodity_price.setText(String.valueOf(NumberUtils.numberFormat(specsEntity.getCommoditySPrice(), "#.##") + "元"));
                tv_describe.setText(specsEntity.getCommoditySDescription());
                // The delete and edit controls exist in every row but are made visible and wired
                // up only in edit mode.
                if (modify == 1) {
                    ll_modify.setVisibility(View.VISIBLE);
                    TextView tv_delete = view.findViewById(R.id.tv_delete);
                    TextView tv_modify = view.findViewById(R.id.tv_modify);
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this row's spec, so the delete request uses
                            // that spec's id and not any shared state.
                            deleteSpecs(specsEntity.getCommoditySSId());
                        }
                    });
                    tv_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole spec entity is passed to the editor. The edited result
                            // comes back through onEvent as EXTRA_REFRESH_DATA.
                            getActivity(InputCommoditySpecsActivity.class).
                                    putExtra("commodity_specs_data", specsEntity).
                                    startActivity();
                        }
                    });
                }
                setSpecsImg(view.findViewById(R.id.flexbox_path), specsEntity.getCommoditySImgs());
                ll_specs_container.addView(view);
            }
        }
    }


    //删除规格
    private void deleteSpecs(int commoditySSId) {
        // A successful delete reloads everything through initData. As with any reload, this resets
        // the image list to the server's list.
        showProgress("删除规格……");
        RequestServer.delCommoditySSpec(commoditySSId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                hideProgress();
                ToastUtils.showToastLong(context, msg);
                if (isSuccess) {
                    initData();
                }
            }
        });

    }

    /**
     * Renders read-only thumbnails for one spec, showing the app logo as the placeholder while an
     * image loads or if it fails.
     */
    private void setSpecsImg(FlexboxLayout flexboxLayout, List<FileEntity> list) {
        flexboxLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (FileEntity f : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view.findViewById(R.id.img_add);
                ImageUtils.displayImage(img_add, f.getFilePathUrl(), R.mipmap.logo);
                flexboxLayout.addView(view);
            }
        }
    }

    //供应商上传的图片
    private void setSupplierImg() {
        // Redraws the license-image strip from supplierImgPath. It is called again after every add
        // or delete, so the strip is always cleared first.
        flexbox_path.removeAllViews();
        if (supplierImgPath != null && supplierImgPath.size() > 0) {
            for (String pathStr : supplierImgPath) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view.findViewById(R.id.img_add);
                ImageUtils.displayImage(img_add, pathStr, R.mipmap.logo);
                if (modify == 1) {
                    ImageView img_delete = view.findViewById(R.id.img_delete);
                    img_delete.setVisibility(View.VISIBLE);
                    img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by value, so if the same path was picked twice only the
                            // first occurrence goes. The strip is then rebuilt, with the add tile
                            // included.
                            supplierImgPath.remove(pathStr);
                            setSupplierImg();
                        }
                    });
                }
                flexbox_path.addView(view);
            }
        }
        // In edit mode the add tile is appended after the images, so it always sits last.
        if (modify == 1) {
            setDefaultImg();
        }
    }

    /**
     * Adds the tile that opens the album picker. The picked paths are returned to onDefaultEvent
     * under the action set here.
     */
    private void setDefaultImg() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView img_add = view.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "modifySupplierAction");
                // The picker is capped so the total stays at five; for example, three images shown
                // allows two more picks.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - supplierImgPath.size());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        //设置默认图
        flexbox_path.addView(view);
    }


    /**
     * View references bound in initView. They are null before onCreate calls it.
     */
    private TextView tv_commodity_type;
    private EditText et_commodity_name;
    private EditText et_producer_name;
    private EditText et_producer_address;
    private EditText et_producer_phone;
    private FlexboxLayout flexbox_path;
    private LinearLayout ll_investment_enroll;//报名
    private LinearLayout ll_modify_info;//修改
    private LinearLayout ll_confirm;//确定
    private LinearLayout ll_specs_container;//规格显示容器
    private LinearLayout ll_commodity_type;
    private ImageView img_next;
    private LinearLayout ll_add_specs;//添加规格

    public static final String EXTRA_COMMODITY_ID = "commodity_id";//商品id
    public static final String EXTRA_COMMODITY_TYPE = "commodity_type";//0推荐产品1供销服务2投资服务
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";//投资供应商id（AttrInveSupplierId）
    public static final String EXTRA_INVESTMENT_TYPE = "investment_type";//投资类型值0展会1投资项目
    public static final String EXTRA_TARGET_TYPE = "target_type";//访问状态（0为展会列表过来，1为其他列表过来）
    public static final String EXTRA_ATTR_INVESTMENT_ID = "attr_investment_id";//投资型id
    public static final String EXTRA_DISTING_TYPE = "diting_type";//0非收藏详情，1收藏


    public static final String EXTRA_INVESTMENT_RULES_ID = "investmen_rules_id";//参投规则id
    /**
     * -1 means no rules id was passed; showEnroll then omits attrInveLayoutId.
     */
    private int attInveLayoutId=-1;//参投规则id


    public static final String EXTRA_REFRESH_DATA = "refresh_data";//刷新数据

    /**
     * The category id sent as commodityClassifyId. It is set from the server detail or from the
     * type picker result.
     */
    private int commoditypeId;//类型Id
    private int commodityType;
    private int commodityId;
    private int investmentSupplierId;
    private int type;//0展会 1投资项目
    private int targetType;//访问状态（0为展会列表过来，1为其他列表过来）
    private int attrInvestmentId;
    /**
     * 0 for view mode, 1 for edit mode. The click handlers and confirm callback switch it before
     * calling initData, and the renderers read it.
     */
    private int modify;//修改状态 1修改
    private int distingType;//0非收藏详情，1收藏

    /**
     * The category image path. confirmCommodityInfo requires it to be non-empty.
     */
    private String commoditytypePath;
    /**
     * The displayed license images, mixing server http(s) URLs with local file paths from the
     * album. It is never null because it is initialised here.
     */
    private List<String> supplierImgPath = new ArrayList<>();
    /**
     * The server's image entities as last loaded. It is pruned in place on confirm and is null
     * until a detail with images arrives.
     */
    private List<FileEntity> manufacturerLicenseImg;

    /**
     * EXTRA_REFRESH_DATA (a spec edited) or "finishUp" (a spec added) reloads the detail, keeping the current
     * modify state; isEvent is set to true in onCreate before this can be received.
     */
    @Subscribe
    public void onEvent(String type) {
        if (EXTRA_REFRESH_DATA.equals(type) || "finishUp".equals(type)) {
            initData();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("modifySupplierAction".equals(action)) {
            // Album picks are appended after the existing images and are sent as file uploads on
            // confirm.
            String[] paths = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> listPath = Arrays.asList(paths);
            supplierImgPath.addAll(listPath);
            setSupplierImg();
        } else if ("product_type_action".equals(action)) {
            // These values are not saved here. A later reload, for example after deleting a spec,
            // overwrites them with the server's category until the user confirms. A missing id
            // falls back to 0.
            tv_commodity_type.setText(data.getStringExtra("product_type_name"));
            commoditypeId = data.getIntExtra("product_type_id", 0);
            commoditytypePath = data.getStringExtra("product_type_image_path");
        }
    }
}
