package com.bravivio.dcxj.xszs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.XSZSApplication;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.activity.findhouse.MapfindRoomActivity;
import com.bravivio.dcxj.xszs.entity.AppVersionEntity;
import com.bravivio.dcxj.xszs.fragment.Tab1Fragment;
import com.bravivio.dcxj.xszs.fragment.Tab2Fragment;
import com.bravivio.dcxj.xszs.fragment.Tab3Fragment;
import com.bravivio.dcxj.xszs.fragment.Tab4Fragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.Constant;

/**
 * 主页面：首页、消息、头条、我的四个tab
 */
public class MainActivity extends BravivioBaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;
    private TextView tvUnreadCount;
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isEvent = true;
        // 已登录的用户启动时初始化推送、分享和聊天，并带上memberId
        if (AppUtils.getUser() != null) {
            XSZSApplication.getInstance().init();
        }
        initView();
        showTab(0);
        checkVersion();
    }

    private void initView() {
        fragments = new Fragment[]{new Tab1Fragment(), new Tab2Fragment(), new Tab3Fragment(), new Tab4Fragment()};
        tabs = new TextView[]{getView(R.id.tv_tab_home), getView(R.id.tv_tab_message), getView(R.id.tv_tab_news), getView(R.id.tv_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tvUnreadCount = getView(R.id.tv_unread_count);
        getView(R.id.tv_tab_map).setOnClickListener(this);
        getView(R.id.tv_tab_business).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_map:
                getActivity(MapfindRoomActivity.class).startActivity();
                return;
            case R.id.tv_tab_business:
                getActivity(MyNeedBusinessActivty.class).startActivity();
                return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 切换tab
     */
    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentIndex = index;
    }

    /**
     * 定位，首页首次进入时调用
     */
    public void location(OnBravivioLocationListener listener) {
        BravivioMapUtils.getInstance(context).startLocation(listener);
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (Constant.UNREADACTION.equals(action)) {
            // 消息tab的未读数量
            int count = data.getIntExtra(Constant.UNREADCOUNT, 0);
            tvUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if ("info".equals(action)) {
            // 点击推送通知，打开消息tab
            showTab(1);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        String versionName;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            return;
        }
        RequestServer.checkVersion(versionName, new SimpleHttpCallBack<AppVersionEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, final AppVersionEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null && entity.getDownloadUrl() != null) {
                    DialogUtils.confirm(context, "发现新版本" + entity.getVersionName(), entity.getContent(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AIntent.startBrowser(context, entity.getDownloadUrl());
                        }
                    });
                }
            }
        });
    }
}
