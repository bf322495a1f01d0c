/*
 * Collects a producer's name, phone, address and up to five license images, then submits them with
 * the supplier id through RequestServer.enterManufacturer. When a ProducerEntity comes in the
 * intent, the form is prefilled, its image URLs seed pathList, and the request also carries its
 * supplierManufacturerId. pathList is the shared state: album results append to it, delete buttons
 * remove from it, showImageData rebuilds the thumbnail strip from it, and confirm splits it into
 * local files to upload and remote URLs to keep. targetType decides whether the main button
 * submits or opens the supply-type page, and whether a successful submit clears the form or closes
 * the page.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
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
import org.greenrobot.eventbus.EventBus;

/**
 * 添加生产商页面
 */
public class AddProducerActivity extends BravivioBaseSlidingActivity {
    //目标类型
    public static final String EXTRA_TARGET_TYPE = "target_type";
    //供应商的id
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    //修改生产商信息
    public static final String EXTRA_MODIFY_PRODUCER_DATA = "modify_producer_data";

    private int targetType;
    /**
     * -1 means no supplier id was passed; confirm refuses to submit while it stays -1.
     */
    private int investmentSupplierId = -1;
    private EditText et_producer_name;
    private EditText et_producer_address;
    private EditText et_producer_phone;
    private FlexboxLayout flexbox_path;
    private LinearLayout ll_again_confirm_producer;
    private TextView tv_confrim_producer;
    /**
     * 保存原来的图片数据
     */
    private List<FileEntity> fileEntityList;
    /**
     * 生产商实体
     */
    private ProducerEntity producerEntity;
    /**
     * 修改时当前的ID
     */
    private int supplierManufacturerId;
    /**
     * 保存图片路径（本地路径和网络地址）
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_producer);
        isEvent = true;
        // 0 makes the main button submit directly and hides the second confirm row; any other
        // value shows that row and sends the main button to the supply-type page instead.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, -1);
        // Non-null only when editing an existing producer; initData and confirm both branch on it.
        producerEntity = (ProducerEntity) getIntent().getSerializableExtra(EXTRA_MODIFY_PRODUCER_DATA);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_producer_name = getView(R.id.et_producer_name);
        et_producer_address = getView(R.id.et_producer_address);
        et_producer_phone = getView(R.id.et_producer_phone);
        flexbox_path = getView(R.id.flexbox_path);
        tv_confrim_producer = getView(R.id.tv_confrim_producer);
        ll_again_confirm_producer = getView(R.id.ll_again_confirm_producer);
    }

    private void initData() {
        if (targetType == 0) {
            ll_again_confirm_producer.setVisibility(View.GONE);
        } else {
            ll_again_confirm_producer.setVisibility(View.VISIBLE);
            tv_confrim_producer.setText("选择招商对象");
        }
        // Adds the add-image tile first; showImageData removes all views and rebuilds, so this
        // tile is replaced whenever existing images are loaded below.
        setDefaultImg();
        if (producerEntity != null) {
            supplierManufacturerId = producerEntity.getSupplierManufacturerId();
            et_producer_name.setText(producerEntity.getManufacturerName());
            et_producer_address.setText(producerEntity.getManufacturerAddr());
            et_producer_phone.setText(producerEntity.getManufacturerPhone());
            //图片数据
            fileEntityList = producerEntity.getManufacturerLicenseImg();
            if (fileEntityList != null && fileEntityList.size() > 0) {
                for (FileEntity fileEntity : fileEntityList) {
                    pathList.add(fileEntity.getFilePathUrl());
                }
                showImageData();
            }
        }
    }

    /**
     * 添加默认图标
     */
    private void setDefaultImg() {
        //创建一个View
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        ImageView img_add = view.findViewById(R.id.img_add);
        //添加点击事件
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This action string is matched in onDefaultEvent to route the album result back
                // to this page.
                intent.putExtra("EXTRA_DO_ACTION", "addProducerAction");
                // The album limit is the slots left out of five, e.g. 3 images already present
                // allows 2 more.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - pathList.size());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        flexbox_path.addView(view);
    }

