/*
 * Lets the user pick one of four supply categories and then opens an upload screen for that
 * category. onCreate reads the supplier id, finds the views, groups the four category rows and
 * labels into lists, and sets up click handling. Each category click stores an index from 0 to 3
 * in targetType, resets every row through changeLayout, then highlights the chosen row, fills the
 * three remark lines and sets that row's selected icon. The input-product button reads targetType
 * to choose between two upload screens, and a "finishUp" event string closes this screen.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description：录入供货类型
 */
public class InpuutSupplyTypeActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent key for the supplier id; if the caller leaves it out, the id falls back to 0.
     */
    public static final String EXTRA_INVESTMENT_SUPPLIER_ID = "investment_supplier_id";
    private TextView tv_remark_type, tv_remark1, tv_remark2;
    private LinearLayout ll_cszs, ll_scgwzx, ll_zysc, ll_cyyl;
    private ImageView img_cszs, img_scgwzx, img_zysc, img_cyyl;
    private TextView tv_cszs, tv_scgwzx, tv_zysc, tv_cyyl;

    /**
     * Index of the chosen category, 0 to 3, matching the click cases below; it starts at 0, so if
     * no row is clicked the first category is used.
     */
    private int targetType;
    private int investmentSupplierId;
    /**
     * Rows and labels are kept in matching order so changeLayout can reset every entry; both lists
     * stay empty until initData runs.
     */
    private List<LinearLayout> layoutList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inpuut_supply_type);
        isEvent = true;
        investmentSupplierId = getIntent().getIntExtra(EXTRA_INVESTMENT_SUPPLIER_ID, 0);
        // initView must run before initData and initClick, because both read the view fields it
        // assigns; otherwise the lists would hold nulls and setOnClickListener would throw.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        ll_cszs = getView(R.id.ll_cszs);
        ll_scgwzx = getView(R.id.ll_scgwzx);
        ll_zysc = getView(R.id.ll_zysc);
        ll_cyyl = getView(R.id.ll_cyyl);

        img_cszs = getView(R.id.img_cszs);
        img_scgwzx = getView(R.id.img_scgwzx);
        img_zysc = getView(R.id.img_zysc);
        img_cyyl = getView(R.id.img_cyyl);

        tv_cszs = getView(R.id.tv_cszs);
        tv_scgwzx = getView(R.id.tv_scgwzx);
        tv_zysc = getView(R.id.tv_zysc);
        tv_cyyl = getView(R.id.tv_cyyl);

        tv_remark_type = getView(R.id.tv_remark_type);
        tv_remark1 = getView(R.id.tv_remark1);
        tv_remark2 = getView(R.id.tv_remark2);
    }

    private void initData() {
        layoutList.add(ll_cszs);
        layoutList.add(ll_scgwzx);
        layoutList.add(ll_zysc);
        layoutList.add(ll_cyyl);

        textViewList.add(tv_cszs);
        textViewList.add(tv_scgwzx);
        textViewList.add(tv_zysc);
        textViewList.add(tv_cyyl);
    }

    private void initClick() {
        ll_cszs.setOnClickListener(this);
        ll_scgwzx.setOnClickListener(this);
        ll_zysc.setOnClickListener(this);
        ll_cyyl.setOnClickListener(this);
        findViewById(R.id.ll_input_product).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_cszs:     // 超市招商
                targetType = 0;
                // changeLayout puts every icon back to its unselected image, so the selected icon
                // is set at the end of each case, after this call.
                changeLayout(ll_cszs, tv_cszs);
                setText("超市招商特别备注：",
                        "1、超市招商服务对象：大型超市、商超、便利店、超市连锁、小区商店、小卖店、副食品店",
                        "2、超市招商提供的商品：日用百货、小家电、小五金、农副食品、土特产、时令水果蔬菜、水产品等");
                img_cszs.setImageResource(R.mipmap.icon_select_cszs);
                break;
            case R.id.ll_scgwzx:    // 商场购物中心
                targetType = 1;
                changeLayout(ll_scgwzx, tv_scgwzx);
                setText("商场购物中心招商的备注：",
                        "1、商场购物中心服务对象：为商场、购物中心、综合商业中心",
                        "2、商场购物中心提供的商品：品牌、特色服装鞋帽类、金银珠宝玉器、儿童用品类、各种礼品类、布艺、箱包类、家用五金电器类等");
                img_scgwzx.setImageResource(R.mipmap.icon_select_csgwzx);
                break;
            case R.id.ll_zysc:     // 专业市场
                targetType = 2;
                changeLayout(ll_zysc, tv_zysc);
                setText("专业市场招商的备注：",
                        "1、专业市场服务对象：服装、家居、建材、五金机电、汽车配件等专业市场",
                        "2、专业市场提供的商品：服装、珠宝、家居、建材、五金机电、汽车配件等");
                img_zysc.setImageResource(R.mipmap.icon_select_cysc);
                break;
            case R.id.ll_cyyl:     // 餐饮娱乐
                targetType = 3;
                changeLayout(ll_cyyl, tv_cyyl);
                setText("餐饮娱乐招商的备注：",
                        "1、餐饮娱乐服务对象：大中型商超、购物中心、专业市场、商业街、商业中心、小区等",
                        "2、餐饮娱乐提供的商品服务：南北大菜、各种特色小吃、特色零食、饮品、火\u3dbd、烧烤、中西餐、快餐、糕点、酒吧、KTV、夜总会、电影院、动漫游戏、洗浴保健等");
                img_cyyl.setImageResource(R.mipmap.icon_select_cyyl);
                break;
            case R.id.ll_input_product:
                // With no category clicked, targetType is still 0 and this branch is taken.
                // Category 0 opens one screen and passes the index as "target_type"; categories 1
                // to 3 open another screen and pass it as "data_type".
                if(targetType == 0){
                    getActivity(UploadSupplierActivity.class)
                            .putExtra("target_type", targetType)
                            .putExtra("investment_supplier_id", investmentSupplierId)
                            .startActivity();
                }else{
                    getActivity(UploadSuppliersActivity.class)
                            .putExtra("data_type", targetType)
                            .putExtra("investment_supplier_id", investmentSupplierId)
                            .startActivity();
                }
                break;
        }
    }

    private void setText(String type, String text1, String text2) {
        tv_remark_type.setText(type);
        tv_remark1.setText(text1);
        tv_remark2.setText(text2);
    }

    /**
     * Leaves only the given row and label highlighted. Every row gets the gray border, every label
     * gray text and every icon its unselected image; then the current row gets the orange border
     * and its label the accent color.
     */
    private void changeLayout(LinearLayout currentLayout, TextView currentTextView) {
        for (LinearLayout linearLayout : layoutList) {
            linearLayout.setBackgroundResource(R.drawable.border_gray);
        }

        for (TextView textView : textViewList) {
            textView.setTextColor(Color.GRAY);
        }

        img_cszs.setImageResource(R.mipmap.icon_unselect_cszs);
        img_scgwzx.setImageResource(R.mipmap.icon_unselect_csgwzx);
        img_zysc.setImageResource(R.mipmap.icon_unselect_cysc);
        img_cyyl.setImageResource(R.mipmap.icon_unselect_cyyl);
        currentLayout.setBackgroundResource(R.drawable.border_orange);
        currentTextView.setTextColor(getResourceColor(R.color.colorAccent));
    }

    @Subscribe
    public void onEvent(String data) {
        if ("finishUp".equals(data)) {
            finish();
        }
    }
}
