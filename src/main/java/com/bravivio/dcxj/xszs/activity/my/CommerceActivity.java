/*
 * Collects a commercial property's location and attributes, checks them and asks the server for a
 * price estimate, which is shown in a centred popup. Location is picked in a chain. The city
 * arrives through onDefaultEvent, then the district and street come back from activities started
 * for result. A district can only be picked after a city, and a street only after a district.
 * Changing to a different city clears the district and street, so the chain must be walked again
 * before the estimate button passes validation.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseModeActivity;
import com.bravivio.dcxj.xszs.entity.PriceEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.PriceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 概述：商业房价参考
 */
public class CommerceActivity extends BravivioBaseSlidingActivity {

    private EditText etHouseName, etFloor,etHowFloor, etRoom, etOffice, etToilet,etHouseArea;

    private TextView tvCity, tvCityArea, tvRoad, tvOrientation;
    private TextView tvLease, tvQiuzu, tvJoinLease;
    private Button btnBeginCount;
    private LinearLayout llCity, llCityArea, llRoad, llOrientation;

    //城市、城市区域
    private String city, cityArea;
    /**
     * Orientation id from the picker's request 5 result; it is replaced by -1 at submit time
     * whenever no orientation text is shown.
     */
    private int orientationId;
    //租售类型（1、2、3 分别对应 tvLease、tvQiuzu、tvJoinLease）
    private int typeId = 1;

