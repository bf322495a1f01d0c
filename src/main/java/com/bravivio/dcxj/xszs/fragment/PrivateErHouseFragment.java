/*
 * Shows a list of second-hand listings fetched from RequestServer.showDemandHouse in a
 * swipe-refresh recycler. After the activity is created, onActivityCreated finds the list and
 * registers the fragment as its data listener. The list then calls getData for entities,
 * getItemViewLayout for each row layout and onRenderView to fill each row. Each row's click opens
 * SecondPremisesDetailActivity. The recyclerView field is the only state, and it is set only in
 * onActivityCreated.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PrivateErHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    private BravivioRecyclerView<SecondPremisesEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_private_erhouse_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's bravivioRecyclerView must be a BravivioSwipeRefreshRecyclerView or this cast
        // throws; getView() is only non-null after onCreateView has returned.
        recyclerView = (BravivioSwipeRefreshRecyclerView<SecondPremisesEntity>) getView().findViewById(R.id.bravivioRecyclerView);
        // Row spacing is given as 0.5 dp and converted to pixels for the current screen density.
        recyclerView.setItemPadding(DensityUtils.dip2px(0.5f));
        // From here on, the list drives the fragment through the OnBravivioRecyclerDataListener
        // methods below.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity bean, int position, int type) {
        // Every row uses the same layout; bean, position and type are not consulted.
        return R.layout.view_item_sy_esf_content;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity entity, int position, int type, BravivioViewHolder holder) {
        holder.displayImage(R.id.imgintermediary, entity.getPremisesImageUrl(), R.drawable.android_base_default_img);
        holder.setTextView(R.id.tvintermediary, entity.getTitle()); //房源标题
        holder.setTextView(R.id.tvintermediary1, entity.getVillageName());
        holder.setTextView(R.id.tvStreet, entity.getArea() + "  " + entity.getVillageAddress());//区域地址
        holder.setTextView(R.id.tv_house_type, entity.getPremisesBuildTypeStr());
        holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(entity.getTotalPrice(),"#.##")+"万"); //总价
        holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(entity.getHouseArea(),"#.##")+"㎡");//面积
        // Both the tag label and the tag container are hidden for every row in this list.
        holder.setVisibility(R.id.tv_form, View.GONE); //房源出售/出租标签
        holder.setVisibility(R.id.ll_tag_container, View.GONE);

        // The third detail line depends on build type: below 3 it shows rooms and halls, exactly 3
        // shows floor and unit numbers, 5 shows floor and an optional room number, and other
        // values above 3 show room, hall and toilet counts. For example, type 1 with 2 rooms and 1
        // hall gives 2, the room string, 1, then the hall string.
        if (entity.getPremisesBuildType() < 3) {
            holder.setTextView(R.id.tvintermediary3, entity.getRoom() + getString(R.string.room) + entity.getHall() + getString(R.string.hall));
        } else if (entity.getPremisesBuildType() == 3) {
            holder.setTextView(R.id.tvintermediary3, entity.getFloorNumber() + getString(R.string.areaSeat)
                    + entity.getUnitNumber() + getString(R.string.houseAppraItem20));
        } else if (entity.getPremisesBuildType() > 3) {
            if (entity.getPremisesBuildType() == 5) {
                // An empty room number drops that part, leaving only the floor number followed by
                // the tung string.
                holder.setTextView(R.id.tvintermediary3, entity.getFloorNumber() + getString(R.string.tung) + (StringUtils.isEmpty(entity.getRoomNumber()) ? "" : entity.getRoomNumber() + getString(R.string.houseAppraItem20)));
            } else {
                // Room, hall, toilet and storeroom all equal to -1 show the single label 通间 in
                // place of counts. If any one of them differs, the counts are printed, with the
                // storeroom left out.
                if (entity.getRoom() == -1 && entity.getHall() == -1 && entity.getToilet() == -1 && entity.getStoreroom() == -1) {
                    holder.setTextView(R.id.tvintermediary3, "通间");
                } else {
                    holder.setTextView(R.id.tvintermediary3, entity.getRoom() + getString(R.string.between) + entity.getHall() + getString(R.string.bighall) + entity.getToilet() + getString(R.string.toilet));
                }

            }
        }
        // The entity is final so the listener can read its id when the whole row is tapped; the id
        // is passed to the detail screen under second_premises_id.
        holder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(SecondPremisesDetailActivity.class).putExtra("second_premises_id", entity.getSecondhandPremisesId()).startActivity();
            }
        });
    }


    @Override
    public void getData(int requestCode, final PageDataCallBack<SecondPremisesEntity> callBack) {

        // requestCode is not passed on, so the whole result comes from one request and is handed
        // to the list as page 1 with the third loadData argument true.
        RequestServer.showDemandHouse(new SimpleHttpCallBack<List<SecondPremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SecondPremisesEntity> entitys) {
                super.onCallBackEntity(success, message, entitys);
                if (!success) {
                    callBack.loadDone();
                }
                callBack.loadData(1, entitys, true);
            }
        });
    }

}
