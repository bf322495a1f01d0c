/*
 * Collects a house description on one form and submits it for a price estimate. onCreate looks up
 * the views, fills the city from the shared request params, builds four single-choice tab rows and
 * wires the clicks. Pickers and callbacks then write each choice into int fields that start at -1,
 * or at 0 for the tab rows. Choices made on other screens come back through onDefaultEvent,
 * matched by event name. appraisal() checks login and the required fields in a fixed order, sends
 * the collected values through RequestServer.estimateHouse, and on success closes the screen and
 * posts a refresh event on EventBus.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseModeActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.entity.ProvinceBean;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 房屋估价
 */
public class HouseAppraisalActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    private TextView tv_city, tv_house_type, tv_item_bottom, tv_house_floor,
            tv_select_village, tv_house_orientation, tv_decoration_over_time;
    private LinearLayout ll_item_bottom, ll_house_number;
    private EditText et_give_area, et_build_area, et_unitNumber, et_roomNumber, et_floorNumber, et_decoration_cost;
    private ImageView img_item_bottom;
    private FlexboxLayout flexbox1, flexbox2, flexbox3, flexbox4;

    /**
     * Options for the decoration-age picker, filled by setZXTimeData with ids from -1 to 9 beside
     * their labels.
     */
    private ArrayList<ProvinceBean> zxTimeList = new ArrayList<>();
    /**
     * Tab labels for flexbox1 to flexbox4. A tab's array index becomes its tag, and that tag is
     * what gets stored and sent, so reordering an array changes the values submitted.
     */
    private String[] airs = {"南北通透", "东西通透", "通风一般", "通风不佳",};
    private String[] floorPositions = {"小区中心", "临出入口", "临街"};
    private String[] scenerys = {"无景观", "有景观"};
    private String[] noises = {"无噪音", "临近高架桥", "临近主干道", "临铁路"};

    /**
     * Set from a "village" event and reset to 0 when the city changes; it is sent together with
     * the village text.
     */
    private int villageId;
    /**
     * -1 means not chosen. appraisal() refuses to submit while room, hall, toilet, floor or
     * allFloor still hold it, and while direction is negative. decorateYearLen also starts at -1
     * but is sent without a check.
     */
    private int room = -1;
    private int hall = -1;
    private int toilet = -1;
    private int direction = -1;
    private int floor = -1;
    private int allFloor = -1;
    private int decorateYearLen = -1;
    /**
     * Index of the checked tab in each row. These are assigned only in onCheckedView, so an
     * untouched row sends 0, the same value as its first label.
     */
    private int ventilation;
    private int position;
    private int scenery;
    private int noise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_appraisal);
        isEvent = true;
        // initView must run first, because initData and initClick use the views it looks up.
        initView();
        initData();
        initClick();

    }

    private void initView() {
        ll_item_bottom = getView(R.id.ll_item_bottom);
        ll_house_number = getView(R.id.ll_house_number);
        tv_city = getView(R.id.tv_city);
        tv_house_type = getView(R.id.tv_house_type);
        tv_item_bottom = getView(R.id.tv_item_bottom);
        tv_house_floor = getView(R.id.tv_house_floor);
        tv_select_village = getView(R.id.tv_select_village);
        tv_house_orientation = getView(R.id.tv_house_orientation);
        tv_decoration_over_time = getView(R.id.tv_decoration_over_time);

        et_give_area = getView(R.id.et_give_area);
        et_build_area = getView(R.id.et_build_area);
        et_unitNumber = getView(R.id.et_unitNumber);
        et_roomNumber = getView(R.id.et_roomNumber);
        et_floorNumber = getView(R.id.et_floorNumber);
        et_decoration_cost = getView(R.id.et_decoration_cost);

        img_item_bottom = getView(R.id.img_item_bottom);
        flexbox1 = getView(R.id.flexbox1);
        flexbox2 = getView(R.id.flexbox2);
        flexbox3 = getView(R.id.flexbox3);
        flexbox4 = getView(R.id.flexbox4);
    }

    private void initData() {
        // Reads the city from the shared request params of OKHttpUtils; the cast requires that a
        // String is stored under that key.
        String city = (String) OKHttpUtils.getFinalParams("city");
        tv_city.setText(city);
        setZXTimeData();

        // Each row gets one inflated tab per label, tagged with its index, so onCheckedView can
        // map a checked tab back to a value without comparing text.
        for (int i = 0; i < airs.length; i++) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_house_bg, null);
            TextView tv_tab = inflate.findViewById(R.id.tv_tab);
            tv_tab.setText(airs[i]);
            tv_tab.setTag(i);
            flexbox1.addView(inflate);
            BravivioCheckGroupHelper.newInstance().bind(flexbox1, this);
        }
        for (int i = 0; i < floorPositions.length; i++) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_house_bg, null);
            TextView tv_tab = inflate.findViewById(R.id.tv_tab);
            tv_tab.setText(floorPositions[i]);
            tv_tab.setTag(i);
            flexbox2.addView(inflate);
            BravivioCheckGroupHelper.newInstance().bind(flexbox2, this);
        }
        for (int i = 0; i < scenerys.length; i++) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_house_bg, null);
            TextView tv_tab = inflate.findViewById(R.id.tv_tab);
            tv_tab.setText(scenerys[i]);
            tv_tab.setTag(i);
            flexbox3.addView(inflate);
            BravivioCheckGroupHelper.newInstance().bind(flexbox3, this);
        }
        for (int i = 0; i < noises.length; i++) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_house_bg, null);
            TextView tv_tab = inflate.findViewById(R.id.tv_tab);
            tv_tab.setText(noises[i]);
            tv_tab.setTag(i);
            flexbox4.addView(inflate);
            BravivioCheckGroupHelper.newInstance().bind(flexbox4, this);
        }
    }

    /**
     * 装修年限
     */
    private void setZXTimeData() {
        // The first entry, id -1, is the placeholder, and picking it stores -1 and clears the
        // label. Ids run one below the year count, so "3年内" has id 2.
        zxTimeList.add(new ProvinceBean(-1L, "请选择",null,null));
        zxTimeList.add(new ProvinceBean(0L, "1年内",null,null));
        zxTimeList.add(new ProvinceBean(1L, "2年内",null,null));
        zxTimeList.add(new ProvinceBean(2L, "3年内",null,null));
        zxTimeList.add(new ProvinceBean(3L, "4年内",null,null));
        zxTimeList.add(new ProvinceBean(4L, "5年内",null,null));
        zxTimeList.add(new ProvinceBean(5L, "6年内",null,null));
        zxTimeList.add(new ProvinceBean(6L, "7年内",null,null));
        zxTimeList.add(new ProvinceBean(7L, "8年内",null,null));
        zxTimeList.add(new ProvinceBean(8L, "9年内",null,null));
        zxTimeList.add(new ProvinceBean(9L, "10年及以上",null,null));
    }

    private void initClick() {
        // This activity is the listener for every control below, and onClick dispatches on the
        // view id.
        tv_item_bottom.setOnClickListener(this);
        findViewById(R.id.ll_select_city).setOnClickListener(this);
        findViewById(R.id.ll_select_village).setOnClickListener(this);
        findViewById(R.id.ll_house_type).setOnClickListener(this);
        findViewById(R.id.ll_house_orientation).setOnClickListener(this);
        findViewById(R.id.tv_appraisal).setOnClickListener(this);
        findViewById(R.id.ll_decoration_over_time).setOnClickListener(this);
        findViewById(R.id.ll_house_floor).setOnClickListener(this);
        findViewById(R.id.ll_item_input_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_decoration_over_time:
                /* 装修完成时间
                 */
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showCondition(context, "装修完成时间", zxTimeList, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String province, String provinceName, String city, String cityName, String district, String districtName) {
                        // The city argument is parsed as the chosen entry's id. For example "3年内"
                        // yields 2, while the placeholder yields -1, which also empties the label.
                        decorateYearLen = Integer.valueOf(city);
                        String s = Integer.valueOf(city) == -1 ? "" : cityName;
                        tv_decoration_over_time.setText(s);
                    }
                });
                break;
            case R.id.ll_house_floor:
                /**
                 * 楼层
                 */
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showSelectFloor(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String province, String provinceName, String city, String cityName, String district, String districtName) {
                        // Both values are stored one lower than the picker gives them: province 5
                        // and city 10 store floor 4 and allFloor 9. A value of 0 stores -1, which
                        // appraisal() treats as not chosen.
                        int i = Integer.valueOf(province);
                        int allFloor1 = Integer.valueOf(city);
                        // Only a valid pair is stored; an invalid one keeps the earlier choice and
                        // its label.
                        if (allFloor1 >= i) {
                            floor = i - 1;
                            allFloor = allFloor1 - 1;
                            // Placeholder labels are dropped, so the field shows only real
                            // choices.
                            String provinceName1 = "请选择".equals(provinceName) ? "" : provinceName;
                            String cityName1 = "请选择".equals(cityName) ? "" : cityName;
                            tv_house_floor.setText(provinceName1 + cityName1);
                        } else {
                            ToastUtils.showToastLong(context, "总楼层不能小于当前选择的楼层");
                        }
                    }
                });
                break;
            case R.id.ll_house_orientation:
                // The "enum" extra matches the "DirectionEnum" event handled in onDefaultEvent,
                // which sets direction and its label.
                getActivity(LeaseModeActivity.class)
                        .putExtra("enum", "DirectionEnum")
                        .putExtra("type", "朝向")
                        .startActivity();
                break;
            case R.id.ll_house_type:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showSelectHouseType(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String province, String provinceName, String city, String cityName, String district, String districtName) {
                        // Placeholder text in any column becomes empty in the label, but the
                        // numeric fields below are still set from the parsed values.
                        String s = provinceName.equals("请选择") ? "" : provinceName;
                        String s1 = cityName.equals("请选择") ? "" : cityName;
                        String s2 = districtName.equals("请选择") ? "" : districtName;
                        // room is stored one higher than the picker value, while hall and toilet
                        // are stored as given. Values 2, 1, 1 give room 3, hall 1, toilet 1.
                        room = Integer.valueOf(province) + 1;
                        hall = Integer.valueOf(city);
                        toilet = Integer.valueOf(district);
                        tv_house_type.setText(s + s1 + s2);
                    }
                });
                break;
            case R.id.ll_select_city:
                getActivity(ProvinceActivity.class)
                        .putExtra("isShowLocation", false)
                        .startActivity();
                break;
            case R.id.ll_select_village:
                // The village list is opened for the chosen city, so a city must be set first; its
                // text is passed along as an extra.
                if (StringUtils.isEmpty(tv_city.getText().toString())) {
                    ToastUtils.showToastLong(context, "请选择城市");
                    return;
                }
                getActivity(VillageActivity.class)
                        .putExtra("showType", 1)
                        .putExtra("city", tv_city.getText().toString())
                        .startActivity();
                break;
            case R.id.tv_appraisal:
                /**
                 * 开始评估
                 */
                appraisal();
                break;
            case R.id.ll_item_input_more:
                // Toggles the block of optional fields, and the label and arrow icon follow the
                // new state.
                if (ll_item_bottom.getVisibility() == View.VISIBLE) {
                    ll_item_bottom.setVisibility(View.GONE);
                    tv_item_bottom.setText(getResources().getString(R.string.houseAppraItem17));
                    img_item_bottom.setImageResource(R.mipmap.icon_bottom);
                } else {
                    ll_item_bottom.setVisibility(View.VISIBLE);
                    tv_item_bottom.setText(getResources().getString(R.string.houseAppraItem18));
                    img_item_bottom.setImageResource(R.mipmap.icon_top);
                }
                break;
        }
    }

    private void appraisal() {
        // Without a logged-in user nothing is read or checked; the register dialog is shown
        // instead.
        if (AppUtils.getUser() == null) {
            ToolUtils.showRegisterDialog(context);
            return;
        }
        String city = tv_city.getText().toString();
        String select_village = tv_select_village.getText().toString();
        String build_area = et_build_area.getText().toString();
        String give_area = et_give_area.getText().toString();
        String decoration_cost = et_decoration_cost.getText().toString();
        String roomNumber = et_roomNumber.getText().toString();
        String floorNumber = et_floorNumber.getText().toString();
        String unitNumber = et_unitNumber.getText().toString();

        // The checks run in this order and stop at the first failure, so each tap shows only one
        // toast. Give area, decoration cost and the house number inputs are optional and are sent
        // as entered, possibly empty.
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showToastLong(context, "请选择城市");
            return;
        }
        if (StringUtils.isEmpty(select_village)) {
            ToastUtils.showToastLong(context, "请选择小区");
            return;
        }
        if (StringUtils.isEmpty(build_area)) {
            ToastUtils.showToastLong(context, "请输入建筑面积");
            return;
        }
        if (room == -1 || hall == -1 || toilet == -1) {
            ToastUtils.showToastLong(context, "请选择户型");
            return;
        }
        // direction is tested with < 0 rather than == -1, so any negative id from the orientation
        // event also counts as not chosen.
        if (direction <0) {
            ToastUtils.showToastLong(context, "请选择朝向");
            return;
        }
        if (floor == -1 || allFloor == -1) {
            ToastUtils.showToastLong(context, "请选择楼层");
            return;
        }
        // decorateYearLen and the four tab values are sent without a check: -1 when no decoration
        // age was picked, and 0 for tab rows the user never touched.
        RequestServer.estimateHouse(city, villageId, select_village, floorNumber, unitNumber, roomNumber, build_area,
                room, hall, toilet, direction, floor, allFloor, give_area, decoration_cost, decorateYearLen,
                ventilation, position, scenery, noise, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean t, String msg, Object data) {
                        super.onCallBack(t, msg, data);
                        if (t) {
                            ToastUtils.showToastLong(context, "估价成功");
                            // On success the screen closes and the string "refreshActionGujia" is
                            // posted on EventBus for its subscribers. On failure the form stays
                            // filled, so the user can try again.
                            finish();
                            EventBus.getDefault().post("refreshActionGujia");
                        } else {
                            ToastUtils.showToastLong(context, "估价失败");
                        }
                    }
                });
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // Events are matched by name, and any other name is left to the base class call above.
        if ("chooseCity".equals(event)) {
            String stringExtra = intent.getStringExtra("cityName");
            // 换了城市，原来选的小区不再有效
            if (!StringUtils.equals(stringExtra, tv_city.getText().toString())) {
                villageId = 0;
                tv_select_village.setText(null);
            }
            tv_city.setText(stringExtra);
        } else if ("village".equals(event)) {
            String stringExtra = intent.getStringExtra("text");
            // The id is read from the extras bundle and the text goes to the label. The house
            // number fields are shown once a village is chosen.
            villageId = intent.getExtras().getInt("id");
            tv_select_village.setText(stringExtra);
            ll_house_number.setVisibility(View.VISIBLE);
        } else if ("DirectionEnum".equals(event)) {
            String stringExtra = intent.getStringExtra("text");
            direction = intent.getExtras().getInt("id");
            tv_house_orientation.setText(stringExtra);
        }
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView tv_tab = view.findViewById(R.id.tv_tab);
        switch (viewGroup.getId()) {
            case R.id.flexbox1:
                // The tag set in initData is the label's array index, so checking "临街" in flexbox2
                // stores position 2.
                ventilation = (Integer) tv_tab.getTag();
                break;
            case R.id.flexbox2:
                position = (Integer) tv_tab.getTag();
                break;
            case R.id.flexbox3:
                scenery = (Integer) tv_tab.getTag();
                break;
            case R.id.flexbox4:
                noise = (Integer) tv_tab.getTag();
                break;
            default:
                break;
        }

        // The checked tab gets white text on the item_hosue_bg_unselect background, and
        // onUnCheckView returns it to gray text on item_house_bg.
        tv_tab.setTextColor(getResources().getColor(R.color.white));
        tv_tab.setBackgroundResource(R.drawable.item_hosue_bg_unselect);
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView tv_tab = view.findViewById(R.id.tv_tab);
        tv_tab.setTextColor(Color.GRAY);
        tv_tab.setBackgroundResource(R.drawable.item_house_bg);
    }
}