    /**
     * The three type tabs in the order tvLease, tvQiuzu, tvJoinLease, so index 0 matches the
     * default typeId of 1; change() walks this list to reset every tab.
     */
    private List<TextView> list = new ArrayList<>();
    // 面积
    private double houseArea ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerce);
        isEvent = true;
        initView();
        initClick();
    }

    private void initView() {
        llCity = (LinearLayout) findViewById(R.id.llCity);
        llCityArea = (LinearLayout) findViewById(R.id.llCityArea);
        llRoad = (LinearLayout) findViewById(R.id.llRoad);
        llOrientation = (LinearLayout) findViewById(R.id.llOrientation);

        etHouseName = (EditText) findViewById(R.id.etHouseName);
        etFloor = (EditText) findViewById(R.id.etFloor);
        etHowFloor = (EditText) findViewById(R.id.etHowFloor);
        etRoom = (EditText) findViewById(R.id.etRoom);
        etOffice = (EditText) findViewById(R.id.etOffice);
        etToilet = (EditText) findViewById(R.id.etToilet);
        etHouseArea = (EditText) findViewById(R.id.etHouseArea);

        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCityArea = (TextView) findViewById(R.id.tvCityArea);
        tvRoad = (TextView) findViewById(R.id.tvRoad);
        tvOrientation = (TextView) findViewById(R.id.tvOrientation);

        tvLease = (TextView) findViewById(R.id.tvLease);
        tvQiuzu = (TextView) findViewById(R.id.tvQiuzu);
        tvJoinLease = (TextView) findViewById(R.id.tvJoinLease);

        btnBeginCount = (Button) findViewById(R.id.btnBeginCount);

        //将TextView添加到集合中，切换时选中的有背景图和字体颜色改变
        list.clear();
        list.add(tvLease);
        list.add(tvQiuzu);
        list.add(tvJoinLease);
        // Highlights the lease tab at start so the look matches the default typeId of 1.
        change(list.get(0));

    }

    private void initClick() {
        // The activity itself listens to all eight views, and onClick routes by view id.
        btnBeginCount.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llCityArea.setOnClickListener(this);
        llRoad.setOnClickListener(this);
        llOrientation.setOnClickListener(this);

        tvLease.setOnClickListener(this);
        tvQiuzu.setOnClickListener(this);
        tvJoinLease.setOnClickListener(this);
    }

    /**
     * 切换租售类型时改变背景图和字体颜色
     * @param tv
     */
    public void change(TextView tv) {
        // Resets every tab to the plain colour and background, then highlights tv, so only one tab
        // stays highlighted when tv is one of the list.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setTextColor(getResources().getColor(R.color.colorTitle));
            list.get(i).setBackgroundResource(R.drawable.textbox);
        }
        tv.setTextColor(getResources().getColor(R.color.colorAccent));
        tv.setBackgroundResource(R.drawable.textbox_orange);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //估算
            case R.id.btnBeginCount:
                //弹框
                setDataFromIntent();
                break;
            //城市
            case R.id.llCity:
                // Started without a request code, so the chosen city comes back through
                // onDefaultEvent with the event "cityName", not through onActivityResult.
                getActivity(LocationHouseAddressActivity.class).startActivity();
                break;
            //城市区域
            case R.id.llCityArea:
                // city stays null until a city event arrives, so the district picker is blocked
                // until then; the city is passed under the key "city".
                if (city != null) {
                    Intent intent = new Intent(CommerceActivity.this, CityareaActivity.class);
                    intent.putExtra("city", city);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.showToastLong(context, "请先选择城市");
                }
                break;
            //路段选择
            case R.id.llRoad:
                // cityArea is set by the request 2 result and cleared when the city changes, so a
                // street can only be picked for the current district.
                if (cityArea != null) {
                    Intent intent1 = new Intent(CommerceActivity.this, StreetActivity.class);
                    intent1.putExtra("cityArea", cityArea);
                    startActivityForResult(intent1, 3);
                } else {
                    ToastUtils.showToastLong(context, "请先选择区域");
                }
                break;
            //朝向
            case R.id.llOrientation:
                // Opens the generic picker with the enum name "DirectionEnum" and the title 朝向;
                // the picked id and text come back under request code 5.
                Intent intent2 = new Intent(CommerceActivity.this, LeaseModeActivity.class);
                intent2.putExtra("enum", "DirectionEnum");
                intent2.putExtra("type", "朝向");
                startActivityForResult(intent2, 5);
                break;
            case R.id.tvLease:
                // 设置字体颜色
                change(tvLease);
                // typeId follows the tab: 1 for tvLease, 2 for tvQiuzu, 3 for tvJoinLease, and it
                // is sent unchanged with the estimate.
                typeId = 1;
                break;
            case R.id.tvQiuzu:
                change(tvQiuzu);
                typeId = 2;
                break;
            case R.id.tvJoinLease:
                change(tvJoinLease);
                typeId = 3;
                break;
        }
    }

    //回参
    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);

        //城市
        if ("cityName".equals(event)) {
            // Only a different city resets the chain: picking city B after city A clears cityArea
            // and both the district and street labels, while picking city A again keeps them.
            if (intent.getExtras() != null) {
                String newCity = intent.getStringExtra("city");
                if (!TextUtils.equals(newCity, city)) {
                    cityArea = null;
                    tvCityArea.setText("");
                    tvRoad.setText("");
                }
                city = newCity;
                tvCity.setText(city);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs result code 1 and non-null data from the picker; any other result,
        // such as backing out, leaves the fields and labels as they were.
        if (requestCode == 2 && resultCode == 1 && data != null) {
            cityArea = data.getStringExtra("cityArea");
            tvCityArea.setText(cityArea);
        } else if (requestCode == 3 && resultCode == 1 && data != null) {
            // The street is kept only as label text, which setDataFromIntent reads back.
            String street = data.getStringExtra("street");
            tvRoad.setText(street);
        } else if (requestCode == 5 && resultCode == 1 && data != null) {
            String text = data.getStringExtra("text");
            orientationId = data.getExtras().getInt("id");
                tvOrientation.setText(text);
        }
    }

    /**
     * 校验输入并提交估算
     */
    private void setDataFromIntent() {
        // Location is read from the labels, so a label cleared by a city change counts as not
        // chosen.
        String cityStr = tvCity.getText().toString();
        String cityAreaStr = tvCityArea.getText().toString();
        String streetStr = tvRoad.getText().toString();
        String houseNameStr = etHouseName.getText().toString();
        String floorStr = etFloor.getText().toString();
        String howfloorStr = etHowFloor.getText().toString();
        String roomStr = etRoom.getText().toString();
        String officeStr = etOffice.getText().toString();
        String toiletStr = etToilet.getText().toString();

        // Checks run in the order city, district, street, name and area, and the first one that
        // fails shows its toast and stops the request; floor, room, office and toilet values are
        // sent even when empty.
        if (TextUtils.isEmpty(cityStr)) {
            ToastUtils.showToastLong(context, "请先选择城市");
            return;
        }
        if (TextUtils.isEmpty(cityAreaStr)) {
            ToastUtils.showToastLong(context, "请先选择区域");
            return;
        }
        if (TextUtils.isEmpty(streetStr)) {
            ToastUtils.showToastLong(context, "请先选择街道");
            return;
        }
        if (TextUtils.isEmpty(houseNameStr)) {
            ToastUtils.showToastLong(context, "请先输入小区名");
            return;
        }

        // Empty or non-numeric text, such as ".", is rejected with the same toast.
        if (!etHouseArea.getText().toString().equals("")) {
            try {
                // For example "85.5" becomes 85.5; the field is overwritten on every press that
                // reaches the request, so an area from an earlier press is never sent.
                this.houseArea = Double.parseDouble(etHouseArea.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showToastLong(context,"请先填写房屋面积");
                return;
            }
        }else {
            ToastUtils.showToastLong(context,"请先填写房屋面积");
            return;
        }

        // With no orientation shown the request gets -1; otherwise it gets the id from the request
        // 5 result.
        if (tvOrientation.getText().toString().equals("")) {
            orientationId = -1;
        }

        RequestServer.estimateShop(
                cityStr, cityAreaStr, streetStr, houseNameStr,houseArea,
                floorStr, howfloorStr,roomStr, officeStr, toiletStr,
                orientationId, typeId, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String msg, Object data) {
                        super.onCallBack(success, msg, data);
                        if (success) {
                            // On success the payload is parsed into PriceEntity and its price and
                            // total go to the popup; on failure the server message is shown in an
                            // alert with an empty title.
                            PriceEntity priceEntity = JSON.parseObject(data.toString(), PriceEntity.class);
                            double tempRent = priceEntity.getPrice();
                            double tempTotal = priceEntity.getTotalPrice();

                            showMenu(tempRent,tempTotal);

                        } else {
                            DialogUtils.alert(CommerceActivity.this, "", msg);
                        }
                    }
                });
    }

    /**
     * 测算成功弹框
     *
     * @param tempRent  参考价格
     * @param tempTotal 参考总价
     */
    private void showMenu(double tempRent, double tempTotal) {
        // Builds a popup holding a PriceView that fills it, passing the popup and the two prices
        // to the view. The popup is 120 px narrower than the screen and is shown centred over a
        // mask.
        BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(this);
        PriceView mPriceView = new PriceView(this);
        mPriceView.setData(bravivioPopupMenu, tempRent, tempTotal);
        bravivioPopupMenu.addItem(mPriceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setMenuWidth((int) DensityUtils.getWidthInPx() - 120)
                .showFromCenterMask();
    }
}
