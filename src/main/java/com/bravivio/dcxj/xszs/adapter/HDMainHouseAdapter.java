/*
 * Shows house types as cards. Each card displays the type's name, a room/hall/toilet summary with
 * area, and an image, and tapping it opens ApartmentDetailsActivity for that type's id. The data
 * starts as an empty list and is replaced wholesale by setInformation. The context field is
 * captured from the parent while views are created.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.ApartmentDetailsActivity;
import com.bravivio.dcxj.xszs.entity.HouseTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型介绍到首页
 */

public class HDMainHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount works before setInformation is called.
     */
    private List<HouseTypeEntity> data = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The assignment inside from() stores the parent's context in the field as a side effect
        // of inflation.
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_view_hd_house, parent, false);
        return new MainHouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainHouseViewHolder) {
            MainHouseViewHolder mainViewHolder = (MainHouseViewHolder) holder;
            mainViewHolder.setData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only swaps the reference: the caller must notify the adapter for the change to show, and a
     * null list would make getItemCount throw.
     */
    public void setInformation(List<HouseTypeEntity> data) {
        this.data = data;
    }

    class MainHouseViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgapartment;
        private TextView apartmentSquare, tvapartmentRoom;
        private LinearLayout llapartment;

        public MainHouseViewHolder(View itemView) {
            super(itemView);
            imgapartment = (ImageView) itemView.findViewById(R.id.imgapartment);
            apartmentSquare = (TextView) itemView.findViewById(R.id.apartmentSquare);
            tvapartmentRoom = (TextView) itemView.findViewById(R.id.tvapartmentRoom);
            llapartment = (LinearLayout) itemView.findViewById(R.id.llapartment);
        }

        public void setData(final HouseTypeEntity houseTypeEntity) {
            // The counts are primitives, but the area is a boxed Double and is null-checked below.
            String houseTypeName = houseTypeEntity.getHouseTypeName();
            int roomCount = houseTypeEntity.getRoomCount();
            int hallCount = houseTypeEntity.getHallCount();
            int toiletCount = houseTypeEntity.getToiletCount();
            Double houseArea = houseTypeEntity.getHouseArea();
            apartmentSquare.setText(houseTypeName);
            // For example, 3 rooms, 2 halls and 1 toilet with a null area gives "3室2厅1卫  " with
            // nothing after the two spaces. With an area, the number formatted by the "#.##"
            // pattern plus "m²" is appended.
            tvapartmentRoom.setText(String.valueOf(roomCount + "室" + hallCount + "厅" + toiletCount + "卫" + "  " + (houseArea != null ? NumberUtils.numberFormat(houseArea, "#.##") + "m²" : "")));
            ImageUtils.displayImage(imgapartment, houseTypeEntity.getHouseTypeImageUrl(), R.mipmap.logo);
            llapartment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context, so navigation does not depend on the
                    // adapter's context field.
                    Intent intent = new Intent(v.getContext(), ApartmentDetailsActivity.class);
                    intent.putExtra("houseTypeId", houseTypeEntity.getHouseTypeId());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
