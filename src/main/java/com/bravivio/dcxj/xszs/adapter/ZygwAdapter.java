/*
 * Shows a list of ZhiygwEntity rows in a RecyclerView, one inflated item_adapter_zygw layout per
 * row, with a head image, a name, a chat button, a phone button and a tappable row. The adapter
 * holds the house context it was built with: premisesEntity, secondPremisesEntity and wordType. It
 * never reads them itself and only passes them to ChatActivity as extras. Each bind replaces all
 * three click listeners with new ones that capture that row's entity, so a recycled holder always
 * acts on the entity it was last bound to.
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
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.ZhiygwEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ZygwAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and not copied, so changes the caller makes later show up at the next bind
     * or count; RecyclerView still has to be told about them through the notify methods.
     */
    private List<ZhiygwEntity> list;
    private PremisesEntity premisesEntity;//跳转进来的新房信息
    private SecondPremisesEntity secondPremisesEntity;//跳转进来的二手房信息
    /**
     * Only forwarded as the "word_type" extra; no branch in this adapter depends on its value.
     */
    private int wordType;//来自新房详情还是二手房详情

    public ZygwAdapter(Context context, List<ZhiygwEntity> list, PremisesEntity premisesEntity, SecondPremisesEntity secondPremisesEntity,int wordType) {
        this.context = context;
        this.list = list;
        this.premisesEntity = premisesEntity;
        this.secondPremisesEntity = secondPremisesEntity;
        this.wordType = wordType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_zygw, parent, false);
        return new ZygwViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ZygwViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ZygwViewHolder) {
            ((ZygwViewHolder) holder).setData(list.get(position));

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks the child views up once per inflated item, and setData reuses those lookups on every
     * rebind.
     */
    private class ZygwViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cir_broker_head;
        private TextView tv_broker_name;
        private ImageView img_chat;
        private ImageView img_phone;
        private LinearLayout ll_zygw_item;

        private ZygwViewHolder(View itemView) {
            super(itemView);
            cir_broker_head = (CircleImageView) itemView.findViewById(R.id.cir_broker_head);
            img_chat = (ImageView) itemView.findViewById(R.id.img_chat);
            img_phone = (ImageView) itemView.findViewById(R.id.img_phone);
            tv_broker_name = (TextView) itemView.findViewById(R.id.tv_broker_name);
            ll_zygw_item = (LinearLayout) itemView.findViewById(R.id.ll_zygw_item);
        }

        /**
         * For a null entity nothing is touched, so a recycled holder keeps the text, image and
         * listeners of the row it showed before.
         */
        public void setData(final ZhiygwEntity zhiygwEntity) {
            if (zhiygwEntity!=null){
                ImageUtils.displayImage(cir_broker_head, zhiygwEntity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                tv_broker_name.setText(zhiygwEntity.getBrokerName());
                // The listener captures the final parameter, which is why the entity is declared
                // final.
                img_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat needs a logged-in user: without one, ToolUtils.showRegisterDialog
                        // is shown and nothing else happens. The phone button has no such check.
                        if (AppUtils.getUser() == null) {
                            ToolUtils.showRegisterDialog(context);
                            return;
                        }
                        // StringUtils.isEmpty treats null and "" the same, so a broker with no
                        // chat user id gets an SMS to brokerPhone in place of a chat screen.
                        if (StringUtils.isEmpty(zhiygwEntity.getEasemobUserId())) {
                            /**跳转到手机短信**/
                            ToolUtils.sendSMSTo(context, zhiygwEntity.getBrokerPhone());
                        } else {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("userId", zhiygwEntity.getEasemobUserId());
                            // Both house extras are always put, even when only one of them was
                            // given to the constructor, so ChatActivity can use wordType to tell
                            // which one applies.
                            intent.putExtra("new_house_infos", premisesEntity);
                            intent.putExtra("second_house_infos",secondPremisesEntity);
                            intent.putExtra("word_type",wordType);
                            context.startActivity(intent);
                        }

                    }
                });
                img_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolUtils.callPhone(context, zhiygwEntity.getBrokerPhone());
                    }
                });
                ll_zygw_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, OnlineShopActivity.class);
                        // Only the broker id is passed; OnlineShopActivity gets no house context
                        // from this row.
                        intent.putExtra("broker_id",zhiygwEntity.getBrokerId());
                        context.startActivity(intent);
                    }
                });
            }

        }

    }
}
