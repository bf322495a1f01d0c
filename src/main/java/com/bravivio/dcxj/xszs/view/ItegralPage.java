/*
 * An ad-slogan points page shown in a popup. setName fills in the premises name, the slogan and
 * its score. When the user types the slogan exactly and presses the money button, the page asks
 * the server to add that score to the current member. It then shows the result, posts
 * "changeNotice" on success and closes the popup. setName must run before any button is used,
 * because the popup, slogan and score come only from there.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ItegralPage extends FrameLayout implements View.OnClickListener {
    private TextView tvHouse;
    private TextView tvScore;
    private TextView textView;
    private EditText etInput;
    private Button btnMoney;
    private Button btnNext;
    private Context context;
    /**
     * The exact text the user must type to earn the points.
     */
    private String premisesAdvertName;
    private BravivioPopupMenu bravivioPopupMenu;
    /**
     * Shown in tvScore and sent as the amount to add.
     */
    private int premisesAdvertScore;
    private int premisesId;
    /**
     * Read once at construction. It stays 0 when no user is available.
     */
    private int memberId;

    public ItegralPage(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_itegral_page, null);
        tvHouse = (TextView) view.findViewById(R.id.tvHouse);
        tvScore = (TextView) view.findViewById(R.id.tvScore);
        textView = (TextView) view.findViewById(R.id.textView);
        etInput = (EditText) view.findViewById(R.id.etInput);
        btnMoney = (Button) view.findViewById(R.id.btnMoney);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        if (AppUtils.getUser() != null) {
            memberId = AppUtils.getUser().getMemberId();
        }
        addView(view);
        initClick();
    }

    /**
     * tvHouse always starts with "赞". A null or empty name leaves just that prefix.
     */
    public void setName(BravivioPopupMenu bravivioPopupMenu, String premisesName, String premisesAdvertName, int premisesAdvertScore, int premisesId) {
        this.premisesAdvertName = premisesAdvertName;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.premisesAdvertScore = premisesAdvertScore;
        this.premisesId = premisesId;
        tvHouse.setText("赞" + (StringUtils.isNotEmpty(premisesName) ? premisesName : ""));
        textView.setText(premisesAdvertName);
        // Converted to a String because setText with an int would be taken as a string resource
        // id.
        tvScore.setText(String.valueOf(premisesAdvertScore));
    }

    private void initClick() {
        etInput.setOnClickListener(this);
        btnMoney.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etInput:
                etInput.setCursorVisible(true);
                break;
            case R.id.btnMoney:
                String input = etInput.getText().toString();
                String premisesAdvertName = this.premisesAdvertName;
                // Comparison is exact and case-sensitive. For example, with slogan "ABC" the input
                // "abc" fails. When no slogan has been set, equals returns false and the error
                // toast is shown.
                if (input.equals(premisesAdvertName)) {
                    // Sends the member id, the slogan's score and the premises id, with fixed
                    // values for the other arguments.
                    RequestServer.addUserScore(memberId, 8, premisesAdvertScore, premisesId, 2,
                            2, -1, null, new SimpleHttpCallBack() {
                                @Override
                                public void onCallBack(boolean success, String hintMsg, Object data) {
                                    super.onCallBack(success, hintMsg, data);
                                    if (success) {
                                        ToastUtils.showToastLong(ItegralPage.this.context, "恭喜你赚了" + premisesAdvertScore + "积分，请继续多点多赚");
                                        EventBus.getDefault().post("changeNotice");
                                    } else {
                                        ToastUtils.showToastLong(ItegralPage.this.context, hintMsg);
                                    }
                                    // The popup closes after the reply whether or not points were
                                    // added.
                                    bravivioPopupMenu.close();
                                }
                            });
                } else {
                    ToastUtils.showToastLong(context, "请输入正确的广告词");
                }

                break;
            case R.id.btnNext:
                // Closes without checking the input or contacting the server.
                bravivioPopupMenu.close();
                break;
        }
    }
}
