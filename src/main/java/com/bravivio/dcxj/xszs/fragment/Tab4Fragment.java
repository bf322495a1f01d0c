/*
 * Renders the profile tab and routes its menu taps to other screens. Views are bound once when the
 * activity is created. Each onResume either fetches the stored member's info from the server or
 * shows the logged-out prompt. One onClick handles all registered rows by view id. Most
 * destinations open only when AppUtils.islogin(context) returns false; settings, transaction query
 * and the user-info row do not go through that check.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.attention.AttentionErHouseActivity;
import com.bravivio.dcxj.xszs.activity.attention.AttentionHouseActivity;
import com.bravivio.dcxj.xszs.activity.attention.AttentionLeaseActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseSendListActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentSendListActivity;
import com.bravivio.dcxj.xszs.activity.login.LoginActivity;
import com.bravivio.dcxj.xszs.activity.my.AdvertIntegralActivity;
import com.bravivio.dcxj.xszs.activity.my.EntrustSellHouseActivity;
import com.bravivio.dcxj.xszs.activity.my.InviterIntegActivity;
import com.bravivio.dcxj.xszs.activity.my.MyGroupActivity;
import com.bravivio.dcxj.xszs.activity.my.PersonMsgActivity;
import com.bravivio.dcxj.xszs.activity.my.SetActivity;
import com.bravivio.dcxj.xszs.activity.my.ShareIntegralActivity;
import com.bravivio.dcxj.xszs.activity.my.TransactionActivity;
import com.bravivio.dcxj.xszs.activity.reportcustomer.ReportCustomerActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendListActivity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class Tab4Fragment extends BravivioBaseFragment {
    /**
     * Bound in initView and rewritten on every resume, from either the server entity or the
     * logged-out texts.
     */
    private TextView tvUserName;
    private CircleImageView userHeadImg;
    private TextView tvMyjifen;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not turned into
        // layout params here.
        return inflater.inflate(R.layout.fragment_main_4_new, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume in the fragment lifecycle, so the three view fields are set before
        // onResume writes to them.
        initView();
        // Listeners are attached once per view creation; each id here needs a matching case in
        // onClick or its tap does nothing.
        initClick();
    }


    private void initView() {
        userHeadImg = (CircleImageView) getView(R.id.userHeadImg);
        tvUserName = (TextView) getView(R.id.tvUserName);
        tvMyjifen = (TextView) getView(R.id.tvMyjifen);
    }

    private void initClick() {
        findViewById(R.id.fl_set).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        findViewById(R.id.llJiaoyi).setOnClickListener(this);
        findViewById(R.id.llInvite).setOnClickListener(this);
        findViewById(R.id.llAdvert).setOnClickListener(this);
        findViewById(R.id.llMyGroup).setOnClickListener(this);
        findViewById(R.id.llUserInfo).setOnClickListener(this);
        findViewById(R.id.llSellHouse).setOnClickListener(this);
        findViewById(R.id.llRentRelease).setOnClickListener(this);
        findViewById(R.id.llLeaseRelease).setOnClickListener(this);
        findViewById(R.id.llFollowSecHouse).setOnClickListener(this);
        findViewById(R.id.llFollowNewHouse).setOnClickListener(this);
        findViewById(R.id.llSecHouseRelease).setOnClickListener(this);
        findViewById(R.id.llFollowLeaseHouse).setOnClickListener(this);
        findViewById(R.id.ll_report_customer).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a user stored or cleared by another screen
        // shows up here when the tab resumes.
        if (AppUtils.getUser() != null) {
            refreshUser(AppUtils.getUser().getMemberId());
        } else {
            tvUserName.setText("登录/注册");
            tvMyjifen.setText("登录后即可体验更多服务");
            userHeadImg.setImageResource(R.mipmap.icon_headdefault_me);
        }
    }

    /**
     * Asynchronous: the views change only when the callback reports success; on failure they keep
     * whatever the last resume set.
     */
    private void refreshUser(int userId) {
        RequestServer.showMemberInfo(userId, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String showMsg, UserEntity entity) {
                super.onCallBackEntity(success, showMsg, entity);
                if (success) {
                    // The entity is stored first so that the following AppUtils.getUser() reads
                    // return this fresh entity; a score of 120 shows as "我的积分: 120".
                    AppUtils.setUser(entity);
                    tvMyjifen.setText("我的积分: " + entity.getScore());
                    tvUserName.setText(AppUtils.getUser().getMemberLoginName());
                    ImageUtils.displayImage(userHeadImg, AppUtils.getUser().getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.fl_set://设置
                getActivity(SetActivity.class).startActivity();
                break;
            case R.id.llShare://累积转发
                // When islogin returns true the handler returns here and the page is not opened;
                // the same gate comes before every other page below except settings and
                // transaction query.
                if (AppUtils.islogin(context)) return;
                getActivity(ShareIntegralActivity.class).startActivity();
                break;
            case R.id.llJiaoyi://交易查询
                getActivity(TransactionActivity.class).startActivity();
                break;
            case R.id.llInvite://邀约积分
                if (AppUtils.islogin(context)) return;
                getActivity(InviterIntegActivity.class).startActivity();
                break;
            case R.id.llAdvert://累积广告
                if (AppUtils.islogin(context)) return;
                getActivity(AdvertIntegralActivity.class).startActivity();
                break;
            case R.id.llMyGroup://我的团队
                if (AppUtils.islogin(context)) return;
                getActivity(MyGroupActivity.class).startActivity();
                break;
            case R.id.llUserInfo:
                // Picks its target by whether a user is stored: the profile page for a stored
                // user, the login page otherwise.
                if (AppUtils.getUser() != null) {
                    getActivity(PersonMsgActivity.class).startActivity();
                } else {
                    getActivity(LoginActivity.class).startActivity();
                }

                break;
            case R.id.llFollowLeaseHouse://关注租房
                if (AppUtils.islogin(context)) return;
                getActivity(AttentionLeaseActivity.class).startActivity();
                break;
            case R.id.llFollowNewHouse://关注新房
                if (AppUtils.islogin(context)) return;
                getActivity(AttentionHouseActivity.class).startActivity();
                break;
            case R.id.llFollowSecHouse://关注二手房
                if (AppUtils.islogin(context)) return;
                getActivity(AttentionErHouseActivity.class).startActivity();
                break;
            case R.id.llSecHouseRelease://二手房发布
                if (AppUtils.islogin(context)) return;
                getActivity(ErShouFangSendListActivity.class).startActivity();
                break;
            case R.id.llSellHouse://委托卖房
                if (AppUtils.islogin(context)) return;
                getActivity(EntrustSellHouseActivity.class).startActivity();
                break;
            case R.id.llRentRelease://转租发布
                if (AppUtils.islogin(context)) return;
                getActivity(RentSendListActivity.class).startActivity();
                break;
            case R.id.llLeaseRelease://招租发布
                if (AppUtils.islogin(context)) return;
                getActivity(LeaseSendListActivity.class).startActivity();
                break;
            case R.id.ll_report_customer://报客户
                if (AppUtils.islogin(context)) return;
                getActivity(ReportCustomerActivity.class).startActivity();
                break;
        }
    }
}
