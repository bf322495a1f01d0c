/*
 * A form screen that publishes one of three posts: a search for something lost, a notice for
 * something found, or a thank-you note. Three top tabs set lost_type to 0, 1 or 2 and show or hide
 * the form sections that type uses. Picked photos and a chosen address arrive later in
 * onDefaultEvent, keyed by action, and fill imgPathList and the coordinates that the submit step
 * reads. The release button runs one of two validate-and-send methods; on success the screen
 * closes and a "refresh" string is posted on EventBus. An advert banner is loaded once when the
 * screen starts.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddVillageAddressActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LostPropertyActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    private EditText et_thankyou;
    private EditText et_user_name;
    private EditText et_money;
    private EditText et_phone;
    private EditText et_title;
    private EditText et_content;
    private EditText et_address;
    private TextView tv_lost_release_tab1;
    private TextView tv_lost_release_tab2;
    private TextView tv_lost_release_tab3;
    private TextView tv_time;
    private TextView tv_lost_type_tip;
    private LinearLayout ll_lost_property_type;
    private LinearLayout ll_lost_time;
    private LinearLayout ll_think_for;
    private LinearLayout ll_lost_address;
    private LinearLayout ll_lost_type;
    private LinearLayout ll_contact;
    private LinearLayout ll_money;
    private LinearLayout ll_advert_container;
    private CheckBox cb_thank;
    /**
     * Values: 0 is the first tab, 1 the second and 2 the third. Being an int field, it starts at
     * 0, so a submit before any tab is tapped follows the first-tab rules.
     */
    private int lost_type;//判定是什么方式
    /**
     * Local paths of the picked photos, in the order their thumbnails are shown; a delete button
     * removes its entry by this list's index.
     */
    private List<String> imgPathList = new ArrayList<>();
    /**
     * The tag of the selected type chip, set in onCheckedView; -1 means no chip has been chosen,
     * and releaseConfirm refuses to send in that case.
     */
    private int goodType = -1;

    /**
     * Mirrors cb_thank; while true, releaseConfirm sends -1 as the reward and ignores the money
     * text.
     */
    private boolean isChecked;

    /**
     * Filled only from the address screen's result and sent only for found posts; both stay 0 if
     * no result ever arrives.
     */
    private double longitude;
    private double latitude;

    private FlexboxLayout flexbox_layout_img;

    /**
     * Kept in the same order as advertData, which is built from it, so a banner position indexes
     * both lists.
     */
    private List<AdvertEntity> advertEntityList = new ArrayList<>();

    //所有广告图片地址
    private List<String> advertData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_property);
        isEvent = true;
        // initView must run first, because initData and initClick use the view fields it assigns.
        initView();
        initData();
        initClick();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_lost_release_tab1 = getView(R.id.tv_lost_release_tab1);
        tv_lost_release_tab2 = getView(R.id.tv_lost_release_tab2);
        tv_lost_release_tab3 = getView(R.id.tv_lost_release_tab3);
        tv_time = getView(R.id.tv_time);
        tv_lost_type_tip = getView(R.id.tv_lost_type_tip);
        et_address = getView(R.id.et_address);
        et_title = getView(R.id.et_title);
        et_content = getView(R.id.et_content);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_money = getView(R.id.et_money);
        et_thankyou = getView(R.id.et_thankyou);
        flexbox_layout_img = getView(R.id.flexbox_layout_img);
        ll_advert_container = getView(R.id.ll_advert_container);
        ll_lost_property_type = getView(R.id.ll_lost_property_type);
        ll_lost_type = getView(R.id.ll_lost_type);
        ll_money = getView(R.id.ll_money);
        ll_lost_time = getView(R.id.ll_lost_time);
        ll_lost_address = getView(R.id.ll_lost_address);
        ll_contact = getView(R.id.ll_contact);
        ll_think_for = getView(R.id.ll_think_for);
        cb_thank = getView(R.id.cb_thank);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Adds the add-photo tile before any thumbnails, so it stays the first child of the photo
        // strip.
        uploadPhoto();
        // Chip selection in the type group calls back into onCheckedView and onUnCheckView on this
        // activity.
        BravivioCheckGroupHelper.newInstance().bind(ll_lost_property_type, this);
        UserEntity userEntity = AppUtils.getUser();
        // Pre-fills the contact name and phone only when a user is stored; otherwise the fields
        // keep their layout defaults.
        if (userEntity != null) {
            et_user_name.setText(userEntity.getMemberLoginName());
            et_phone.setText(userEntity.getMemberPhone());
        }
        showAdvert();
    }

    /**
     * 查询当前页面的广告图
     */
    private void showAdvert() {
        // Only a successful, non-empty reply replaces the container with a banner. A successful
        // empty or null reply shows the logo background instead, and a failed request leaves the
        // container unchanged.
        RequestServer.showAdvert(14, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, List<AdvertEntity> data) {
                super.onCallBackEntity(isOk, message, data);
                if (isOk) {
                    advertEntityList = data;
                    if (data != null && data.size() > 0) {
                        advertData.clear();
                        for (AdvertEntity advertEntity : data) {
                            advertData.add(advertEntity.getAdvertImageUrl());
                        }
                        // Clears earlier content so that a repeated load does not stack banners.
                        ll_advert_container.removeAllViews();
                        MyAdvertView myAdVertView = new MyAdvertView(context, advertData);
                        myAdVertView.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Opens the tapped advert using its jump type and URL, read from
                                // the entity at the same position.
                                AppUtils.showAdvertConnect(context, advertEntityList.get(position).getJumpType(), advertEntityList.get(position).getAdvertUrl());
                            }
                        });
                        ll_advert_container.addView(myAdVertView);
                    } else {
                        ll_advert_container.setBackgroundResource(R.mipmap.logo);
                    }
                }
            }
        });
    }

    /**
     * Adds the tile that opens the album. Its limit is 5 minus the photos already chosen, so with
     * 3 picked the album allows 2 more.
     */
    private void uploadPhoto() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_default_bg_img, null);
        ImageView img_default = view.findViewById(R.id.img_default);
        img_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - imgPathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });
        flexbox_layout_img.addView(view);
    }

    /**
     * 初始化监听事件
     */
    private void initClick() {
        tv_lost_release_tab1.setOnClickListener(this);
        tv_lost_release_tab2.setOnClickListener(this);
        tv_lost_release_tab3.setOnClickListener(this);
        ll_lost_time.setOnClickListener(this);
        ll_lost_address.setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        // While the box is checked, the money field is disabled. Unchecking enables it again with
        // its old text still in place.
        cb_thank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LostPropertyActivity.this.isChecked = isChecked;
                if (isChecked) {
                    et_money.setEnabled(false);
                } else {
                    et_money.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first, then the ids this screen owns are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lost_release_tab1:
                lost_type = 0;
                changeTopTab(tv_lost_release_tab1);
                break;
            case R.id.tv_lost_release_tab2:
                lost_type = 1;
                changeTopTab(tv_lost_release_tab2);
                break;
            case R.id.tv_lost_release_tab3:
                lost_type = 2;
                changeTopTab(tv_lost_release_tab3);
                break;
            case R.id.ll_lost_time:
                // The picked day is written to tv_time as yyyy-MM-dd; releaseConfirm later reads
                // that text as receiveTime.
                BravivioPickerView.getInstance().showTime(context, "捡到的时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.ll_lost_address:
                // The chosen address comes back as an EXTRA_ADRESS_ACTION event handled in
                // onDefaultEvent.
                getActivity(AddVillageAddressActivity.class).startActivity();
                break;
            case R.id.btn_release:
                // The thank-you tab has its own request; the lost and found tabs share
                // releaseConfirm.
                if (lost_type == 2) {
                    releaseGoodConfirm();
                } else {
                    releaseConfirm();
                }
                break;
        }
    }

    /**
     * Sends a thank-you post. It checks title, message and the person thanked in that order and
     * stops at the first empty one with a toast. It then builds the parameters and calls
     * publishGratitude.
     */
    private void releaseGoodConfirm() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String thankPerson = et_thankyou.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请填写标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToastLong(context, "请输入你要感觉的话");
            return;
        }
        if (StringUtils.isEmpty(thankPerson)) {
            ToastUtils.showToastLong(context, "请输入你要感谢的人");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("description", content);
        params.put("toUser", thankPerson);
        params.put("userId", AppUtils.getUser().getMemberId());

        // The images key is added only when at least one photo was picked, with one File per
        // stored path in list order.
        if (imgPathList.size() > 0) {
            File[] images = new File[imgPathList.size()];
            for (int i = 0; i < imgPathList.size(); i++) {
                images[i] = new File(imgPathList.get(i));
            }
            params.put("images", images);
        }

        showProgress("发布中……");
        RequestServer.publishGratitude(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object data) {
                super.onCallBack(isOk, message, data);
                // The progress dialog is hidden and the server's message is shown for both success
                // and failure; only success closes the screen.
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isOk) {
                    finish();
                    EventBus.getDefault().post("refresh");
                }
            }
        });
    }

    /**
     * Sends a lost or found post. It checks title, description, contact name, phone and type chip
     * in that order; found posts must also have a time and an address. The first failed check
     * shows a toast and returns without sending.
     */
    private void releaseConfirm() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String userName = et_user_name.getText().toString();
        String time = tv_time.getText().toString();
        String address = et_address.getText().toString();
        String money = et_money.getText().toString();
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请填写标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToastLong(context, "请描述一下(人/物/宠物)的特征");
            return;
        }
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入联系人");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入电话号码");
            return;
        }
        if (goodType == -1) {
            ToastUtils.showToastLong(context, "请选择失物类型");
            return;
        }
        if (lost_type == 1) {
            if (StringUtils.isEmpty(time)) {
                ToastUtils.showToastLong(context, "请选择捡到的时间");
                return;
            }
            // Only the address text is checked. The coordinates come separately from the address
            // screen and stay 0 if it never returned any.
            if (StringUtils.isEmpty(address)) {
                ToastUtils.showToastLong(context, "请选择捡到的地址");
                return;
            }


        }
        Map<String, Object> params = new HashMap<>();
        // The server value is the reverse of the tab index: the first tab (0) sends 1 and the
        // second tab (1) sends 0.
        params.put("lostType", lost_type == 0 ? 1 : 0);
        params.put("resType", goodType);
        params.put("title", title);
        params.put("description", content);
        params.put("contactName", userName);
        params.put("contactPhone", phone);
        params.put("userId", AppUtils.getUser().getMemberId());
        // Found posts carry place and time; lost posts carry a reward instead, so each request
        // holds only one of these groups.
        if (lost_type == 1) {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("address", address);
            params.put("receiveTime", time);
        } else {
            // A checked box sends the integer -1; otherwise the typed text is sent as a string,
            // e.g. "50", or an empty string if nothing was entered.
            params.put("rewardAmount", isChecked ? -1 : money);
        }
        if (imgPathList.size() > 0) {
            File[] images = new File[imgPathList.size()];
            for (int i = 0; i < imgPathList.size(); i++) {
                images[i] = new File(imgPathList.get(i));
            }
            params.put("images", images);
        }
        showProgress("发布……");
        RequestServer.publishPropertry(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object data) {
                super.onCallBack(isOk, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isOk) {
                    finish();
                    EventBus.getDefault().post("refresh");
                }
            }
        });
    }


    /**
     * Shows the sections the chosen tab needs. The first tab shows type, reward and contact; the
     * second shows type, time, address and contact; the third shows only the thanked-person field.
     * The label and hint text change to match.
     */
    private void changeTopTab(TextView tv) {
        if (tv == tv_lost_release_tab1) {
            ll_lost_type.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.VISIBLE);
            ll_lost_time.setVisibility(View.GONE);
            ll_lost_address.setVisibility(View.GONE);
            ll_contact.setVisibility(View.VISIBLE);
            ll_think_for.setVisibility(View.GONE);
            tv_lost_type_tip.setText("寻找类型");
            et_content.setHint("丢失的物品(人/宠物)描述");
        } else if (tv == tv_lost_release_tab2) {
            et_content.setHint("捡到的物品(人/宠物)描述");
            tv_lost_type_tip.setText("拾到类型");
            ll_lost_type.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.GONE);
            ll_lost_time.setVisibility(View.VISIBLE);
            ll_lost_address.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.VISIBLE);
            ll_think_for.setVisibility(View.GONE);
        } else {
            et_content.setHint("感谢的话");
            ll_lost_time.setVisibility(View.GONE);
            ll_lost_address.setVisibility(View.GONE);
            ll_lost_type.setVisibility(View.GONE);
            ll_money.setVisibility(View.GONE);
            ll_contact.setVisibility(View.GONE);
            ll_think_for.setVisibility(View.VISIBLE);
        }
        // All three tabs are reset to gray before the chosen one is highlighted, so exactly one
        // tab looks selected.
        tv_lost_release_tab1.setBackgroundColor(getResourceColor(R.color.lightGray));
        tv_lost_release_tab1.setTextColor(Color.GRAY);
        tv_lost_release_tab2.setBackgroundColor(getResourceColor(R.color.lightGray));
        tv_lost_release_tab2.setTextColor(Color.GRAY);
        tv_lost_release_tab3.setBackgroundColor(getResourceColor(R.color.lightGray));
        tv_lost_release_tab3.setTextColor(Color.GRAY);
        tv.setBackgroundColor(getResourceColor(R.color.colorAccent));
        tv.setTextColor(getResourceColor(R.color.white));
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (BravivioAlbumActivity.class.getSimpleName().equals(action)) {
            // New picks are appended to the earlier ones, so the photo count grows across album
            // visits; the album limit in uploadPhoto keeps the total at 5.
            List<String> imagePathList = Arrays.asList((String[]) data.getSerializableExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            imgPathList.addAll(imagePathList);
            if (imgPathList.size() > 0) {
                // Rebuilds the photo strip from scratch: the add tile first, then one thumbnail
                // for each path.
                flexbox_layout_img.removeAllViews();
                uploadPhoto();
                setShowSelectForAlbum();
            }
        } else if (AddVillageActivity.EXTRA_ADRESS_ACTION.equals(action)) {
            // Runs only when the result carries extras; a missing latitude or longitude falls back
            // to 0.
            if (data.getExtras() != null) {
                String address = data.getStringExtra(AddVillageActivity.EXTRA_ADRESS);
                latitude = data.getDoubleExtra(AddVillageActivity.EXTRA_ADRESS_LATITUDE, 0);
                longitude = data.getDoubleExtra(AddVillageActivity.EXTRA_ADRESS_LONGITUDE, 0);
                et_address.setText(address);
            }
        }
    }

    /**
     * Appends one thumbnail per path, following the add tile. Each delete button removes its own
     * index and then rebuilds the whole strip, so the indices are captured again. For example,
     * deleting index 1 of three photos leaves two, whose new buttons hold 0 and 1.
     */
    private void setShowSelectForAlbum() {
        for (int i = 0; i < imgPathList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_house_img, null);
            ImageView img = view.findViewById(R.id.img_house);
            ImageView img_delete = view.findViewById(R.id.img_delete);
            // Each thumbnail image is loaded at 80 by 80.
            ImageUtils.glideImage(img, imgPathList.get(i), 80, 80);
            final int finalI = i;
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgPathList.remove(finalI);
                    flexbox_layout_img.removeAllViews();
                    uploadPhoto();
                    setShowSelectForAlbum();
                }
            });
            flexbox_layout_img.addView(view);
        }
    }


    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setBackgroundResource(R.drawable.border_release);
        textView.setTextColor(getResourceColor(R.color.white));
        goodType = NumberUtils.formatToInt(textView.getTag());
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.GRAY);
        textView.setBackgroundResource(R.drawable.border_gray);
    }
}
