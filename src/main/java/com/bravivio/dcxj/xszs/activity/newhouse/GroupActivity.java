/*
 * Shows a group's image taken from the intent, and when the sign-up text is tapped it opens a
 * centered popup holding a GroupSign form set up with the group title, premises id and premises
 * code. The form receives the popup instance along with that data.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.view.GroupSign;

/*群界面*/
public class GroupActivity extends BravivioBaseSlidingActivity {

    private ImageView img_singup;
    private TextView tv_sign_up;
    private String groupTitle, groupImg, premisesCode;
    private int premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // Assumes the intent has extras; every field below comes from them.
        groupTitle = getIntent().getExtras().getString("groupTitle");
        groupImg = getIntent().getExtras().getString("groupImg");
        premisesCode = getIntent().getExtras().getString("premisesCode");
        premisesId = getIntent().getExtras().getInt("premisesId");
        initView();
    }

    private void initView() {
        img_singup = (ImageView) getView(R.id.img_singup);
        tv_sign_up = (TextView) getView(R.id.tv_sign_up);
        ImageUtils.displayImage(img_singup, groupImg);
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup and form are built on each tap.
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                GroupSign groupSign = new GroupSign(context);
                groupSign.setMessage(groupTitle, premisesId, premisesCode, bravivioPopupMenu);
                // The form fills the popup, which is as wide as the screen less 120 px and is
                // shown centered over a mask.
                bravivioPopupMenu.addItem(groupSign, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        .setMenuWidth((int) DensityUtils.getWidthInPx() - 120).showFromCenterMask();

            }
        });
    }
}
