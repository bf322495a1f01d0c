/*
 * Shows a premises' advert files as a horizontal strip of category tabs above a three-column grid,
 * where each category is a full-width header row followed by its file thumbnails. The
 * premises-files response is flattened into one list, in which header rows carry their group index
 * in position and file rows carry -1. indexMap links each group index to its header's row, so
 * tapping a tab scrolls the grid to that header, and scrolling the grid moves selectPosition to
 * the header at the top and redraws the tabs. Tabs come from a separate enum request, so a tab
 * matches a group only by their order.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.entity.PremisesFileEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.GridLaoutManagerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告合集界面
 */
public class AdvertCollectionActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FileEntity> {
    /**
     * Tab strip whose items come from the enum request in topDataList.
     */
    private BravivioRecyclerView<FlagEntity> topRecyclerView;
    public static final String EXTRA_PREMISES_ID = "premises_id";
    /**
     * Read from EXTRA_PREMISES_ID, 0 when the extra is absent, and sent as is to premisesFiles.
     */
    private int premisesId;
    /**
     * Index of the highlighted tab, written by both the tab click handler and the grid scroll
     * listener; it starts at 0, so the first tab is highlighted before any interaction.
     */
    private int selectPosition;
    private BravivioRecyclerView<FileEntity> bottomRecyclerView;
    /**
     * View type values stored on each FileEntity: BIG_SORT rows are group headers spanning all
     * three columns, and SMALL_SORT rows are single-cell files.
     */
    private int BIG_SORT = 0, SMALL_SORT = 1;
    /**
     * Group index to the row of that group's header in list; for example, groups with 2 and 3
     * files give {0=0, 1=3}, because group 0's files sit at rows 1 and 2.
     */
    private Map<Integer, Integer> indexMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_collection);
        premisesId = getIntent().getIntExtra(EXTRA_PREMISES_ID, 0);
        // initView must come first because initData and initListener use the two list views it
        // looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        topRecyclerView = (BravivioRecyclerView<FlagEntity>) getView(R.id.recyclerView_top);
        bottomRecyclerView = (BravivioRecyclerView<FileEntity>) getView(R.id.recyclerView_bottom);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        // Three columns; the span lookup below decides how many columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        bottomRecyclerView.setLayoutManager(layoutManager);

        bottomRecyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10)));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header returns the full span of 3, so each group starts on a new line, and
                // files take 1 cell each, three to a line. It reads bottomRecyclerView's data,
                // which holds the rows built from list.
                if (bottomRecyclerView.getData().get(position).getViewType() == BIG_SORT) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        bottomRecyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter position of the topmost visible row, used as an index into list.
                int firstVisibleItemPosition = ((GridLayoutManager) bottomRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Only a header row (position not -1) changes the selection, so the tab stays put
                // while a group's files fill the top. With {0=0, 1=3}, the selection becomes 1
                // once row 3 reaches the top.
                if (list.get(firstVisibleItemPosition).getPosition() != -1) {
                    selectPosition = list.get(firstVisibleItemPosition).getPosition();
                    // Redraws the tabs so onRenderView moves the highlight to the new
                    // selectPosition.
                    topRecyclerView.notifyDataChanged();

                }
            }
        });

    }

    private void initListener() {
        // The tabs use the anonymous topDataList, and the grid uses this activity's own getData,
        // getItemViewLayout and onRenderView.
        topRecyclerView.setOnBravivioRecyclerDataListener(topDataList);
        bottomRecyclerView.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * Data source and renderer for the tab strip; the tab's adapter position is its group index
     * for indexMap.
     */
    OnBravivioRecyclerDataListener<FlagEntity> topDataList = new OnBravivioRecyclerDataListener<FlagEntity>() {
        @Override
        public void getData(int page, final PageDataCallBack<FlagEntity> callBack) {
            // The enum list is passed to loadData as page 1 whatever isHttpSuccess is, so a failed
            // request hands over the list it received unchanged.
            RequestServer.showEnums("PremisesPositionEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
                @Override
                public void onCallBackEntity(boolean isHttpSuccess, String callbackJson, List<FlagEntity> list) {
                    super.onCallBackEntity(isHttpSuccess, callbackJson, list);
                    callBack.loadData(1, list, true);
                }
            });
        }

        @Override
        public void onRenderView(final FlagEntity entity, final int position, int viewType, BravivioViewHolder holder) {
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            tvTag.setText(entity.getText());
            View viewLine = (View) holder.getView(R.id.view_line);
            // The selected tab gets the follow color and a visible underline; every other tab is
            // reset to the plain color with the underline hidden, because rows are reused.
            if (selectPosition == position) {
                tvTag.setTextColor(getResourceColor(R.color.followColor));
                viewLine.setVisibility(View.VISIBLE);
                viewLine.setBackgroundColor(getResourceColor(R.color.followColor));
            } else {
                tvTag.setTextColor(getResourceColor(R.color.textColor6));
                viewLine.setVisibility(View.GONE);
            }

            holder.onClick(R.id.rl_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexMap.get returns null for a tab index with no matching group, for
                    // example when there are more enum tabs than groups, and then no scroll
                    // happens.
                    selectPosition = position;
                    // The tabs are redrawn before the grid scrolls; the scroll listener may then
                    // set selectPosition again from the header that lands at the top.
                    topRecyclerView.notifyDataChanged();
                    Integer headerIndex = indexMap.get(position);
                    if (headerIndex != null) {
                        ((GridLayoutManager) bottomRecyclerView.getLayoutManager()).scrollToPositionWithOffset(headerIndex, 0);
                    }

                }
            });
        }

        @Override
        public int getItemViewLayout(FlagEntity entity, int position, int viewType) {
            return R.layout.item_top_view;
        }
    };
    /**
     * Flat grid rows rebuilt by getData and read by the scroll listener.
     */
    private List<FileEntity> list = new ArrayList<>();

    /*底部RecyclerView 获取数据*/
    @Override
    public void getData(int page, final PageDataCallBack<FileEntity> callBack) {
        RequestServer.premisesFiles(premisesId, new SimpleHttpCallBack<List<PremisesFileEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean isHttpSuccess, String callbackJson, List<PremisesFileEntity> list) {
                        super.onCallBackEntity(isHttpSuccess, callbackJson, list);
                        if (isHttpSuccess && list != null) {
                            // Cleared first so that a reload replaces the rows instead of
                            // appending to them.
                            AdvertCollectionActivity.this.list.clear();
                            for (int i = 0; i < list.size(); i++) {
                                PremisesFileEntity entity = list.get(i);
                                FileEntity bigSortEntity = new FileEntity();
                                bigSortEntity.setViewType(BIG_SORT);
                                // The header's position is the group index i, which indexMap and
                                // the scroll listener rely on.
                                bigSortEntity.setPosition(i);
                                bigSortEntity.setPremisesPosition(entity.getPremisesPosition());
                                // Group premisesPosition 0 gets the fixed label "VR看房"; every
                                // other group gets its position string followed by "图".
                                String positionStr = entity.getPremisesPosition() == 0 ? "VR看房" : entity.getPremisesPositionStr() + "图";
                                bigSortEntity.setPremisesPositionStr(positionStr);
                                AdvertCollectionActivity.this.list.add(bigSortEntity);
                                List<FileEntity> fileEntityList = entity.getData();
                                // A group with a null or empty file list still gets its header,
                                // with no rows after it.
                                if (fileEntityList != null && fileEntityList.size() > 0) {
                                    for (int j = 0; j < fileEntityList.size(); j++) {
                                        FileEntity fileEntity = fileEntityList.get(j);
                                        // Each file is copied into a new SMALL_SORT entity with
                                        // position -1, so the scroll listener and indexMap skip
                                        // it.
                                        FileEntity smallSortEntity = new FileEntity();
                                        smallSortEntity.setViewType(SMALL_SORT);
                                        smallSortEntity.setPosition(-1);
                                        smallSortEntity.setFilePath(fileEntity.getFilePath());
                                        smallSortEntity.setJumpPath(fileEntity.getJumpPath());
                                        smallSortEntity.setPremisesId(fileEntity.getPremisesId());
                                        smallSortEntity.setFileType(fileEntity.getFileType());
                                        smallSortEntity.setFileTypeStr(fileEntity.getFileTypeStr());
                                        smallSortEntity.setPremisesFileId(fileEntity.getPremisesFileId());
                                        smallSortEntity.setFileSuffix(fileEntity.getFileSuffix());
                                        smallSortEntity.setPremisesPosition(fileEntity.getPremisesPosition());
                                        smallSortEntity.setPremisesPositionStr(fileEntity.getPremisesPositionStr());
                                        AdvertCollectionActivity.this.list.add(smallSortEntity);
                                    }
                                }
                            }

                            // Builds indexMap from the finished list; only header rows have a
                            // position other than -1.
                            for (int k = 0; k < AdvertCollectionActivity.this.list.size(); k++) {
                                if (AdvertCollectionActivity.this.list.get(k).getPosition() != -1) {
                                    indexMap.put(AdvertCollectionActivity.this.list.get(k).getPosition(), k);
                                }
                            }
                            // The whole flattened list is loaded as a single page 1.
                            callBack.loadData(1, AdvertCollectionActivity.this.list, true);
                        } else if (!isHttpSuccess) {
                            callBack.loadDone();
                        }
                    }
                }
        );
    }

    @Override
    public int getItemViewLayout(FileEntity entity, int position, int viewType) {
        // Headers and files use different layouts, chosen by the entity's own view type.
        if (entity.getViewType() == BIG_SORT) {
            return R.layout.item_big_sort_view;
        } else {
            return R.layout.item_small_sort_view;
        }
    }

    @Override
    public void onRenderView(final FileEntity entity, int position, final int viewType, BravivioViewHolder holder) {
        if (entity.getViewType() == BIG_SORT) {
            holder.setTextView(R.id.tv_big_sort, entity.getPremisesPositionStr());

        } else {
            holder.displayImage(R.id.img_cover, entity.getFilePathUrl(), R.mipmap.logo);
            holder.onClick(R.id.img_cover, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Files of premisesPosition 0 open their jumpPath in the browser; all others
                    // open filePathUrl in the image viewer.
                    if (entity.getPremisesPosition() == 0) {//点击VR看房跳转到VR看房
                        AIntent.startBrowser(context, entity.getJumpPath());
                    } else {
                        AIntent.startShowImage(context, entity.getFilePathUrl());
                    }
                }
            });
        }
    }
}