    private void initClick() {
        findViewById(R.id.ll_confirm_producer).setOnClickListener(this);
        ll_again_confirm_producer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_again_confirm_producer:
                //开始添加生产厂商
                confirm(0);
                break;
            case R.id.ll_confirm_producer:
                if (targetType == 0) {
                    //开始添加生产厂商
                    confirm(1);
                } else {
                    //跳转页面
                    getActivity(InpuutSupplyTypeActivity.class).putExtra(EXTRA_INVESTMENT_SUPPLIER_ID, investmentSupplierId).startActivity();
                }
                break;
        }
    }

    /**
     * 提交数据
     *
     * @param targetType 0：提交成功后清空表单继续添加，其他：提交成功后关闭页面
     */
    private void confirm(final int targetType) {
        String name = et_producer_name.getText().toString();
        String phone = et_producer_phone.getText().toString();
        String address = et_producer_address.getText().toString();
        //效验数据
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToastLong(context, "请输入生产商名称");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入生产商电话");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToastLong(context, "请输入生产商地址");
            return;
        }
        //供应商的id
        if (investmentSupplierId == -1) {
            ToastUtils.showToastLong(context, "请获取供应商的信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        //供应商的id
        map.put("attrInveSupplierId", investmentSupplierId);
        //厂商名
        map.put("manufacturerName", name);
        //手机号码
        map.put("manufacturerPhone", phone);
        //生产商地址
        map.put("manufacturerAddr", address);
        List<String> lcoalPath = new ArrayList<>();
        List<String> hsttPath = new ArrayList<>();
        if (pathList != null && pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                if (pathList.get(i).startsWith("http://") || pathList.get(i).startsWith("https://")) {
                    hsttPath.add(pathList.get(i));
                } else {
                    //本地的图片路径
                    lcoalPath.add(pathList.get(i));
                }
            }
            if (lcoalPath.size() > 0) {
                File[] files = new File[lcoalPath.size()];
                for (int i = 0; i < lcoalPath.size(); i++) {
                    files[i] = new File(lcoalPath.get(i));
                }
                // The File array is put under "files" only when at least one local image exists.
                map.put("files", files);
            }
            if (hsttPath.size() > 0) {
                //移除已被删除的原有图片
                Iterator<FileEntity> iterator = fileEntityList.iterator();
                while (iterator.hasNext()) {
                    FileEntity next = iterator.next();
                    if (!hsttPath.contains(next.getFilePathUrl())) {
                        iterator.remove();
                    }
                }
                if (fileEntityList != null && fileEntityList.size() > 0) {
                    Gson gson = new Gson();
                    map.put("filesJson", gson.toJson(fileEntityList));
                }
            }
        }
        // The record id is added only in edit mode.
        if (producerEntity != null) {
            //修改的id
            map.put("supplierManufacturerId", supplierManufacturerId);
        }
        showProgress("添加生产商信息……");
        RequestServer.enterManufacturer(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object extra) {
                super.onCallBack(success, msg, extra);
                // Progress is hidden and the server message shown for both outcomes; form state
                // changes only on success.
                hideProgress();
                toast(msg);
                if (success) {
                    if (targetType == 0) {
                        //继续完善信息
                        //清空数据
                        et_producer_name.setText("");
                        et_producer_address.setText("");
                        et_producer_phone.setText("");
                        // Clearing producerEntity and the id means the next submit carries no
                        // supplierManufacturerId; showImageData on the empty list leaves only the
                        // add tile.
                        pathList.clear();
                        producerEntity = null;
                        supplierManufacturerId = 0;
                        showImageData();
                    } else {
                        //结束当前页面
                        finish();
                        //刷新我的生产商信息
                        EventBus.getDefault().post("refreshMyProducer");
                    }
                }
            }
        });
    }

    /**
     * 接收图片返回
     *
     * @param action 事件动作
     * @param data   返回的数据
     */
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("addProducerAction".equals(action)) {
            // Selected paths are appended; since the album was capped at the remaining slots, the
            // total stays within five.
            String[] strings = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> files = Arrays.asList(strings);
            pathList.addAll(files);
            showImageData();
        }
    }

    /**
     * 为添加的图片配置图标
     */
    private void showImageData() {
        // Rebuilt from scratch on every change so the strip mirrors pathList exactly.
        flexbox_path.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (final String path : pathList) {
                View view_item = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_add = view_item.findViewById(R.id.img_add);
                ImageView img_delete = view_item.findViewById(R.id.img_delete);
                img_delete.setVisibility(View.VISIBLE);
                //展示图片
                ImageUtils.displayImage(img_add, path, R.mipmap.logo);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, i.e. the first entry equal to this path, then rebuilds
                        // the strip.
                        pathList.remove(path);
                        showImageData();
                    }
                });
                flexbox_path.addView(view_item);
            }
        }
        // The add tile follows the thumbnails unless five images are present, e.g. 4 paths give 4
        // thumbnails plus the add tile.
        if (pathList.size() != 5) {
            setDefaultImg();
        }
    }
}
