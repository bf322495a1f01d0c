/*
 * Shows option pickers, built with the pickerview library's OptionsPickerView and TimePickerView,
 * for dates, years, regions, streets, subway stations, schools, house layout, floor, orientation,
 * fitment, stairs, payment, rent term, server enums and canned reply phrases, and passes the
 * chosen positions, ids and texts back through listener interfaces. Picker data comes from three
 * places: lists the caller passes in, JSON asset files read through GetJsonDataUtil and mapped
 * with Gson, and RequestServer callbacks. The asset loaders store their results in instance fields
 * such as options1Items, options2Items, options3Items and the per-kind lists. Each picker's
 * selection callback later reads those fields by the same positions the picker reports, so they
 * must stay in step with what the picker was given. The region, house-type and floor pickers parse
 * on a worker thread held in the shared thread field and then build the picker on the UI thread,
 * which needs the Context to be an Activity.
 */
package com.bravivio.dcxj.xszs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CommonWordEntity;
import com.bravivio.dcxj.xszs.entity.DirectionEntity;
import com.bravivio.dcxj.xszs.entity.FitmentEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.entity.FloorBean;
import com.bravivio.dcxj.xszs.entity.JsonBean;
import com.bravivio.dcxj.xszs.entity.LadderEntity;
import com.bravivio.dcxj.xszs.entity.LocalHouseTypeBean;
import com.bravivio.dcxj.xszs.entity.PaymentTypeEntity;
import com.bravivio.dcxj.xszs.entity.ProvinceBean;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.entity.StreetEntity;
import com.bravivio.dcxj.xszs.entity.SubwayEntity;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectStreetListener;
import com.bravivio.dcxj.xszs.listener.OnSelectListener;
import com.bravivio.dcxj.xszs.listener.onOptionsSelectSchoolListener;
import com.bravivio.dcxj.xszs.listener.onOptionsSelectSubwayListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.GetJsonDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every picker method builds a new picker on each call. The parsed asset data, the worker thread
 * and the handler are instance fields, so callers that reuse one instance also share that state.
 */
public class BravivioPickerView {

    /**
     * getInstance only reads this field. When it holds an instance, every caller of getInstance
     * shares that instance's option lists, thread field and handler.
     */
    public static BravivioPickerView bravivioPickerView;

    /**
     * Returns bravivioPickerView when it is set. Otherwise it returns a new instance, and this
     * method does not assign that instance to the field.
     */
    public static BravivioPickerView getInstance() {
        if (bravivioPickerView == null) {
            return new BravivioPickerView();
        }
        return bravivioPickerView;
    }

    /**
     * The type argument decides which date and time columns the TimePickerView shows. The chosen
     * date goes straight to the caller's listener, so this method keeps no state.
     */
    public void showTime(Context context, String title, TimePickerView.Type type, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pvTime = new TimePickerView.Builder(context, listener).setTitleText(title).setTitleColor(context.getResources().getColor(R.color.colorOrange)).setSubmitColor(context.getResources().getColor(R.color.colorOrange)).setCancelColor(context.getResources().getColor(R.color.colorOrange))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(type).build();
        pvTime.show();
    }


