/*
 * Displays one broker's online shop, where the broker id from the launching intent drives both a
 * header request and three listing pages. onCreate binds the views, then initData sends
 * RequestServer.jobInfo, whose callback later fills the header, the title, the chat id and the
 * phone. The same method builds a ViewPager of village, new-house and second-hand fragments right
 * away, each given the broker id. A page-change listener keeps the three tab labels and their
 * indicator views in step with the current page, and onClick lets the tab rows switch pages and
 * the chat and phone icons use the values the callback stored.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.adapter.ViewPagerAdapter;
import com.bravivio.dcxj.xszs.entity.OnlineShopEntity;
import com.bravivio.dcxj.xszs.fragment.MainNewhouseFragment;
import com.bravivio.dcxj.xszs.fragment.MainVillageFragment;
import com.bravivio.dcxj.xszs.fragment.SettledInSecondHouseFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class OnlineShopActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra key read in onCreate; a missing extra yields broker id 0, which is then sent to
     * the request and to all three fragments.
     */
    public static final String EXTRA_BROKER_ID = "broker_id";
    private CircleImageView cir_header;
    private TextView tv_village;
    private TextView tv_premises;
    private TextView tv_second_house;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_describe;
    private ViewPager viewPager;
    private int brokerId;
    private TextView tv_work_age;
    private TextView tv_company_name;
    private TextView tv_server_manifesto;
    private TextView tv_server_shop;
    /**
     * Written only by a successful jobInfo response, as is phone below; until then both keep their
     * default null, and a chat or phone click passes that on.
     */
    private String easemobUserId;
    private String phone;
    private View viewVillage;
    private View viewPremises;
    private View viewSecond;

    /**
     * 经纪人网店
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop);
        brokerId = getIntent().getIntExtra(EXTRA_BROKER_ID, 0);
        // Views must be bound before initData, since both the response callback and the ViewPager
        // set-up dereference these fields.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        cir_header = getView(R.id.cir_header);
        tv_village = getView(R.id.tv_village);
        tv_premises = getView(R.id.tv_premises);
        tv_name = getView(R.id.tv_name);
        tv_company = getView(R.id.tv_company);
        tv_describe = getView(R.id.tv_describe);
        tv_second_house = getView(R.id.tv_second_house);
        tv_work_age = getView(R.id.tv_work_age);
        tv_company_name = getView(R.id.tv_company_name);
        tv_server_manifesto = getView(R.id.tv_server_manifesto);
        tv_server_shop = getView(R.id.tv_server_shop);
        viewVillage = getView(R.id.viewVillage);
        viewPremises = getView(R.id.viewPremises);
        viewSecond = getView(R.id.viewSecond);

        viewPager = getView(R.id.id_nestedscrollingview_viewpager);


    }

    private void initData() {
        // The callback runs after the response arrives, so the pager below is built without
        // waiting for it; on failure or a null entity no view or stored value changes.
        RequestServer.jobInfo(brokerId, new SimpleHttpCallBack<OnlineShopEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, OnlineShopEntity shopEntity) {
                super.onCallBackEntity(success, msg, shopEntity);
                if (success && shopEntity != null) {
                    // With an empty broker name the title keeps whatever the base activity set,
                    // while the name view is still given the empty value.
                    if (StringUtils.isNotEmpty(shopEntity.getBrokerName())) {
                        setTitle(shopEntity.getBrokerName() + "的网店");
                    }
                    easemobUserId = shopEntity.getEasemobUserId();
                    phone = shopEntity.getBrokerPhone();
                    ImageUtils.displayImage(cir_header, shopEntity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(shopEntity.getBrokerName());
                    tv_company.setText(shopEntity.getShopName());
                    // Builds the years label; for example, a job year of 5 gives "从业5年".
                    tv_work_age.setText("从业" + shopEntity.getJobYear() + "年");
                    tv_company_name.setText(shopEntity.getCompanyName());
                    // This view is only ever hidden here and never shown again, so it relies on
                    // starting visible in the layout.
                    if (StringUtils.isEmpty(shopEntity.getCompanyName())) {
                        tv_company_name.setVisibility(View.GONE);
                    }
                    tv_server_shop.setText(shopEntity.getBusinessDistrict());
                    tv_server_manifesto.setText(shopEntity.getBrokerManifesto());
                    tv_describe.setText("自我评价： " + shopEntity.getSummary());
                }
            }
        });
        //创建Fragment Adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        //创建小区Fragment
        MainVillageFragment villageFragment = new MainVillageFragment();
        villageFragment.getExtras().putInt("broker_id", brokerId);
        adapter.addFragment(villageFragment);
        //创建楼盘Fragment
        MainNewhouseFragment newhouseFragment = new MainNewhouseFragment();
        newhouseFragment.getExtras().putInt("broker_id", brokerId);
        adapter.addFragment(newhouseFragment);
        //创建二手房Fragment
        SettledInSecondHouseFragment secondHouseFragment = new SettledInSecondHouseFragment();
        // This fragment receives the id under the key "brokerId", unlike the "broker_id" key used
        // for the two above.
        secondHouseFragment.getExtras().putInt("brokerId", brokerId);
        adapter.addFragment(secondHouseFragment);
        //绑定adapter
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each branch colours the selected label colorAccent and the other two black, and
                // shows only the matching indicator view; any other position changes nothing. The
                // look before the first selection comes from the layout, since only a selection
                // reaches this code.
                if (position == 0) {
                    tv_premises.setTextColor(getResources().getColor(R.color.black));
                    tv_second_house.setTextColor(getResources().getColor(R.color.black));
                    tv_village.setTextColor(getResources().getColor(R.color.colorAccent));
                    viewVillage.setVisibility(View.VISIBLE);
                    viewPremises.setVisibility(View.GONE);
                    viewSecond.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                } else if (position == 1) {
                    tv_village.setTextColor(getResources().getColor(R.color.black));
                    tv_second_house.setTextColor(getResources().getColor(R.color.black));
                    tv_premises.setTextColor(getResources().getColor(R.color.colorAccent));
                    viewVillage.setVisibility(View.GONE);
                    viewPremises.setVisibility(View.VISIBLE);
                    viewSecond.setVisibility(View.GONE);
                    viewPager.setCurrentItem(1);
                } else if (position == 2) {
                    tv_village.setTextColor(getResources().getColor(R.color.black));
                    tv_premises.setTextColor(getResources().getColor(R.color.black));
                    tv_second_house.setTextColor(getResources().getColor(R.color.colorAccent));
                    viewVillage.setVisibility(View.GONE);
                    viewPremises.setVisibility(View.GONE);
                    viewSecond.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    private void initClick() {
        // Passing this activity works because the base class implements View.OnClickListener, so
        // each of these five views is handled by onClick below.
        findViewById(R.id.rl_village).setOnClickListener(this);
        findViewById(R.id.rl_premises).setOnClickListener(this);
        findViewById(R.id.rl_second_house).setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first, then the switch handles the ids registered in
        // initClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_village:
                // Tapping a tab row only moves the pager, and label colours change through
                // onPageSelected; for example, rl_premises gives item 1, so tv_premises turns
                // colorAccent and viewPremises becomes visible.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_premises:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_second_house:
                viewPager.setCurrentItem(2);
                break;
            case R.id.img_chat:
                // Starts the chat screen with the stored easemob id under the "userId" extra.
                getActivity(ChatActivity.class).putExtra("userId", easemobUserId).startActivity();
                break;
            case R.id.img_phone:
                ToolUtils.callPhone(context,phone);
                break;
        }
    }
}
