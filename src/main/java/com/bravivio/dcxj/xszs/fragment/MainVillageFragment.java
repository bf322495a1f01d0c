/*
 * Lists the second-hand listings linked to one broker, whose id comes from the fragment arguments.
 * getData requests each page through mainVillager and hands it to the list unchanged. Each row
 * shows image, title, village, street, total price, room and hall counts, and area. A tap on a row
 * opens SecondPremisesDetailActivity for that listing.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

public class MainVillageFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    private BravivioRecyclerView<SecondPremisesEntity> recyclerView;
    /**
     * Argument key for the broker id. It is the same text as the key in MainNewhouseFragment, so
     * one bundle can serve both fragments.
     */
    public static final String EXTRA_BROKER_ID = "broker_id";
    private int brokerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_village, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The explicit default means a missing key yields broker id 0.
        brokerId = getArguments().getInt(EXTRA_BROKER_ID, 0);
        recyclerView = (BravivioRecyclerView<SecondPremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // The requested page is forwarded. The second and fourth arguments are fixed at 1 and null
        // for every call.
        RequestServer.mainVillager(page, 1, brokerId, null, new SimpleHttpCallBack<List<SecondPremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SecondPremisesEntity> List) {
                super.onCallBackEntity(success, message, List);
                // The success flag is not checked. The delivered list is reported under the
                // requested page number, unlike MainNewhouseFragment, which always reports page 1.
                callBack.loadData(page, List);
            }
        });
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity adapterEntity, int position, int viewType) {
        return R.layout.item_main_village;
    }

    @Override
    public void onRenderView(final SecondPremisesEntity obj, int position, int viewType, BravivioViewHolder viewHolder) {
        viewHolder.displayImage(R.id.imgintermediary, obj.getPremisesImageUrl(), R.drawable.android_base_default_img);
        viewHolder.setTextView(R.id.tvintermediary, obj.getTitle());
        viewHolder.setTextView(R.id.tvintermediary1, obj.getVillageName());
        viewHolder.setTextView(R.id.tvStreet, obj.getVillageAddress());
        // The total price uses the #.## pattern with a 万 suffix.
        viewHolder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万");
        // Room and hall counts are joined with the room and hall string resources. The unit words
        // therefore come from resources, while LeaseFragment hardcodes 室 and 厅.
        viewHolder.setTextView(R.id.tvintermediary3, obj.getRoom() + getString(R.string.room) + obj.getHall() + getString(R.string.hall));
        // The area uses the same #.## pattern, followed by ㎡.
        viewHolder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");


        viewHolder.onClick(R.id.llintermediary, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listing is identified by its second-hand premises id under the
                // second_premises_id extra.
                getActivity(SecondPremisesDetailActivity.class)
                        .putExtra("second_premises_id", obj.getSecondhandPremisesId())
                        .startActivity();
            }
        });
    }

}
