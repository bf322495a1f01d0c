/*
 * Shows the current user's house-buying demand together with their assigned broker, above a
 * two-tab area of second-hand and new-house lists. requestData calls RequestServer.showUserDemand
 * and reads the same response differently by login state. With no user it is parsed as a broker;
 * otherwise it is parsed as a demand that may hold a broker plus price, house type and area
 * values. The broker id, phone and chat id stored there are what onClickPrivate later uses, and
 * onDefaultEvent overwrites the three demand labels when a "buy" event arrives.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.entity.DemandEntity;
import com.bravivio.dcxj.xszs.fragment.PrivateErHouseFragment;
import com.bravivio.dcxj.xszs.fragment.PrivateNewHouseFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class PrivateHouseActivity extends BravivioBaseSlidingActivity {
    private TextView tvHouse;
    private TextView tvMoney;
    private TextView tvArea;

    private CircleImageView civHeadPhoto;
    private TextView tvDemandName;

    /**
     * Chat id of the broker; for a logged-in user it also decides whether the bottom contact bar
     * is shown.
     */
    private String conversationId;
    private LinearLayout ll_bottom_info;
    private String brokerPhone;
    private int brokerId;//经纪人id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_house);
        isEvent = true;
        initView();
        requestData();
    }

    private void initView() {
        tvArea = getView(R.id.tvArea);
        tvHouse = getView(R.id.tvHouse);
        tvMoney = getView(R.id.tvMoney);
        tvDemandName = getView(R.id.tvDemandName);
        civHeadPhoto = getView(R.id.civHeadPhoto);
        ll_bottom_info = getView(R.id.ll_bottom_info);

        BravivioHeadTabFragment tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        // Tab order is second-hand first, then new house.
        tabFragment.addItem("二手房", new PrivateErHouseFragment());
        tabFragment.addItem("新房", new PrivateNewHouseFragment());

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The tab fragment replaces the one a recreated activity restores, which has lost its tabs.
        fragmentTransaction.replace(R.id.llContainer, tabFragment);
        fragmentTransaction.commit();
    }

    private void requestData() {
        RequestServer.showUserDemand(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // A failed request leaves every view and stored value as it was.
                if (success) {
                    if (AppUtils.getUser() == null) {
                        // The data object is turned back into JSON text with toString and parsed
                        // as a BrokerEntity; ll_bottom_info is not touched in this branch, so it
                        // keeps its layout visibility.
                        BrokerEntity brokerEntity = JSON.parseObject(data.toString(), BrokerEntity.class);
                        //设置经纪人
                        brokerId = brokerEntity.getBrokerId();
                        brokerPhone = brokerEntity.getBrokerPhone();
                        conversationId = brokerEntity.getEasemobUserId();
                        ImageUtils.displayImage(civHeadPhoto, brokerEntity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                        tvDemandName.setText(brokerEntity.getBrokerName());
                    } else {
                        DemandEntity userDemand = JSON.parseObject(data.toString(), DemandEntity.class);
                        // Without a broker, the id, phone and chat id keep earlier values, which
                        // on the first response are still 0 or null, so the check below then hides
                        // the bottom bar.
                        if (userDemand.getBroker() != null) {//经纪人不为空
                            brokerPhone = userDemand.getBroker().getBrokerPhone();
                            conversationId = userDemand.getBroker().getEasemobUserId();
                            brokerId = userDemand.getBroker().getBrokerId();
                            ImageUtils.displayImage(civHeadPhoto, userDemand.getBroker().getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                            tvDemandName.setText(userDemand.getBroker().getBrokerName());
                        }
                        // The minimum price is shown as delivered, without the "万" suffix that
                        // onDefaultEvent adds.
                        tvMoney.setText(userDemand.getPriceMin());
                        tvHouse.setText(userDemand.getTypes());
                        tvArea.setText(userDemand.getAreas());
                        if (StringUtils.isEmpty(conversationId)) {//经纪人聊天id为空，不显示底部信息
                            ll_bottom_info.setVisibility(View.GONE);
                        } else {
                            ll_bottom_info.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
    /**
     * Not registered as a listener in this class; its public View-taking form matches what a
     * layout onClick attribute calls.
     */
    public void onClickPrivate(View v){
        switch (v.getId()){
            case R.id.llSeclect:
                // Logged-out users get the register dialog instead of the next screen, here and
                // for chat; the phone case below has no such check.
                if (AppUtils.getUser()==null){
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                // Passes the stored broker id, which stays 0 until a response supplies one.
                getActivity(BuyHouseNeedActivity.class).putExtra("broker_id",brokerId).startActivity();
                break;
            case R.id.llChat:
                if (AppUtils.getUser()==null){
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                getActivity(ChatActivity.class).putExtra("userId", conversationId).startActivity();
                break;
            case R.id.ll_call_phone:
                ToolUtils.callPhone(context, brokerPhone);
                break;

        }
    }
    @Override
    public void onDefaultEvent(String eventType, Intent extraInfo) {
        super.onDefaultEvent(eventType, extraInfo);
        // Only "buy" events are handled, and only when the intent carries extras; other types just
        // reach the base class.
        if ("buy".equals(eventType)) {
            if (extraInfo.getExtras() != null) {
                String money = extraInfo.getStringExtra("money");
                String houseType = extraInfo.getStringExtra("houseType");
                String areas = extraInfo.getStringExtra("areas");
                tvArea.setText(areas);
                tvHouse.setText(houseType);
                // The money text gets the "万" unit appended, so "120" becomes "120万".
                tvMoney.setText(money + "万");


            }
        }
    }

}
