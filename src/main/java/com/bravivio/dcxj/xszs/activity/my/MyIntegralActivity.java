/*
 * Shows the signed-in member's avatar, name and points, refreshed from the server when the screen
 * opens. initData requests the member's info by the stored user's id, saves the returned user
 * through AppUtils.setUser, and then fills the views from it. On failure the views keep their
 * layout defaults.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;

public class MyIntegralActivity extends BravivioBaseSlidingActivity {
    private ImageView cir_head;
    private TextView tv_user_name;
    private TextView tv_user_integral;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
        initData();
        initListener();
    }
    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_user_name = getView(R.id.tv_user_name);
        tv_user_integral = getView(R.id.tv_user_integral);
    }
    private void initData() {
        // The member id is read from the stored user, so a user must be stored before this screen
        // opens.
        RequestServer.showMemberInfo(AppUtils.getUser().getMemberId(), new SimpleHttpCallBack<UserEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, UserEntity userEntity) {
                super.onCallBackEntity(success, msg, userEntity);
                if (success) {
                    // The stored user is replaced first, so the name and avatar lines below read
                    // the new entity back through getUser.
                    AppUtils.setUser(userEntity);
                    // The label reads "My points: " followed by the score.
                    tv_user_integral.setText("我的积分: " + userEntity.getScore());
                    tv_user_name.setText(AppUtils.getUser().getMemberLoginName());
                    // The default head icon is the placeholder while the avatar loads or if it is
                    // missing.
                    ImageUtils.displayImage(cir_head,AppUtils.getUser().getMemberHeardImageUrl(),R.mipmap.icon_headdefault_me);
                }
            }
        });
    }

    private void initListener() {
    }
}
