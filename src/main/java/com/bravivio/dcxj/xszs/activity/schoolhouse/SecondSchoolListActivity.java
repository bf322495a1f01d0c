/*
 * Lists second-hand listings for one school in a paged, swipe-to-refresh list under a header
 * describing the school. onCreate reads an int "id" and a Serializable SchoolEntity from the
 * intent, binds the views, registers this activity as the list's data listener and fills the
 * header. The list then calls getData for each page, onRenderView for each row and
 * getItemViewLayout for the row layout. Tapping a row opens SecondPremisesDetailActivity for that
 * listing.
 */
package com.bravivio.dcxj.xszs.activity.schoolhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondSchoolListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SecondPremisesEntity> {

    /**
     * Header views, filled once in initData from entity.
     */
    private TextView tvdistrict,tvschoolDistrictFirst,
            tvdistrict2, tvdistrict4,tvdistrict5;
    private ImageView imgdistrict;
    private BravivioSwipeRefreshRecyclerView<SecondPremisesEntity> recyclerView;
    /**
     * Sent to the server as the subWay filter on every page request.
     */
    private int id;
    private SchoolEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_school_list);
        id=getIntent().getExtras().getInt("id");
        // May be null; the header then keeps its layout defaults while the list still loads by id.
        entity= (SchoolEntity) getIntent().getSerializableExtra("entity");
        initView();
        initData();
    }

    private void initView(){
        recyclerView=(BravivioSwipeRefreshRecyclerView<SecondPremisesEntity>) getView(R.id.recyclerView);
        tvdistrict = (TextView) getView(R.id.tvdistrict);
        tvschoolDistrictFirst= (TextView) getView(R.id.tvschoolDistrictFirst);
        tvdistrict2 = (TextView) getView(R.id.tvdistrict2);
        tvdistrict4 = (TextView) getView(R.id.tvdistrict4);
        tvdistrict5 = (TextView) getView(R.id.tvdistrict5);
        imgdistrict= (ImageView) getView(R.id.imgdistrict);
        // Registering this activity is what connects getData, onRenderView and getItemViewLayout
        // to the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData(){
        if(entity!=null){
            tvdistrict.setText(entity.getSchoolName());
            tvschoolDistrictFirst.setText(entity.getSchoolAliasName());
            tvdistrict2.setText(entity.getSchoolAddress());
            // String.valueOf turns the counts into text rather than letting an int go to setText
            // as a resource id.
            tvdistrict4.setText(String.valueOf(entity.getSchoolVillageNumber()));
            tvdistrict5.setText(String.valueOf(entity.getSchoolSellSecHouseNumber()));
            ImageUtils.displayImage(imgdistrict, entity.getSchoolImageUrl(), R.drawable.android_base_default_img);
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<SecondPremisesEntity> callBack) {
        // Request parameters: the page number from the list, two fixed type filters, and the
        // intent id under subWay.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchType", 1);
        map.put("premisesType", 0);
        map.put("subWay", id);
        RequestServer.showSecondHouseIndex(map,new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object result) {
                super.onCallBack(success, msg, result);
                // A new list is built for each response, so both branches report a page: the
                // parsed rows on success, an empty list on failure.
                List<SecondPremisesEntity> list=new ArrayList<>();
                if(success){
                    // On success, result is read as JSON array text of SecondPremisesEntity
                    // objects; fastjson parses it and the rows are copied into list.
                    list.addAll(JSON.parseArray(result.toString(),SecondPremisesEntity.class));
                    callBack.loadData(list);
                }else {
                    callBack.loadData(list);
                }
            }
        });
    }

    @Override
    public void onRenderView(final SecondPremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // Null rows get no binding and no click handler.
        if (obj!=null){
            holder.displayImage(R.id.imgintermediary,obj.getPremisesImageUrl(),R.drawable.android_base_default_img);
            holder.setTextView(R.id.tvintermediary,obj.getTitle());
            holder.setTextView(R.id.tvintermediary1,obj.getVillageName());
            holder.setTextView(R.id.tvStreet,obj.getStreeName());
            // Price and area go through NumberUtils with the pattern "#.##" before the unit suffix
            // is appended.
            holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(obj.getTotalPrice(),"#.##")+"万");
            // Room and hall counts are joined with their unit words; for example, room 3 and hall
            // 2 give "3室2厅".
            holder.setTextView(R.id.tvintermediary3,obj.getRoom()+"室"+obj.getHall()+"厅");
            holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡");
            // The listener captures obj, which is why the parameter is final; it passes this
            // listing's id under "second_premises_id".
            holder.onClick(R.id.llintermediary, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(SecondPremisesDetailActivity.class).putExtra("second_premises_id", obj.getSecondhandPremisesId()).startActivity();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(SecondPremisesEntity obj, int position, int viewType) {
        return R.layout.view_item_sy_esf_content;
    }
}
