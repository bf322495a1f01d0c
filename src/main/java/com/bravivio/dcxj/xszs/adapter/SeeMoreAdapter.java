/*
 * Backs a ListView-style BaseAdapter with one row per FieldEntity, showing its mark name, value
 * and unit. getView uses the view-holder pattern: a new row is inflated and its three TextViews
 * are looked up once, the holder is stored as the row's tag, and recycled rows read it back
 * instead of searching again.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FieldEntity;

import java.util.List;

/**
 * 查看详情 adapter(详情备注字段适配器)
 **/
public class SeeMoreAdapter extends BaseAdapter {

    private Context context; //上下文对象
    private List<FieldEntity> data; //数据源

    /**
     * 构造方法初始化一些必要信息
     **/
    public SeeMoreAdapter(Context context, List<FieldEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list yields no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable when the data changes.
        return position;
    }

    /**
     * 创建ViewHolder
     **/
    static class ViewHolder {
        private TextView tvName; //字段名称
        private TextView tvParameter; //字段参数
        private TextView tv_unit; //字段单位
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag set in this branch is what the else branch casts back on a recycled row.
        if (convertView == null) {
            holder = new ViewHolder();
            //绑定Item的视图xml
            convertView = View.inflate(context, R.layout.item_see_more, null);
            //从Item视图文件中找到TextView的控件，即名称、参数和单位
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvParameter = convertView.findViewById(R.id.tvParameter);
            holder.tv_unit = convertView.findViewById(R.id.tv_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取指定位置的数据并显示在TextView控件上
        FieldEntity fieldEntity = data.get(position);
        // The name gets " :" appended, e.g. 面积 becomes "面积 :".
        holder.tvName.setText(String.valueOf(fieldEntity.getMarkName() + " :"));
        holder.tvParameter.setText(fieldEntity.getValue());
        holder.tv_unit.setText(fieldEntity.getUnit());
        return convertView;
    }
}