    //时间
    public void showYearTime(Context context, String title, OnSelectListener onSelectListener) {
        // Holds 201 labels, from 1900年 to 2100年. A label's index is its year minus 1900, and both
        // the start position and the callback rely on that.
        final List<String> list = new ArrayList<>();
        int startYear = 1900;
        int currPosition = 0;
        // currPosition counts the years from 1900 up to the year before the current one, which
        // equals the current year's index. In 2024 it ends at 124, list.get(124) is "2024年", and
        // setSelectOptions(currPosition) opens the picker on the current year.
        for (int i = startYear; i <= 2100; i++) {
            list.add(i + "年");
            if (i <= Calendar.getInstance().get(Calendar.YEAR) - 1) {
                currPosition++;
            }
        }


        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index, not a year: the year is 1900 + options1. The label passed
                // with it carries the 年 suffix.
                onSelectListener.onSelect(options1, list.get(options1));
            }
        }).setTitleText(title)//标题
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setSelectOptions(currPosition)
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }


    /**
     * 选择条件
     *
     * @param context
     * @param title
     * @param provinceBeanList1
     * @param onOptionsSelectResultListener
     */
    public void showCondition(Context context, String title, ArrayList<ProvinceBean> provinceBeanList1, OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Shows a single column of caller-supplied ProvinceBean items. Only the third and fourth
        // listener arguments are filled, with the chosen bean's id as text and its picker text;
        // the other four are null.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String cityArea = provinceBeanList1.get(options1).getPickerViewText();
                // The id is turned into a String by concatenating it with an empty string, so the
                // listener always gets text.
                String cityAreaId = provinceBeanList1.get(options1).getId() + "";
                onOptionsSelectResultListener.cityInfo(null, null, cityAreaId, cityArea, null, null);
            }
        }).setTitleText(title)//标题
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0, 1)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .build();
        optionsPickerView.setPicker(provinceBeanList1);
        optionsPickerView.show();
    }

    /**
     * 选择城市
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showCityPickerView(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // The thread field is shared with showSelectHouseType and showSelectFloor. Each of the
        // three starts a worker only while the field is still null, and each assigns it before
        // calling start.
        if (thread == null) {  //如果已创建就不再重新创建子线程了
            // The worker parses BRCity.json into the option fields first, then posts the picker
            // build to the UI thread through runOnUiThread, because views have to be created
            // there. The cast throws ClassCastException unless context is an Activity.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 写子线程中的操作,解析省市区数据
                    initJsonData(context);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runs only after initJsonData has returned, so options1Items,
                            // options2Items and options3Items are filled before setPicker reads
                            // them.
                            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    List<JsonBean.AreaBean> selectedAreas = options1Items.get(options1).getCity().get(option2).getAreas();
                                    // The three positions index nested lists that run in parallel.
                                    // options1Items gives the province id and name, its city list
                                    // gives the city id, options2Items gives the city name and
                                    // options3Items gives the area name. When the chosen city has
                                    // no areas the area id is "", which matches the "" placeholder
                                    // the loader put in the third column.
                                    onOptionsSelectResultListener.cityInfo(options1Items.get(options1).getProvinceId(), options1Items.get(options1).getProvince(),
                                            options1Items.get(options1).getCity().get(option2).getCityId(), options2Items.get(options1).get(option2),
                                            selectedAreas == null || selectedAreas.isEmpty() ? "" : selectedAreas.get(options3).getAreaId(), options3Items.get(options1).get(option2).get(options3));
                                }
                            }).setTitleText("地区选择")
                                    .setDividerColor(Color.BLACK)
                                    .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                                    .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                                    .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                                    .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                                    .setContentTextSize(20)
                                    .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                    .setOutSideCancelable(false)
                                    .build();
                            // In the three-level form the second and third lists need one row for
                            // each first-level item and one entry for each second-level item. The
                            // loader adds "" rows so that a city without areas still has a
                            // third-column position 0.
                            optionsPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
                            optionsPickerView.show();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * 选择市区
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showCityForServer(Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Builds the same three-level region picker as showCityPickerView, but from the server's
        // list instead of BRCity.json. The callback may run after this method has returned, and
        // the picker appears only then.
        RequestServer.selectData(new SimpleHttpCallBack<List<JsonBean>>() {
            @Override
            public void onCallBackEntity(boolean isTrue, String message, List<JsonBean> beans) {
                super.onCallBackEntity(isTrue, message, beans);
                // On failure only the server message is shown. On success with a null or empty
                // list nothing is shown at all.
                if (isTrue) {
                    if (beans != null && beans.size() > 0) {
                        ArrayList<JsonBean> jsonBean = new ArrayList<>();
                        jsonBean.addAll(beans);
                        // options1Items is replaced with the new list, while options2Items and
                        // options3Items below are appended to. Their rows line up with
                        // options1Items only when those two lists are empty before this loop.
                        options1Items = jsonBean;
                        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                            List<JsonBean.CityBean> city = jsonBean.get(i).getCity();
                            // city.size() is read without a null check, so every province in the
                            // response has to carry a city list.
                            for (int c = 0; c < city.size(); c++) {//遍历该省份的所有城市
                                String cityName = city.get(c).getCity();
                                // cityIds and areaIds gather every city and area id in the order
                                // they are met, across all loads made with this instance.
                                cityIds.add(city.get(c).getCityId());
                                cityList.add(cityName);//添加城市
                                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                                List<JsonBean.AreaBean> areas = city.get(c).getAreas();
                                // For a city with areas A and B, the row added to the third column
                                // is [A, B]. For a city with none it is [""].
                                if (areas != null && areas.size() != 0) {
                                    for (int d = 0; d < areas.size(); d++) {
                                        String AreaName = areas.get(d).getArea();
                                        areaIds.add(areas.get(d).getAreaId());
                                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                                    }
                                } else {
                                    city_AreaList.add("");
                                }
                                province_AreaList.add(city_AreaList);//添加该省所有地区数据
                            }
                            options2Items.add(cityList);
                            options3Items.add(province_AreaList);
                        }
                        // The selection mapping is the same as in showCityPickerView. The area id
                        // is "" when the chosen city has no area list, and the area name is then
                        // the "" placeholder.
                        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                List<JsonBean.AreaBean> selectedAreas = options1Items.get(options1).getCity().get(option2).getAreas();
                                onOptionsSelectResultListener.cityInfo(options1Items.get(options1).getProvinceId(), options1Items.get(options1).getProvince(),
                                        options1Items.get(options1).getCity().get(option2).getCityId(), options2Items.get(options1).get(option2),
                                        selectedAreas == null || selectedAreas.isEmpty() ? "" : selectedAreas.get(options3).getAreaId(), options3Items.get(options1).get(option2).get(options3));
                            }
                        }).setTitleText("地区选择")
                                .setDividerColor(Color.BLACK)
                                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                                .setContentTextSize(20)
                                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                .setOutSideCancelable(false)
                                .build();
                        optionsPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
                        optionsPickerView.show();
                    }


                } else {
                    // Reached when the request reports failure. The server's own message is shown
                    // to the user.
                    AIntent.doAlert(message);
                }
            }
        });

    }

    /***
     * 选择街道
     *
     * @param context
     * @param entityList
     * @param onOptionsSelectStreetListener
     */
    public void showStreetPickerView(Context context, ArrayList<StreetEntity> entityList, OnOptionsSelectStreetListener onOptionsSelectStreetListener) {
        // Shows a single column of caller-supplied StreetEntity items. The callback returns the
        // chosen street's name and id, both read from entityList at the reported position.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectStreetListener.streetResult(entityList.get(options1).getStreeName(), entityList.get(options1).getStreetId());
            }
        }).setTitleText("街道选择")
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0, 1)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        optionsPickerView.setPicker(entityList);
        optionsPickerView.show();
    }


    /***
     * 选择地铁
     *
     * @param context
     * @param subwayEntities
     * @param stationNames
     * @param onOptionsSelectSubwayListener
     */
    public void showSubwayPickerView(Context context, ArrayList<SubwayEntity> subwayEntities, ArrayList<ArrayList<String>> stationNames, onOptionsSelectSubwayListener onOptionsSelectSubwayListener) {
        // Shows two columns. subwayEntities is the first and stationNames the second, and
        // stationNames.get(i) has to list the stations of subwayEntities.get(i) in display order.
        // The callback returns the line name, the station name and the station's position within
        // its line.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectSubwayListener.showSubwayResult(subwayEntities.get(options1).getName(), stationNames.get(options1).get(option2), option2);
            }
        }).setTitleText("街道选择")
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        optionsPickerView.setPicker(subwayEntities, stationNames);
        optionsPickerView.show();
    }


    /***
     * 选择学校
     *
     * @param context
     * @param entityList
     * @param onOptionsSelectShoolListener
     */
    public void showSchoolPickerView(Context context, ArrayList<SchoolEntity> entityList, onOptionsSelectSchoolListener onOptionsSelectShoolListener) {
        // Shows a single column of caller-supplied schools. The callback returns the chosen
        // school's name and id.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectShoolListener.showSchoolName(entityList.get(options1).getSchoolName(), entityList.get(options1).getSchoolId());
            }
        }).setTitleText("学校选择")
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        optionsPickerView.setPicker(entityList);
        optionsPickerView.show();
    }


    /**
     * Set to true by mHandler when initJsonData or initJsonHouseTypeData posts MSG_LOAD_SUCCESS.
     */
    private boolean isLoaded = false;
    /**
     * Appended by initJsonData and showCityForServer, one entry per city or area met, in the order
     * met.
     */
    private List<String> cityIds = new ArrayList<>();
    private List<String> areaIds = new ArrayList<>();


    /**
     * These are the message codes posted to mHandler. The region and house-type loaders post
     * MSG_LOAD_SUCCESS when they finish. parseData, parseHouseTypeData and parseFloorData post
     * MSG_LOAD_FAILED when parsing throws.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The worker used by showCityPickerView, showSelectHouseType and showSelectFloor. A non-null
     * value stops all three from starting another one.
     */
    private Thread thread;

    /**
     * Handler(Callback) binds to the Looper of the thread that creates this object, so an instance
     * has to be built on a thread that has a Looper. Messages sent from the worker thread are then
     * handled on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int i = msg.what;
            // Only MSG_LOAD_SUCCESS changes state; any other code falls through. Returning false
            // lets the Handler's own handleMessage run as well.
            switch (i) {
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
            return false;
        }
    });


    /**
     * Parsed floor.json entries. They form the first column of the floor picker and are read by
     * its callback for the floor label.
     */
    private ArrayList<FloorBean> floorBeanArrayList = new ArrayList<>();
    /**
     * The first column of the region picker. It is filled from BRCity.json or from the server
     * response, and the region callbacks read province and city data from it.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * These are the second and third columns used by the region, house-type, floor and ladder
     * pickers. Loaders append rows here, and each callback reads row options1, so rows have to
     * follow the same order as the first column they were built with.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();  //第三级选项
    /**
     * Replaced by initJsonHouseDirection and initJsonFitment each time their picker is shown, so
     * the callback reads the list that picker was given.
     */
    private ArrayList<DirectionEntity> houseDirection = new ArrayList<>();
    private ArrayList<FitmentEntity> fitmentList = new ArrayList<>();

    /**
     * Replaced by initJsonLadderHousehold on every call. It is the first column of the stairs
     * picker.
     */
    private ArrayList<LadderEntity> ladderList = new ArrayList<>();

    /**
     * paymentList is replaced by initJsonPayment, and wordsList by initParseWords, right before
     * the matching picker is built.
     */
    private ArrayList<PaymentTypeEntity> paymentList = new ArrayList<>();
    private ArrayList<CommonWordEntity> wordsList = new ArrayList<>();

    /**
     * The first column of the house-type picker: rooms, each room with halls and each hall with
     * toilets.
     */
    private ArrayList<LocalHouseTypeBean> houseTypeBeans = new ArrayList<>();


    /**
     * 选择户型(卧室数量)
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showSelectHouseType(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Uses the same worker-then-UI-thread pattern as showCityPickerView, over HouseType.json.
        // The three levels are rooms, halls for each room and toilets for each hall.
        if (thread == null) {  //如果已创建就不再重新创建子线程了
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 写子线程中的操作,解析户型数据
                    initJsonHouseTypeData(context);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    LocalHouseTypeBean.HallBean selectedHall = houseTypeBeans.get(options1).getHalls().get(option2);
                                    List<LocalHouseTypeBean.ToiletBean> selectedToilets = selectedHall.getToilets();
                                    // Returns the room id and name, the hall id, the hall name
                                    // from options2Items, then the toilet id and name. The toilet
                                    // id is "" when the hall has no toilets, which matches the ""
                                    // placeholder in the third column.
                                    onOptionsSelectResultListener.cityInfo(String.valueOf((houseTypeBeans.get(options1).getRoomId())),
                                            houseTypeBeans.get(options1).getRoomName(), String.valueOf(selectedHall.getHallId()),
                                            options2Items.get(options1).get(option2),
                                            selectedToilets == null || selectedToilets.isEmpty() ? "" : String.valueOf(selectedToilets.get(options3).getToiletId()), options3Items.get(options1).get(option2).get(options3));
                                }
                            }).setTitleText("户型")
                                    .setDividerColor(Color.BLACK)
                                    .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                                    .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                                    .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                                    .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                                    .setContentTextSize(20)
                                    .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                    .setOutSideCancelable(true)
                                    .build();
                            // The first column is the parsed bean list itself, while the other two
                            // columns are the string rows built by initJsonHouseTypeData.
                            optionsPickerView.setPicker(houseTypeBeans, options2Items, options3Items);//三级选择器
                            optionsPickerView.show();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * 选择楼层
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showSelectFloor(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Shows a two-level floor picker from floor.json. It is parsed on the worker thread and
        // shown on the UI thread, under the same shared thread check as the region picker.
        if (thread == null) {  //如果已创建就不再重新创建子线程了
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 写子线程中的操作,解析楼层数据
                    initJsonFloorData(context);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                // Positions, not entity ids, are returned as the two ids: options1
                                // and option2 as strings, with the labels from floorBeanArrayList
                                // and options2Items. The last two arguments are null.
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    onOptionsSelectResultListener.cityInfo(String.valueOf(options1),
                                            floorBeanArrayList.get(options1).getCurrFloor(), String.valueOf(option2),
                                            options2Items.get(options1).get(option2), null, null);
                                }
                            }).setTitleText("楼层")
                                    .setDividerColor(Color.BLACK)
                                    .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                                    .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                                    .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                                    .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                                    .setContentTextSize(20)
                                    .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                    .setOutSideCancelable(true)
                                    .build();
                            // Two-level form, so options2Items has to hold one row for each
                            // floorBeanArrayList entry at the same index.
                            optionsPickerView.setPicker(floorBeanArrayList, options2Items);//二级选择器
                            optionsPickerView.show();
                        }
                    });
                }
            });
            thread.start();
        }
    }


    /**
     * 选择朝向
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showHouseDirection(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Parses direction.json on the calling thread right before the picker is built, so
        // houseDirection holds exactly what this picker shows.
        initJsonHouseDirection(context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Only the first two listener arguments are filled: the direction id as text and its
            // name.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectResultListener.cityInfo(String.valueOf(houseDirection.get(options1).getDirectionID()),
                        houseDirection.get(options1).getDirection(), null, null, null, null);
            }
        }).setTitleText("朝向")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(houseDirection);
        optionsPickerView.show();
    }


    /**
     * 选择装修
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showHouseFitment(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Parses fitment.json synchronously, replacing fitmentList, before the single-column
        // picker is built.
        initJsonFitment(context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Only the first two listener arguments are filled: the fitment id as text and its
            // name.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectResultListener.cityInfo(String.valueOf(fitmentList.get(options1).getFitmentID()),
                        fitmentList.get(options1).getFitment(), null, null, null, null);
            }
        }).setTitleText("装修")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(fitmentList);
        optionsPickerView.show();
    }


    /**
     * 租期
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showRentTime(final Context context, String title, int maxTime, final OnSelectListener onOptionsSelectResultListener) {
        // Builds one entry per month from 0 to maxTime - 1, with the id equal to the index. For
        // example, maxTime 3 gives 0个月, 1个月 and 2个月, and a maxTime of 0 or less gives an empty
        // picker.
        final List<FlagEntity> list = new ArrayList<>();
        for (int i = 0; i < maxTime; i++) {
            FlagEntity enumEntity = new FlagEntity();
            enumEntity.setId(i);
            enumEntity.setText(i + "个月");
            list.add(enumEntity);
        }
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Returns the entry id, which equals the chosen position, together with its label.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectResultListener.onSelect(list.get(options1).getId(), list.get(options1).getText());
            }
        }).setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();

        optionsPickerView.setPicker(list);
        optionsPickerView.show();

    }

    /**
     * 枚举数据选择
     *
     * @param context
     * @param onSelectResultListener
     */
    public void showEnumData(final Context context, final String enumType, final String title, final OnSelectListener onSelectResultListener) {

        // Asks the server for the values of enumType. They are shown in one column only once the
        // callback arrives.
        RequestServer.showEnums(enumType, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean isTrue, String message, List<FlagEntity> flagEntities) {
                super.onCallBackEntity(isTrue, message, flagEntities);
                if (isTrue) {
                    // The entries are copied into a final list so the selection callback can index
                    // the same data the picker shows.
                    final ArrayList<FlagEntity> list = new ArrayList<>();
                    list.addAll(flagEntities);

                    OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            onSelectResultListener.onSelect(list.get(options1).getId(), list.get(options1).getText());
                        }
                    }).setTitleText(title)
                            .setDividerColor(Color.BLACK)
                            .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                            .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                            .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                            .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                            .setContentTextSize(20)
                            .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                            .setOutSideCancelable(true)
                            .build();

                    optionsPickerView.setPicker(list);
                    optionsPickerView.show();
                } else {
                    // The failure branch shows a fixed message instead of the server's message.
                    AIntent.doAlert("暂无数据");
                }


            }
        });

    }

    /**
     * 梯户
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showLadderHouseholdData(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Loads ladder.json, which appends one household row per stair to options2Items, then
        // shows stairs and households as two columns. setSelectOptions(1) opens the picker on the
        // second stair entry.
        initJsonLadderHousehold(context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Returns the stair id and name, then the household position as text and its label
            // from options2Items.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectResultListener.cityInfo(String.valueOf(ladderList.get(options1).getStairsID()),
                        ladderList.get(options1).getStairs(), String.valueOf(option2), options2Items.get(options1).get(option2), null, null);
            }
        }).setTitleText("梯户")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setContentTextSize(20)
                .setSelectOptions(1)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(ladderList, options2Items);//二级选择器
        optionsPickerView.show();
    }


    /**
     * 付款方式
     *
     * @param context
     * @param onOptionsSelectResultListener
     */
    public void showPaymentType(final Context context, final OnOptionsSelectResultListener onOptionsSelectResultListener) {
        // Parses paymentType.json synchronously, replacing paymentList, then shows it as one
        // column.
        initJsonPayment(context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Only the first two listener arguments are filled: the payment id as text and its
            // name.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onOptionsSelectResultListener.cityInfo(String.valueOf(paymentList.get(options1).getPaymentID()),
                        paymentList.get(options1).getPayment(), null, null, null, null);
            }
        }).setTitleText("付款方式")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.colorOrange))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.colorOrange))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(paymentList);
        optionsPickerView.show();
    }

    /***
     * 常用语
     *
     * @param context
     * @param type
     * @param onOptionsSelectSchoolListener
     */
    public void showChangYongYu(Context context, int type, onOptionsSelectSchoolListener onOptionsSelectSchoolListener) {
        // type chooses which reply-phrase asset to load. initParseWords replaces wordsList before
        // the picker reads it, and this picker uses black and white colours instead of orange.
        initParseWords(context, type);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // A null listener is allowed here; the choice is then dropped without a call.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (onOptionsSelectSchoolListener != null) {
                    onOptionsSelectSchoolListener.showSchoolName(wordsList.get(options1).getWord(), wordsList.get(options1).getWordId());
                }
            }
        }).setTitleText("常用语回复")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.black))
                .setCancelColor(context.getResources().getColor(R.color.black))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.black))//确定按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.black))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(wordsList);
        optionsPickerView.show();
    }


    /**
     * Maps type values 0 to 4 onto one asset file each. Any other value leaves Json null,
     * StringUtils.isNotEmpty then fails, and wordsList becomes empty.
     */
    private void initParseWords(Context context, int type) {
        String Json = null;
        if (type == 0) {
            Json = new GetJsonDataUtil().getJson(context, "NewSecondHouseWords.json");
        } else if (type == 1) {
            Json = new GetJsonDataUtil().getJson(context, "shops.json");
        } else if (type == 2) {
            Json = new GetJsonDataUtil().getJson(context, "office.json");
        } else if (type == 3) {
            Json = new GetJsonDataUtil().getJson(context, "renting.json");
        } else if (type == 4) {
            Json = new GetJsonDataUtil().getJson(context, "RentOffice.json");
        }

        ArrayList<CommonWordEntity> list = new ArrayList<>();
        try {
            // A null or empty asset string skips parsing, which leaves an empty list.
            if (StringUtils.isNotEmpty(Json)) {
                JSONArray jsonArray = new JSONArray(Json);
                Gson gson = new Gson();
                CommonWordEntity bean;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is turned back into JSON text and handed to Gson, which
                    // maps it onto CommonWordEntity.
                    bean = gson.fromJson(jsonArray.optJSONObject(i).toString(), CommonWordEntity.class);
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            // After a JSONException the list keeps the entries parsed before the error.
            e.printStackTrace();
        }
        // The list is replaced, not appended to, so repeated calls do not pile up phrases.
        wordsList = list;
    }

    /**
     * On malformed JSON the replaced paymentList holds whatever parsed before the error.
     */
    private void initJsonPayment(Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "paymentType.json");
        paymentList = parsePaymentTypeData(Json);  //用Gson 转成实体
    }

    /**
     * ladderList is replaced with the parsed list, but each call appends one row per stair to
     * options2Items.
     */
    private void initJsonLadderHousehold(Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "ladder.json");
        ArrayList<LadderEntity> jsonBean = parseLadderData(Json);  //用Gson 转成实体
        ladderList = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历梯
            ArrayList<String> cityList = new ArrayList<>();//该梯的户列表（第二级）
            List<LadderEntity.Households> cityHouseholds = ladderList.get(i).getHouseholdList();
            // A stair with no households gets a single "" row, so the second column has an entry
            // at every first-column index.
            if (cityHouseholds == null || cityHouseholds.size() == 0) {
                cityList.add("");
            } else {
                for (int c = 0; c < cityHouseholds.size(); c++) {//遍历该梯的所有户
                    String cityName = cityHouseholds.get(c).getHousehold();
                    cityList.add(cityName);//添加户
                }
            }
            options2Items.add(cityList);
        }
    }


    /**
     * Replaces fitmentList with the parsed asset on each call.
     */
    private void initJsonFitment(Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "fitment.json");
        fitmentList = parseFitmentData(Json);  //用Gson 转成实体
    }


    /**
     * Replaces houseDirection with the parsed asset on each call.
     */
    private void initJsonHouseDirection(Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "direction.json");
        houseDirection = parseDirectionData(Json);  //用Gson 转成实体
    }


    /**
     * Runs on the worker thread started by showSelectFloor. It fills floorBeanArrayList and
     * appends one floor row per entry to options2Items.
     */
    private void initJsonFloorData(final Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "floor.json");
        ArrayList<FloorBean> jsonBean = parseFloorData(Json);  //用Gson 转成实体
        floorBeanArrayList = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历第一级楼层
            ArrayList<String> cityList = new ArrayList<>();//对应的楼层列表（第二级）
            List<FloorBean.AllFloorBean> cityHouseholds = floorBeanArrayList.get(i).getAllFloor();
            // An entry with no floors gets a single "" row, so the second column keeps one row per
            // first-column entry.
            if (cityHouseholds == null || cityHouseholds.size() == 0) {
                cityList.add("");
            } else {
                for (int c = 0; c < cityHouseholds.size(); c++) {//遍历所有楼层
                    String cityName = cityHouseholds.get(c).getFloor();
                    cityList.add(cityName);//添加楼层
                }

            }

            options2Items.add(cityList);
        }
    }

    /**
     * Runs on the worker thread. For a room with halls H1 and H2, where H1 has toilet T1 and H2
     * has none, it appends [H1, H2] to options2Items and [[T1], [""]] to options3Items.
     */
    private void initJsonHouseTypeData(final Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "HouseType.json");
        ArrayList<LocalHouseTypeBean> jsonBean = parseHouseTypeData(Json);  //用Gson 转成实体
        houseTypeBeans = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历室
            ArrayList<String> cityList = new ArrayList<>();//该室的厅列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该室的所有卫列表（第三级）
            List<LocalHouseTypeBean.HallBean> cityHallBeans = jsonBean.get(i).getHalls();
            // getHalls() is read without a null check, so every room in the asset has to carry a
            // hall list.
            for (int c = 0; c < cityHallBeans.size(); c++) {//遍历该室的所有厅
                String cityName = cityHallBeans.get(c).getHallName();
                cityList.add(cityName);//添加厅
                ArrayList<String> city_AreaList = new ArrayList<>();//该厅的卫列表

                //如果无卫数据，添加空字符串，防止三个选项长度不匹配造成崩溃
                List<LocalHouseTypeBean.ToiletBean> toiletBeans = cityHallBeans.get(c).getToilets();
                if (toiletBeans == null || toiletBeans.size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < toiletBeans.size(); d++) {
                        String AreaName = toiletBeans.get(d).getToiletName();
                        city_AreaList.add(AreaName);//添加卫
                    }
                }
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // Posted after all rows are added. mHandler then sets isLoaded on the thread it is bound
        // to.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Runs on the worker thread started by showCityPickerView. It replaces options1Items and
     * appends one city row and one area table per province to options2Items and options3Items.
     */
    private void initJsonData(final Context context) {//解析数据
        String Json = new GetJsonDataUtil().getJson(context, "BRCity.json");
        ArrayList<JsonBean> jsonBean = parseData(Json);  //用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            List<JsonBean.CityBean> cityCities = jsonBean.get(i).getCity();
            // getCity() is read without a null check, so every province in BRCity.json has to
            // carry a city list.
            for (int c = 0; c < cityCities.size(); c++) {//遍历该省份的所有城市
                String cityName = cityCities.get(c).getCity();
                cityIds.add(cityCities.get(c).getCityId());
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                List<JsonBean.AreaBean> areaBeans = cityCities.get(c).getAreas();
                // A city with no areas gets [""] as its third-column row, so position 0 exists for
                // it.
                if (areaBeans == null || areaBeans.size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < areaBeans.size(); d++) {
                        String AreaName = areaBeans.get(d).getArea();
                        areaIds.add(areaBeans.get(d).getAreaId());
                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // Posted once every province has been processed. It marks the region data as loaded
        // through mHandler.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array string one element at a time with Gson. A JSONException stops the loop,
     * and the list keeps the items added before it; other runtime exceptions reach the caller.
     */
    private ArrayList<PaymentTypeEntity> parsePaymentTypeData(String result) {//Gson 解析
        ArrayList<PaymentTypeEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            PaymentTypeEntity entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), PaymentTypeEntity.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same element-by-element Gson parsing as parsePaymentTypeData, into LadderEntity. A
     * JSONException returns the partial list.
     */
    private ArrayList<LadderEntity> parseLadderData(String result) {//Gson 解析
        ArrayList<LadderEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            LadderEntity entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), LadderEntity.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Catching Exception here also covers Gson errors and elements that are not objects. In that
     * case it posts MSG_LOAD_FAILED and returns the items parsed so far.
     */
    public ArrayList<LocalHouseTypeBean> parseHouseTypeData(String result) {//Gson 解析
        ArrayList<LocalHouseTypeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            LocalHouseTypeBean entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), LocalHouseTypeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Same element-by-element parsing, into DirectionEntity. A JSONException returns the partial
     * list.
     */
    private ArrayList<DirectionEntity> parseDirectionData(String result) {//Gson 解析
        ArrayList<DirectionEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            DirectionEntity entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), DirectionEntity.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same element-by-element parsing, into FitmentEntity. A JSONException returns the partial
     * list.
     */
    private ArrayList<FitmentEntity> parseFitmentData(String result) {//Gson 解析
        ArrayList<FitmentEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            FitmentEntity entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), FitmentEntity.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same element-by-element parsing, into FloorBean. On a JSONException it also posts
     * MSG_LOAD_FAILED before returning the partial list.
     */
    private ArrayList<FloorBean> parseFloorData(String result) {//Gson 解析
        ArrayList<FloorBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            FloorBean entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), FloorBean.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Parses the region array into JsonBean items. Any exception posts MSG_LOAD_FAILED, and the
     * items parsed before it are still returned.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson gson = new Gson();
            JsonBean entity;
            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
