/*
 * Shows the user's followed second-hand listings, loaded page by page from showUserCollect with
 * type code 11. A tap opens the listing's detail. A long press offers an unfollow that calls
 * addMemberCollect with the same code and reloads from page 1. An ItemTouchHelper lets a row be
 * swiped left to drop it from the local list. A posted "refresh" string also reloads page 1.
 */
package com.bravivio.dcxj.xszs.activity.attention;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.LabelEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class AttentionErHouseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    private BravivioRecyclerView<SecondPremisesEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_er_house);
        isEvent = true;
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * 侧滑删除
     */
    private void initData() {
        // The helper is attached to the inner RecyclerView from getSuperRecyclerView, not to the
        // wrapper. The callback keeps the wrapper's adapter so it can read view types while
        // removing rows.
        ItemTouchHelper helper = new ItemTouchHelper(new MyItemTouchCallback(recyclerView.getAdapter()));
        helper.attachToRecyclerView(recyclerView.getSuperRecyclerView());
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // On success the result is parsed as a JSON array of listings for the requested page. On
        // failure loadDone ends the loading state without adding rows.
        RequestServer.showUserCollect(page, 11, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isResult, String message, Object object) {
                super.onCallBack(isResult, message, object);
                if (isResult) {
                    List<SecondPremisesEntity> data = JSON.parseArray(object.toString(), SecondPremisesEntity.class);
                    callBack.loadData(page, data);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity object, int position, int viewType) {
        return R.layout.view_item_sy_esf_content;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.imgintermediary, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tvintermediary, obj.getTitle());
            holder.setTextView(R.id.tvintermediary1, obj.getVillageName());
            holder.setTextView(R.id.tvStreet, obj.getArea() + "  " + obj.getVillageAddress());
            holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万");
            holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
            holder.setTextView(R.id.tv_house_type, obj.getPremisesBuildTypeStr());
            // The third text line depends on the build type. Below 3 it shows rooms and halls. At
            // 3 it shows an optional zone prefix and the unit number. At 5 it shows the floor
            // number and the room number. Any other type above 3 shows either the open-plan label
            // or rooms, halls and toilets.
            if (obj.getPremisesBuildType() < 3){
                holder.setTextView(R.id.tvintermediary3, obj.getRoom() + getString(R.string.room) + obj.getHall() + getString(R.string.hall));
            }else if(obj.getPremisesBuildType()==3){
                // The "区" prefix appears only when a floor number is present. With none, only the
                // unit number and suffix are shown.
                holder.setTextView(R.id.tvintermediary3, (StringUtils.isNotEmpty(obj.getFloorNumber())?obj.getFloorNumber()+"区": "") +  obj.getUnitNumber() +  getString(R.string.houseAppraItem20));
            }else if(obj.getPremisesBuildType()>3){
                if (obj.getPremisesBuildType()==5) {
                    holder.setTextView(R.id.tvintermediary3,obj.getFloorNumber() + getString(R.string.tung) + obj.getRoomNumber() + getString(R.string.houseAppraItem20));
                }else if(Integer.valueOf(-1).equals(obj.getRoom())&&Integer.valueOf(-1).equals(obj.getHall())
                        &&Integer.valueOf(-1).equals(obj.getToilet())&&Integer.valueOf(-1).equals(obj.getStoreroom())){
                    holder.setTextView(R.id.tvintermediary3, "通间");
                }else {
                    holder.setTextView(R.id.tvintermediary3, obj.getRoom() + getString(R.string.between) + obj.getHall() + getString(R.string.bighall) + obj.getToilet() + getString(R.string.toilet));
                }
            }

            // holder.onClick returns the row view, and the same view is given to bindLongClick
            // below, so one view takes both tap and long press.
            View view = holder.onClick(R.id.llintermediary, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(SecondPremisesDetailActivity.class)
                            .putExtra("second_premises_id", obj.getSecondhandPremisesId())
                            .startActivity();
                }
            });
            // A new popup menu is built and bound each time a row is drawn.
            BravivioPopupMenu.newInstance(context).addItem("取消关注", new OnBravivioMenuClick() {
                @Override
                public void onClick(BravivioMenuItem item, View view) {
                    RequestServer.addMemberCollect(11, obj.getSecondhandPremisesId(), new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isResult, String message, Object object) {
                            super.onCallBack(isResult, message, object);
                            // The server's message is shown for success and failure alike; only
                            // success reloads the list.
                            ToastUtils.showToastLong(context, message);
                            if (isResult) {
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }).bindLongClick(view);
        }
        // Tags are drawn for every row from its label list, outside the null check above.
        LinearLayout ll_tag_container = (LinearLayout) holder.getView(R.id.ll_tag_container);
        List<LabelEntity> labels = obj.getLabel();
        PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container, labels);
    }

    /**
     * Supplies the swipe rules: onMove returns false, so a drag never reorders rows, and only a
     * left swipe removes one.
     */
    public class MyItemTouchCallback extends ItemTouchHelper.Callback {

        private RecyclerView.Adapter adapter;

        public MyItemTouchCallback(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (direction == ItemTouchHelper.LEFT) {
                // The view type is read from the adapter before the item leaves the data list. The
                // local data is then changed; no request is sent.
                recyclerView.notifyItemRemoved(position, adapter.getItemViewType(position));
                recyclerView.getData().remove(position);
                recyclerView.notifyDataChanged();
            }
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            int swipeFlags;
            // A grid layout allows drag in four directions and no swipe. Any other layout allows
            // vertical drag and a left swipe.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Subscribe
    public void onEvent(String action) {
        if ("refresh".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
