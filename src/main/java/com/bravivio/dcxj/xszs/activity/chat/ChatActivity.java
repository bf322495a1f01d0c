/*
 * Opens a one-to-one chat with the user whose id arrives in the "userId" extra. It hosts a chat
 * fragment and can attach a house card for a new house, a second-hand house or a lease listing.
 * onCreate reads all extras first. initView then binds the header views, and initData builds the
 * fragment's argument bundle and adds the fragment to the container. The title shows the raw id
 * until a server lookup returns a nickname. A picker sends stock phrases as text messages, and
 * closing the screen posts an event asking subscribers to close notifications.
 */
package com.bravivio.dcxj.xszs.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.fragment.MyChatFragment;
import com.bravivio.dcxj.xszs.listener.onOptionsSelectSchoolListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BravivioBaseSlidingActivity {

    /**
     * The chat partner's id. It is the fragment's "userId", the recipient of picked phrases, and
     * the fallback title when no nickname is found.
     */
    private String conversationId;

    private TextView head;      //头部
    private ImageView img_right;

    private PremisesEntity premisesEntity;      //新房实体
    private SecondPremisesEntity secondPremisesEntity;      //二手房实体
    private LeaseEntity leaseEntity;        //租赁实体

    public static final String EXTRA_NEW_HOUSE_INFOS = "new_house_infos";
    public static final String EXTRA_SECOND_HOUSE_INFOS = "second_house_infos";
    public static final String EXTRA_LEASE_HOUSE_INFOS = "lease_house_infos";
    public static final String EXTRA_WORD_TYPE = "word_type";
    /**
     * Read with a default of 0 when the extra is absent, and passed unchanged to the phrase
     * picker.
     */
    private int wordType;        //发送常用语

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Each listing extra may be absent and then stays null; a null entity adds no card fields
        // in initData.
        premisesEntity = (PremisesEntity) getIntent().getSerializableExtra(EXTRA_NEW_HOUSE_INFOS);
        secondPremisesEntity = (SecondPremisesEntity) getIntent().getSerializableExtra(EXTRA_SECOND_HOUSE_INFOS);
        leaseEntity = (LeaseEntity) getIntent().getSerializableExtra(EXTRA_LEASE_HOUSE_INFOS);

        conversationId = getIntent().getExtras().getString("userId");
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE,0);
        fullScreen(true);
        // initView must run before initData, because initData makes img_right visible and starts
        // the lookup whose callback writes to head.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        head = (TextView) getView(R.id.text_head);
        img_right = (ImageView) getView(R.id.img_right);
    }

    private void initData() {
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.icon_jubao);

        // The request is asynchronous, so the title stays empty until its callback runs.
        getUserNickName(conversationId);     //显示昵称

        MyChatFragment chatFragment = new MyChatFragment();
        Bundle args = new Bundle();
        // The fragment always gets chatType 1 and the partner id, whether or not a listing was
        // passed.
        args.putInt("chatType", 1);
        args.putString("userId", conversationId);

        // The three listing blocks write the same keys, so when more than one extra is set the
        // later block wins. A lease overrides a second-hand house, which overrides a new house,
        // and house_type tells the fragment which one it got.
        if (premisesEntity != null) {
            args.putString("house_type", "newHouse");
            args.putString("url", premisesEntity.getPremisesImageUrl());        //图片URL
            args.putString("title", premisesEntity.getPremisesName());      //标题
            args.putString("address", premisesEntity.getPremisesAddress());     //地址
            // An id of 0 or less is sent as an empty string rather than as "0".
            args.putString("house_id", premisesEntity.getPremisesId() > 0 ? premisesEntity.getPremisesId() + "" : "");      //房源ID

            // A unit price above 0 becomes, for example, 12000 → "¥12000元/㎡"; 0 or less shows
            // "售价待定" instead.
            String price = premisesEntity.getPremisesPrice() > 0 ? "¥" + premisesEntity.getPremisesPrice() + "元/㎡" : "售价待定";
            args.putString("price", price);      //价格
        }

        if (secondPremisesEntity != null) {
            args.putString("house_type", "secondHouse");
            args.putString("url", secondPremisesEntity.getPremisesImageUrl());        //图片URL
            args.putString("title", secondPremisesEntity.getTitle());     //标题
            args.putString("info", secondPremisesEntity.getInfos() + " " + secondPremisesEntity.getHouseArea() + "㎡");   //描述
            args.putString("address", secondPremisesEntity.getVillageAddress());      //地址
            args.putString("type_text", secondPremisesEntity.getPremisesBuildTypeStr());

            args.putString("house_id", secondPremisesEntity.getSecondhandPremisesId() != null ? secondPremisesEntity.getSecondhandPremisesId() + "" : "");      //房源ID
            // A null total becomes an empty string; a total of 150 becomes "150万元".
            String price = secondPremisesEntity.getTotalPrice() != null ? secondPremisesEntity.getTotalPrice() + "万元" : "";
            args.putString("price", price);      //价格
        }

        if (leaseEntity != null) {
            args.putString("house_type", "leaseHouse");
            args.putString("url", leaseEntity.getHouseImageUrl());        //图片URL
            args.putString("title", leaseEntity.getTitle());     //标题
            args.putString("info", leaseEntity.getVillageName() + " " + leaseEntity.getInfos() + " " + leaseEntity.getHouseArea() + "㎡");   //描述
            args.putString("address", leaseEntity.getHouseAddress());      //地址
            args.putString("type_text", leaseEntity.getPremisesBuildTypeStr());
            // Only the lease card carries the numeric build type under "type" (empty when null),
            // next to its display text.
            args.putString("type", leaseEntity.getPremisesBuildType() != null ? leaseEntity.getPremisesBuildType() + "" : "");
            args.putString("price", leaseEntity.getPriceInfos());      //价格
            args.putString("house_id", leaseEntity.getHouseLeaseId() != null ? leaseEntity.getHouseLeaseId() + "" : "");      //房源ID
        }
        chatFragment.setArguments(args);
        // The fragment is added once per onCreate into llContainer.
        getSupportFragmentManager().beginTransaction().add(R.id.llContainer, chatFragment).commit();
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.fl_send_cyy).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.fl_send_cyy:
                // The callback receives the picked phrase and its position; only the phrase text
                // is used.
                BravivioPickerView.getInstance().showChangYongYu(context, wordType, new onOptionsSelectSchoolListener() {
                    @Override
                    public void showSchoolName(String schoolName, int position) {
                        // The text message goes to conversationId through the Hyphenate chat
                        // manager. Then the plain string "refreshChatList" is posted on the
                        // default EventBus so subscribers reload the chat list.
                        EMMessage message = EMMessage.createTxtSendMessage(schoolName,conversationId);
                        EMClient.getInstance().chatManager().sendMessage(message);
                        EventBus.getDefault().post("refreshChatList");
                    }
                });
                break;
            case R.id.ll_right:
                // The report screen is started with no extras, so it carries no reference to this
                // conversation.
                getActivity(JubaoActivity.class).startActivity();
                break;
        }
    }

    private void getUserNickName(final String userName) {
        RequestServer.getEasemobUser(userName, new SimpleHttpCallBack() {

            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                if (success) {
                    // The response data is parsed as a JSON object and its "nickname" field is
                    // read. An empty or missing nickname, or a failed request, leaves the raw
                    // userName as the title.
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    String nickName = (String) jsonObject.get("nickname");

                    if (StringUtils.isNotEmpty(nickName)) {
                        head.setText(nickName);
                    } else {
                        head.setText(userName);
                    }
                } else {
                    head.setText(userName);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Intent only carries the "EXTRA_DO_ACTION" value "closeNotifications"; subscribers on
        // the default EventBus decide how to act on it.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "closeNotifications");
        EventBus.getDefault().post(intent);
    }


}
