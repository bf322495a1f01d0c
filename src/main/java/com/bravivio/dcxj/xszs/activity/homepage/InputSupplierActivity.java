/*
 * Collects a new supplier's details, checks them according to the chosen supplier type and submits
 * them, with any picked image files, to the server. Two check groups drive shared state: the type
 * group sets tagType and reshapes the form through changeLayout, and the sex group sets
 * contactsSex. Tapping an image opens the album picker, and the chosen path comes back through
 * onDefaultEvent into imgPath, IDfrontPath or IDbackPath. A verification code is requested for the
 * contact phone, with a 60-second lockout on the button. A successful enrollment closes this
 * screen and opens AddProducerActivity with the new supplier id.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.SupplierEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 录入供应商界面
 */
public class InputSupplierActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    /**
     * Sent as the EXTRA_DO_ACTION value when picking the ID front photo, and compared against the
     * action in onDefaultEvent, so both uses must stay equal.
     */
    public static final String EXTRA_ID_FRONT = "id_front";
    /**
     * Same pairing as EXTRA_ID_FRONT, for the back of the ID card.
     */
    public static final String EXTRA_ID_BACK = "id_back";
    /**
     * Holds 0 or 1 from the sex group. As an int field it starts at 0, so 0 is sent unless a sex
     * option with a tag above 3 is checked.
     */
    private int contactsSex;
    private EditText et_company_name;
    private TextView tv_get_veri_code;
    private TextView tv_contacts_tip;
    private TextView tv_upload_license_tip;
    private ImageView img_license;
    private ImageView img_ID_front;
    private ImageView img_ID_back;
    /**
     * Album result paths start as null until a picture comes back. StringUtils.isEmpty treats null
     * as empty during validation.
     */
    private String imgPath;
    private String IDfrontPath;
    private String IDbackPath;
    private LinearLayout ll_supplier_type;
    private LinearLayout ll_company_name;
    private LinearLayout ll_business_license_name;
    private LinearLayout ll_business_license_code;
    private LinearLayout ll_ID;
    private LinearLayout ll_user_sex;
    private LinearLayout ll_company_fixed_phone;
    private LinearLayout ll_department;
    private EditText et_veri_code;
    private EditText et_contacts_phone;
    private EditText et_contacts_name;
    private EditText et_department;
    private EditText et_input_fixed_phone;
    private EditText et_input_license;
    private EditText et_licens_name;
    /**
     * Holds the supplier type: 0, 1, or any other value for the individual branch. It selects both
     * the visible layout and the validation branch in inputProduct, and starts at 0 as an int
     * field.
     */
    private int tagType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_supplier);
        isEvent = true;
        // initView must run first, because initData and initClick dereference the view fields it
        // fills.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        this.ll_supplier_type = getView(R.id.ll_supplier_type);
        this.ll_company_name = getView(R.id.ll_company_name);
        this.ll_business_license_name = getView(R.id.ll_business_license_name);
        this.ll_business_license_code = getView(R.id.ll_business_license_code);
        this.ll_user_sex = getView(R.id.ll_user_sex);
        this.ll_company_fixed_phone = getView(R.id.ll_company_fixed_phone);
        this.ll_department = getView(R.id.ll_department);
        this.ll_ID = getView(R.id.ll_ID);
        this.et_company_name = getView(R.id.et_company_name);
        this.et_licens_name = getView(R.id.et_licens_name);
        this.et_input_license = getView(R.id.et_input_license);
        this.et_department = getView(R.id.et_department);
        this.et_contacts_name = getView(R.id.et_contacts_name);
        this.et_input_fixed_phone = getView(R.id.et_input_fixed_phone);
        this.et_contacts_phone = getView(R.id.et_contacts_phone);
        this.et_veri_code = getView(R.id.et_veri_code);
        this.tv_contacts_tip = getView(R.id.tv_contacts_tip);
        this.tv_get_veri_code = getView(R.id.tv_get_veri_code);
        this.tv_upload_license_tip = getView(R.id.tv_upload_license_tip);
        this.img_license = getView(R.id.img_license);
        this.img_ID_front = getView(R.id.img_ID_front);
        this.img_ID_back = getView(R.id.img_ID_back);
    }

    private void initData() {
        // Both groups report to this activity's onCheckedView, which tells them apart only by the
        // checked view's numeric tag. Supplier-type options therefore need tags below 3, and sex
        // options need 3 or more.
        BravivioCheckGroupHelper.newInstance()
                .bind(ll_supplier_type,this,0);
        BravivioCheckGroupHelper.newInstance()
                .bind(ll_user_sex,this,0);
    }

    private void initClick() {
        img_license.setOnClickListener(this);
        img_ID_front.setOnClickListener(this);
        img_ID_back.setOnClickListener(this);
        tv_get_veri_code.setOnClickListener(this);
        // The submit button is not kept in a field; onClick matches it by id.
        findViewById(R.id.tv_input_product).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_license:           //点击上传执照
                // The license pick sends no EXTRA_DO_ACTION, and onDefaultEvent handles its result
                // under the album class's simple name as the action.
                Intent intent1 = new Intent();
                intent1.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent1.getExtras());
                break;
            case R.id.img_ID_front:          //点击上传
                Intent intent2 = new Intent();
                // onDefaultEvent routes results whose action equals EXTRA_ID_FRONT to the ID front
                // slot.
                intent2.putExtra("EXTRA_DO_ACTION", EXTRA_ID_FRONT);
                intent2.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context,intent2.getExtras());
                break;
            case R.id.img_ID_back:
                Intent intent3 = new Intent();
                intent3.putExtra("EXTRA_DO_ACTION", EXTRA_ID_BACK);
                intent3.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context,intent3.getExtras());
                break;
            case R.id.tv_get_veri_code:       //获取验证码按钮
                getVerificationCode();
                break;
            case R.id.tv_input_product:
                inputProduct();
                break;
        }
    }


    private void inputProduct() {
        String licensName = et_licens_name.getText().toString();
        String licenseNum = et_input_license.getText().toString();
        String companyName = et_company_name.getText().toString();
        String department = et_department.getText().toString();
        String fixedPhone = et_input_fixed_phone.getText().toString();
        String contactName = et_contacts_name.getText().toString();
        String contactPhone = et_contacts_phone.getText().toString();
        String veriCode = et_veri_code.getText().toString();
        // The contact fields are required for every supplier type. They are checked before any map
        // is built, in the order name, phone, code.
        if (StringUtils.isEmpty(contactName)) {
            toast("请输入联系人");
            return;
        }
        if (StringUtils.isEmpty(contactPhone)) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(veriCode)) {
            toast("请输入验证码");
            return;
        }
        // The map is partly filled before the type-specific checks. If a check fails the method
        // returns, the map is dropped and nothing is sent.
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("attrInveSupplierType", tagType);
        // The license file is attached whenever a path exists, including for individual suppliers
        // whose form hides the license image.
        if (StringUtils.isNotEmpty(imgPath)) {
            postMap.put("licenseImgFile", new File(imgPath));
        }
        postMap.put("contactName", contactName);
        postMap.put("contactPhone", contactPhone);
        postMap.put("contactSex", contactsSex);
        postMap.put("code", veriCode);
        postMap.put("userId", AppUtils.getUser().getMemberId());
        // Each branch mirrors what changeLayout shows for that type. Type 0 requires the license
        // image, the license name and the license number.
        if (tagType == 0) {
            if (StringUtils.isEmpty(imgPath)) {
                toast("请上传执照或行业许可证");
                return;
            } else if (StringUtils.isEmpty(licensName)) {
                toast("请输入营业执照名");
                return;
            } else if (StringUtils.isEmpty(licenseNum)) {
                toast("请输入营业执照号码");
                return;
            }
            postMap.put("licenseName", licensName);
            postMap.put("licenseNum", licenseNum);
        } else if (tagType == 1) {
            if (StringUtils.isEmpty(imgPath)) {
                toast("请上传执照或行业许可证");
                return;
            } else if (StringUtils.isEmpty(companyName)) {
                toast("请输入公司名称");
                return;
            } else if (StringUtils.isEmpty(licenseNum)) {
                toast("请输入营业执照号码");
                return;
            } else if (StringUtils.isEmpty(department)) {
                toast("请输入所属部门名称");
                return;
            } else if (StringUtils.isEmpty(fixedPhone)) {
                toast("请输入固定电话");
                return;
            }
            // Type 1 has no license-name field on screen, so the company name is sent under the
            // licenseName key.
            postMap.put("licenseName", companyName);
            postMap.put("department", department);
            postMap.put("telephone", fixedPhone);
            postMap.put("licenseNum", licenseNum);
        } else {                              //个体
            if (StringUtils.isEmpty(IDfrontPath)) {
                toast("请上传身份证正面照");
                return;
            } else if (StringUtils.isEmpty(IDbackPath)) {
                toast("请上传身份证反面照");
                return;
            }
            postMap.put("idCardFImgFile", new File(IDfrontPath));
            postMap.put("idCardBImgFile", new File(IDbackPath));
        }

        showProgress("上传供应商数据……");
        // The callback runs when the server answers. The map carries File objects for whichever
        // images were attached above.
        RequestServer.supplierEnroll(postMap, new SimpleHttpCallBack<SupplierEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, SupplierEntity obj) {
                super.onCallBackEntity(status, msg, obj);
                // The progress dialog is hidden and the server message is shown for both outcomes;
                // only success navigates.
                hideProgress();
                toast(msg);
                if (status) {
                    // The form is finished before the next screen starts. obj is read only on
                    // success, when its supplier id is passed on together with target_type 1.
                    finish();
                    getActivity(AddProducerActivity.class)
                            .putExtra("investment_supplier_id", obj.getAttrInveSupplierId())
                            .putExtra("target_type", 1)
                            .startActivity();
                }
            }
        });

    }

    /**
     * 倒计时
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on every tick so a new code cannot be requested until
            // onFinish. The label shows whole seconds left: 45200 ms remaining becomes 45200 /
            // 1000 = 45 and reads "45s".
            tv_get_veri_code.setClickable(false);
            tv_get_veri_code.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // Runs after the 60 seconds elapse, or when called directly from the sendCode failure
            // path, to unlock the button.
            tv_get_veri_code.setClickable(true);
            tv_get_veri_code.setText("获取验证码");
        }
    };

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        String contactPhone = et_contacts_phone.getText().toString();
        if (StringUtils.isEmpty(contactPhone)) {
            toast("请输入手机号码");
            return;
        }
        // The countdown starts before the request returns, so the button locks at once and only a
        // failed response unlocks it early.
        downTimer.start();
        RequestServer.sendCode(contactPhone, 28, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object object) {
                super.onCallBack(status, msg, object);
                if (!status) {
                    // The timer is cancelled first so it stops ticking, then calling onFinish
                    // resets the button text and makes it clickable.
                    downTimer.cancel();
                    downTimer.onFinish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Each branch stores the returned single-image path and previews it, using the logo as
        // placeholder. Picking again replaces the earlier path.
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(action)) {
            imgPath = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_license, imgPath, R.mipmap.logo);
        } else if (EXTRA_ID_FRONT.equals(action)) {
            IDfrontPath = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_ID_front, IDfrontPath, R.mipmap.logo);
        } else if (EXTRA_ID_BACK.equals(action)) {
            IDbackPath = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_ID_back, IDbackPath, R.mipmap.logo);
        }
    }

    /**
     * 根据供应商类型显示不同布局
     */
    private void changeLayout(int type) {
        // Type 0 shows the license name, number and image. Hidden fields keep their text, but
        // inputProduct sends only the fields for the current tagType.
        if (type == 0) {
            ll_business_license_name.setVisibility(View.VISIBLE);
            ll_business_license_code.setVisibility(View.VISIBLE);
            img_license.setVisibility(View.VISIBLE);
            tv_upload_license_tip.setVisibility(View.VISIBLE);
            ll_ID.setVisibility(View.GONE);
            tv_contacts_tip.setText("联系人：");
            tv_upload_license_tip.setText("点击上传执照\n如有行业许可证请上传");
            ll_company_name.setVisibility(View.GONE);
            ll_department.setVisibility(View.GONE);
            ll_company_fixed_phone.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_business_license_name.setVisibility(View.GONE);
            ll_business_license_code.setVisibility(View.VISIBLE);
            img_license.setVisibility(View.VISIBLE);
            tv_upload_license_tip.setVisibility(View.VISIBLE);
            ll_ID.setVisibility(View.GONE);
            tv_contacts_tip.setText("招商联系人：");
            tv_upload_license_tip.setText("点击上传执照\n行业许可证");
            ll_company_name.setVisibility(View.VISIBLE);
            ll_department.setVisibility(View.VISIBLE);
            ll_company_fixed_phone.setVisibility(View.VISIBLE);
        } else {
            ll_business_license_name.setVisibility(View.GONE);
            ll_business_license_code.setVisibility(View.GONE);
            img_license.setVisibility(View.GONE);
            tv_upload_license_tip.setVisibility(View.GONE);
            tv_contacts_tip.setText("联系人：");
            ll_ID.setVisibility(View.VISIBLE);
            ll_company_name.setVisibility(View.GONE);
            ll_department.setVisibility(View.GONE);
            ll_company_fixed_phone.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCheckedView(ViewGroup rootView, View checkedView) {
        // Every child of both bound groups must be a TextView, or this cast throws.
        TextView textView = (TextView) checkedView;
        textView.setTextColor(getResourceColor(R.color.white));
        textView.setBackgroundResource(R.drawable.border_release);
        int tag = NumberUtils.formatToInt(textView.getTag());
        if (tag < 3) {
            tagType = tag;
            changeLayout(tagType);
        } else {
            // Tag 3 maps to 0 and any higher tag maps to 1; for example, tag 4 gives contactsSex
            // 1.
            contactsSex = tag == 3?0:1;
        }
    }

    @Override
    public void onUnCheckView(ViewGroup rootView, View unCheckedView) {
        // Reverts the white text and release border that onCheckedView applied, back to the gray
        // styling.
        TextView textView = (TextView) unCheckedView;
        textView.setTextColor(Color.GRAY);
        textView.setBackgroundResource(R.drawable.border_gray);
    }
}
