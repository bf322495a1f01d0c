/*
 * Lets the user pick a product category from a three-level tree and hands the choice back as an
 * EventBus event. The left list loads level-one categories for the investment type from the
 * launching intent. Its first response marks the first entry as selected, copies that entry's
 * children into levelTwoList and loads the right list. The right list flattens each level-two
 * entry and its level-three children into one mixed list on a four-column grid, and tapping a
 * level-one row swaps levelTwoList and reloads it. Tapping a level-three image closes the screen
 * and posts the chosen name, id and image path.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CommodityClassifyEntity;
import com.bravivio.dcxj.xszs.entity.CommodityClassifyThreeLevelEntity;
import com.bravivio.dcxj.xszs.entity.CommodityClassifyTwoLevelEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品分类选择界面
 */
public class ProductTypeActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommodityClassifyEntity> {


    /**
     * Holds the id, not the position, of the selected level-one entry; onRenderView compares row
     * ids against it to colour them.
     */
    private int levelIndex;
    private BravivioRecyclerView<CommodityClassifyEntity> recyclerViewLevelOne;
    private BravivioRecyclerView<Object> recyclerViewLevelTwo;
    /**
     * Shared by the level-one response, level-one clicks and the level-two data listener, which
     * always rebuilds its rows from this list.
     */
    private List<CommodityClassifyTwoLevelEntity> levelTwoList = new ArrayList<>();
    public static final String EXTRA_INVESTMENT_TYPE = "investment_type";
    private int investmentType;//投资类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type);
        investmentType = getIntent().getIntExtra(EXTRA_INVESTMENT_TYPE, 0);
        initView();
        initData();
        initClick();

    }

    private void initView() {
        recyclerViewLevelOne = getView(R.id.recyclerViewLevelOne);
        recyclerViewLevelOne.setOnBravivioRecyclerDataListener(this);

        recyclerViewLevelTwo = getView(R.id.recyclerViewLevelTwo);
        // Level two starts with auto-load off, and it is switched on and loaded from the level-one
        // response once levelTwoList is filled.
        recyclerViewLevelTwo.setAutoLoad(false);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        // Level-two headers span all four columns and level-three items one each. For example,
        // header A, then five children, then header B gives A on its own row, four children, the
        // fifth child alone, and B on a new row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object obj = recyclerViewLevelTwo.getData().get(position);
                if (obj instanceof CommodityClassifyTwoLevelEntity) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerViewLevelTwo.setLayoutManager(layoutManager);
        recyclerViewLevelTwo.setOnBravivioRecyclerDataListener(new OnBravivioRecyclerDataListener<Object>() {
            @Override
            public void getData(int page, PageDataCallBack<Object> callBack) {
                // Flattens depth-first, with each level-two entry followed directly by its own
                // level-three children; the span lookup and item layouts read this mix by type. An
                // empty levelTwoList gives an empty page.
                List<Object> objList = new ArrayList<>();
                if (levelTwoList != null && levelTwoList.size() > 0) {
                    for (CommodityClassifyTwoLevelEntity levelTwoEntity : levelTwoList) {
                        objList.add(levelTwoEntity);
                        List<CommodityClassifyThreeLevelEntity> levelThreeEntityList = levelTwoEntity.getChildren();
                        if (levelThreeEntityList != null && levelThreeEntityList.size() > 0) {
                            for (CommodityClassifyThreeLevelEntity levelThreeEntity : levelThreeEntityList) {
                                objList.add(levelThreeEntity);

                            }
                        }
                    }
                }
                // All rows are delivered as page 1, whatever page was asked for.
                callBack.loadData(1, objList, true);
            }

            @Override
            public int getItemViewLayout(Object obj, int position, int viewType) {
                if (obj instanceof CommodityClassifyTwoLevelEntity) {
                    return R.layout.item_product_level_two;
                } else {
                    return R.layout.item_product_level_three;
                }
            }

            @Override
            public void onRenderView(Object obj, int position, int viewType, BravivioViewHolder holder) {
                if (obj instanceof CommodityClassifyTwoLevelEntity) {
                    holder.setTextView(R.id.tv_product_level_two_name, ((CommodityClassifyTwoLevelEntity) obj).getCommodityClassifyName());

                } else if (obj instanceof CommodityClassifyThreeLevelEntity) {
                    CommodityClassifyThreeLevelEntity classifyThreeLevelEntity = (CommodityClassifyThreeLevelEntity) obj;
                    // The image is displayed from the URL getter, while the event below carries
                    // getCommodityClassifyImg instead.
                    holder.displayImage(R.id.img_product_level_two, classifyThreeLevelEntity.getCommodityClassifyImgUrl(), R.mipmap.logo);
                    holder.onClick(R.id.img_product_level_two, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // finish() does not stop this method, so the rest of the listener
                            // still runs and the event is posted after it.
                            finish();
                            // The Intent is only an EventBus payload and starts nothing;
                            // "EXTRA_DO_ACTION" tells subscribers which action it carries.
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_DO_ACTION", "product_type_action");
                            intent.putExtra("product_type_name", classifyThreeLevelEntity.getCommodityClassifyName());
                            intent.putExtra("product_type_id", classifyThreeLevelEntity.getCommodityClassifyId());
                            intent.putExtra("product_type_image_path", classifyThreeLevelEntity.getCommodityClassifyImg());
                            EventBus.getDefault().post(intent);
                        }
                    });
                }
            }
        });
    }


    private void initData() {

    }

    private void initClick() {

    }

    @Override
    public void getData(int page, PageDataCallBack<CommodityClassifyEntity> callBack) {
        RequestServer.commodityClassfiy(investmentType, "",  new SimpleHttpCallBack<List<CommodityClassifyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CommodityClassifyEntity> entityList) {
                super.onCallBackEntity(success, message, entityList);
                if (success) {
                    if (entityList != null && entityList.size() > 0) {
                        //找到层级一中的指定的自动填充层级二的数据
                        levelIndex = entityList.get(0).getId();
                        List<CommodityClassifyTwoLevelEntity> levelTwoEntityList = entityList.get(0).getChildren();
                        if (levelTwoList.size() > 0) {
                            levelTwoList.clear();
                        }
                        levelTwoList.addAll(levelTwoEntityList);

                        // Turning auto-load on and loading page 1 rebuilds level two through its
                        // getData from the list just filled.
                        recyclerViewLevelTwo.setAutoLoad(true);
                        recyclerViewLevelTwo.loadData(1);
                    }
                    // Level-one rows are handed over even when the list is null or empty; on
                    // failure loadDone ends the load with no rows.
                    callBack.loadData(1, entityList, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CommodityClassifyEntity obj, int position, int viewType) {
        return R.layout.item_product_level_one;
    }

    @Override
    public void onRenderView(CommodityClassifyEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_level_one_name, obj.getText());
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        // For example, with levelIndex 3 the row whose id is 3 gets colorLightGrey and all others
        // get white.
        if (levelIndex == obj.getId()) {//选中和未选中的颜色
            llItem.setBackgroundColor(getResourceColor(R.color.colorLightGrey));
        } else {
            llItem.setBackgroundColor(getResourceColor(R.color.white));
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新第一层级
                levelIndex = obj.getId();
                // Redrawing every level-one row is what moves the highlight off the previous
                // selection.
                recyclerViewLevelOne.notifyDataChanged();
                //刷新第二层级
                if (levelTwoList.size() > 0) {
                    levelTwoList.clear();
                }
                List<CommodityClassifyTwoLevelEntity> levelTwoEntityList = obj.getChildren();
                levelTwoList.addAll(levelTwoEntityList);
                // Reloading page 1 makes the level-two listener rebuild its rows from the new
                // levelTwoList.
                recyclerViewLevelTwo.loadData(1);
            }
        });
    }
}
